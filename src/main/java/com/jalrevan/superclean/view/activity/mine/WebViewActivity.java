package com.jalrevan.superclean.view.activity.mine;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;

import app.clean.contract.BlankContract;
import app.clean.presenter.BlankPresenter;
import app.clean.core.util.StatusBarUtils;

public class WebViewActivity extends BaseMvpActivity<BlankPresenter> implements BlankContract.View {

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.top)
    public LinearLayout title_layout;

    @BindView(R.id.tv_title)
    public TextView tv_title;


    @BindView(R.id.webView)
    public WebView webView;

    /**
     * The settings object belongs to webView. Changes made through it apply to that view's later
     * loads.
     */
    private WebSettings wSettings;


    private String url;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        title_layout.setBackgroundColor(getResources().getColor(R.color.color_white));
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));


        // A missing title extra leaves the header text empty.
        tv_title.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        wSettings = webView.getSettings();
        wSettings.setBuiltInZoomControls(true);
        wSettings.setUseWideViewPort(true);
        wSettings.setLoadWithOverviewMode(true);

        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        wSettings.setJavaScriptEnabled(true);
        wSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        wSettings.supportMultipleWindows();


        wSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认为true
        wSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        wSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        wSettings.setSavePassword(true);
        wSettings.setSaveFormData(true);//保存表单数据
        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片

        // A plain WebChromeClient gives the page default handling of JavaScript dialogs, titles
        // and progress.
        webView.setWebChromeClient(new WebChromeClient());


        wSettings.setAllowFileAccess(false); //不允许通过 file:// 访问本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wSettings.setAllowFileAccessFromFileURLs(false);
            wSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        wSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        wSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        wSettings.setUseWideViewPort(true); //扩大比例的缩放

        // SINGLE_COLUMN lays content out to the view's width, which works with the wide viewport
        // and overview mode set above.
        wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSettings.setLoadWithOverviewMode(true);//自适应屏幕
        wSettings.setDomStorageEnabled(true);//开启本地DOM存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setter exists only from API 21. With ALWAYS_ALLOW, an https page may load http
            // resources.
            wSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//调用允许渲染以Https/http混合的网页
        }
        wSettings.setGeolocationEnabled(true); //是否使用地理位置，默认为true。
        wSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能


        // Loading happens after every setting is applied, so the first page already uses them.
        webView.loadUrl(url);


    }


    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public BlankPresenter createPresenter() {
        return null;
    }


    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still alive.
        webView.destroy();
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history while there is any. Once none is left,
        // the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
