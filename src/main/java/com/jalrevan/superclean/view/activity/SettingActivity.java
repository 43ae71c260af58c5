/*
 * The settings screen. The generated binding fills the public view fields and routes clicks to
 * onClick. initViews sets up the title bar, status bar and texts. onClick picks an action by view
 * id: back closes the screen, feedback and about open their own screens, and the user agreement
 * and privacy policy open a web page. That page's title and address both come from string
 * resources.
 */
package com.jalrevan.superclean.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.mine.AboutActivity;
import com.jalrevan.superclean.view.activity.mine.CustomerServiceActivity;
import com.jalrevan.superclean.view.activity.mine.WebViewActivity;

import app.clean.contract.BlankContract;
import app.clean.core.util.ConnectivityUtils;
import app.clean.core.util.StatusBarUtils;
import app.clean.presenter.BlankPresenter;

/**
 * Settings: feedback, about us, user agreement and privacy policy. Views are bound by
 * SettingActivity_ViewBinding.
 */
public class SettingActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {
    /**
     * Public so the generated binding can assign them; they are null until binding runs, and
     * initViews depends on them being set.
     */
    public LinearLayout title_layout;
    public ImageView iv_back;
    public TextView tv_title;
    public TextView tv_desc;
    public TextView tv_version;
    public LinearLayout feedbackLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // Gives the title bar a white background, and the two calls below make the status bar
        // match.
        title_layout.setBackgroundColor(getResources().getColor(R.color.color_white));
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
        tv_title.setText(R.string.setting_title);
        tv_desc.setText(R.string.app_name);
        // Fills the current_version format string with the app's version name from
        // ConnectivityUtils; for example, version "1.2.0" fills its placeholder.
        tv_version.setText(getString(R.string.current_version, ConnectivityUtils.getAppVersionName(mContext)));
    }

    /**
     * Public so binding click listeners can call it. Clicks on ids not listed here do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_user_agreement:
                openWeb(R.string.user_agreement, R.string.user_agreement_url);
                break;
            case R.id.layout_about_privacy_policy:
                openWeb(R.string.privacy_policy, R.string.privacy_policy_url);
                break;
        }
    }

    /**
     * Both arguments are string resource ids, resolved here and passed to WebViewActivity under
     * the keys "title" and "url".
     */
    private void openWeb(int title, int url) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(title)).putExtra("url", getString(url)));
    }

    @Override
    public BlankPresenter createPresenter() {
        // BlankPresenter is used because this screen has no presenter logic.
        return new BlankPresenter();
    }
}
