/*
 * Full-screen in-app browser. start and startWithZoom reject an empty URL and pack the url, title
 * and zoom flag into extras, then launch this activity in a new task. onCreate reads those extras
 * and sets up the WebView with JavaScript, DOM storage and optional zoom. It then loads the URL
 * and shows the title. The back and close icons both finish the activity, and onDestroy destroys
 * the WebView.
 */
package com.jalrevan.superclean.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import common.module.app.util.ChannelUtils;
import app.clean.core.util.StatusBarUtils;

public class ToWebViewActivity extends Activity {
    private LinearLayout actionBar;
    private WebView webView;

    /**
     * Returning false makes the WebView load every navigated URL itself instead of handing it to
     * another app.
     */
    public class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }
    }

    public static void start(Context context, String url, String title) {
        // Plain start keeps zoom disabled.
        startWithZoom(context, url, title, false);
    }

    public static void startWithZoom(Context context, String url, String title, boolean supportZoom) {
        // A null or empty url starts nothing and returns silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ToWebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_support_zoom", supportZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording of the page when the channel does
        // not allow capture.
        if (!ChannelUtils.isScreenCaptureAllowed(getApplicationContext())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.to_activity_to_web_view);
        this.actionBar = findViewById(R.id.action_bar);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setLightStatusBar(this, false);
        this.webView = findViewById(R.id.web_view);
        WebSettings settings = this.webView.getSettings();
        // Defaults to false when the extra is absent, for example when the activity is launched
        // without startWithZoom.
        boolean supportZoom = getIntent().getBooleanExtra("key_support_zoom", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts under the name javatojs; on API 17 and above
            // only its methods annotated @JavascriptInterface are reachable.
            this.webView.addJavascriptInterface(this, "javatojs");
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The web database lives in the app-private directory returned by getDir for the name
        // cache.
        settings.setDatabasePath(getDir("cache", Context.MODE_PRIVATE).getPath());
        // Pinch zoom and built-in zoom both follow the flag, while the on-screen zoom buttons stay
        // hidden.
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
        // No chrome client creates windows, so new-window links and window.open load in this view.
        settings.setSupportMultipleWindows(false);
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.setWebViewClient(new DefaultWebViewClient());
        String url = getIntent().getStringExtra("key_url");
        // An empty url leaves the page blank, but the title and buttons are still set up.
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("key_title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToWebViewActivity.this.finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToWebViewActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView to release its internal resources before the activity finishes
        // tearing down.
        this.webView.destroy();
        super.onDestroy();
    }
}
