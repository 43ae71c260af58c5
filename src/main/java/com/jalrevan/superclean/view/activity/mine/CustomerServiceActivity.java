/*
 * Customer-service page. It shows a QQ contact taken from ConfigHelper and a tips text containing
 * the app name. A button opens a QQ chat through the mqqwpa URI scheme. Views and click handlers
 * are wired by the generated CustomerServiceActivity_ViewBinding, and the back icon finishes.
 */
package com.jalrevan.superclean.view.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;

import app.clean.contract.BlankContract;
import app.clean.presenter.BlankPresenter;
import app.clean.core.util.StatusBarUtils;
import app.clean.core.util.ToastUtils;

public class CustomerServiceActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.top)
    public LinearLayout title_layout;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_tips_qq)
    public TextView tv_tips_qq;

    @BindView(R.id.customer_service_tips_tv)
    public TextView tv_service_tips;


    /**
     * Filled in initViews. goToQQ reads this field, so it must run after initViews to use the
     * configured contact.
     */
    private String qqName = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initViews() {
        title_layout.setBackgroundColor(getResources().getColor(R.color.color_white));
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
        tv_title.setText(R.string.customer_service);
        // Read once per page open. A later change to the config is not reflected until the page is
        // opened again.
        qqName = ConfigHelper.getInstance().getFeedbackQQ();
        // The contact is appended directly after the localized label, with no separator added
        // here.
        tv_tips_qq.setText(getResources().getString(R.string.customer_service_qq) + qqName);
        // The app name is passed as the argument of the customer_content format string.
        tv_service_tips.setText(getString(R.string.customer_content, getString(R.string.app_name)));
    }


    @OnClick({R.id.iv_back, R.id.tv_go_to_qq})
    public void onClick(View v) {
        // The binding attaches this one handler to both the back icon and the QQ button, so the
        // view id decides the action.
        switch (v.getId()) {
            case R.id.tv_go_to_qq:
                goToQQ();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    public void goToQQ() {
        // The uin parameter carries qqName as is, without URL encoding.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqName;
        // startActivity throws when no installed app handles the mqqwpa scheme. The catch turns
        // that into a toast instead of a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("未安装手Q或安装的版本不支持");
            e.printStackTrace();
        }
    }
}
