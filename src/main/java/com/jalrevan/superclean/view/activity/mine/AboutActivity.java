/*
 * Static "About us" page. The generated AboutActivity_ViewBinding injects its four views, and
 * initViews gives it a white title bar, a light status bar and the app's version line. The back
 * icon closes the page.
 */
package com.jalrevan.superclean.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;

import app.clean.contract.BlankContract;
import app.clean.presenter.BlankPresenter;
import app.clean.core.util.ConnectivityUtils;
import app.clean.core.util.StatusBarUtils;

public class AboutActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.top)
    public LinearLayout title_layout;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_version)
    public TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        title_layout.setBackgroundColor(getResources().getColor(R.color.color_white));
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
        tv_title.setText(R.string.string_about_us);
        // The current_version format string receives the app's version name, read through
        // ConnectivityUtils with the base class's context.
        tv_version.setText(getString(R.string.current_version, ConnectivityUtils.getAppVersionName(mContext)));
    }


    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // The id check guards the finish call. The binding attaches this handler only to the back
        // icon.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

}
