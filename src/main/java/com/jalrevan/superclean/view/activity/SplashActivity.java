/*
 * Splash screen that handles the user agreement and runtime permissions, then shows a splash ad
 * and moves on to MainActivity. initViews picks the path. If the channel requires an agreement the
 * user has not accepted, it shows AppStatementDialog, and onAgree starts analytics and carries on
 * into showPermission. Otherwise it goes to showPermission or initSdks directly. initSdks reaches
 * showSplashAd by one of three routes depending on the ads library's state. showSplashAd requests
 * the ad and arms skipAutoTask as a 10-second fallback. An ad error, ad finish, refused request or
 * fallback each call startMainActivity, which preloads a video ad once and finishes this activity.
 */
package com.jalrevan.superclean.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pksmo.lib_ads.AdsManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.statistic.AdStatisticsHelper;
import com.jalrevan.superclean.model.statistic.OnAdStatisticsInitCallback;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.dialog.AppStatementDialog;

import common.module.app.util.ChannelUtils;
import app.clean.common.util.UiHandlerUtils;

import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

public class SplashActivity extends BaseActivity implements AppStatementDialog.OnStatementListener {
    private static final String TAG = "SplashActivity";
    /**
     * Set on the first refusal, so the first onDisAgree only warns and the second one closes the
     * screen.
     */
    private boolean hasDisagree;
    /**
     * Guards preloadAd so the video ad is requested only once, even when startMainActivity and
     * onAdLoaded both call it.
     */
    private boolean hasPreloadAd;
    /**
     * Requested together in showPermission; the grant result is not used to choose the next step.
     */
    public static final String[] REQ_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
    // Opens the main screen when the splash ad does not respond in time
    private Runnable skipAutoTask = new Runnable() {
        @Override
        public void run() {
            SplashActivity.this.startMainActivity();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_splash_ads;
    }

    @Override
    public void onCreated() {
    }

    /**
     * Shows the ad only on a true emission; a false value does nothing.
     */
    private void onAdsLibInit(Boolean isInit) {
        if (isInit.booleanValue()) {
            showSplashAd();
        }
    }

    private void initSdks() {
        String channel = ChannelUtils.getChannel(getApplicationContext());
        // First pass after permissions: the flag is saved before ad statistics start, and the
        // callback shows the ad whether init succeeded or not.
        if (!UserData.isPermissionCompleted(getApplicationContext())) {
            UserData.setPermissionCompleted(getApplicationContext(), true);
            AdStatisticsHelper.init(getApplicationContext(), channel, "1.0.34", new OnAdStatisticsInitCallback() {
                @Override
                public void onInitResult(boolean succeed) {
                    SplashActivity.this.showSplashAd();
                }
            });
        } else if (!AdsManager.GetInstance().isInit()) {
            // The ads library is not ready yet, so wait on its LiveData; the observer is tied to
            // this activity's lifecycle and gets the latest value once active.
            AdStatisticsHelper.isAdsLibInit.observe(this, bool -> onAdsLibInit(bool));
        } else {
            showSplashAd();
        }
        // These QbSdk settings are applied on every path, after the ad flow has been started.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("use_speedy_classloader", Boolean.TRUE);
        hashMap.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(hashMap);
    }

    private void preloadAd() {
        if (this.hasPreloadAd) {
            return;
        }
        this.hasPreloadAd = true;
        AdsManager.GetInstance().preloadInteractionVideoAd("video", this, 0, 0);
    }

    private void showPermission() {
        // The permission prompt is skipped only when permissions were already completed and the
        // channel requires an agreement.
        if (UserData.isPermissionCompleted(getApplicationContext()) && ChannelUtils.isAgreementRequired(getApplicationContext())) {
            initSdks();
        } else {
            // initSdks runs whatever the user answers, because accept ignores the granted value.
            setDisposable(new RxPermissions(this).request(REQ_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Throwable {
                    SplashActivity.this.initSdks();
                }
            }));
        }
    }

    private void showSplashAd() {
        PopupManager.getInstance().showDeputyDeskIcon(this);
        // A false return means no ad will show, so the main screen opens at once without arming
        // the fallback.
        if (!ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_SPLASH_HOT, null, false, new ConfigHelper.BaseOnAdCallback() {
            @Override
            public void onAdError() {
                super.onAdError();
                // Cancels the pending fallback so it cannot start the main screen a second time.
                UiHandlerUtils.removeCallbacks(SplashActivity.this.skipAutoTask);
                SplashActivity.this.startMainActivity();
            }

            @Override
            public void onAdFinish() {
                super.onAdFinish();
                UMEventCollecter.getInstance().splash_ad_close();
                SplashActivity.this.startMainActivity();
            }

            @Override
            public void onAdLoaded(AdType adType) {
                super.onAdLoaded(adType);
                // Once the ad has loaded, the fallback is cancelled and the ad callbacks drive
                // navigation; the follow-up video ad is preloaded early.
                UiHandlerUtils.removeCallbacks(SplashActivity.this.skipAutoTask);
                SplashActivity.this.preloadAd();
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                UMEventCollecter.getInstance().splash_ad_show();
                // The fallback is cancelled again here in case onAdShow arrives without a prior
                // onAdLoaded.
                UiHandlerUtils.removeCallbacks(SplashActivity.this.skipAutoTask);
            }

            @Override
            public int getLogoResId() {
                return R.drawable.bg_splash_window;
            }
        })) {
            startMainActivity();
            return;
        }
        // If no loaded, show or error callback cancels it within 10000 ms (10 s), skipAutoTask
        // opens the main screen.
        UiHandlerUtils.postDelayed(this.skipAutoTask, 10000L);
    }

    /**
     * A Shortcut launch forwards all original extras to MainActivity, or an empty Bundle if there
     * were none; other launches start it with no extras. With a null intent nothing starts and
     * this screen stays open.
     */
    private synchronized void startMainActivity() {
        preloadAd();
        if (getIntent() != null) {
            if ("Shortcut".equals(getIntent().getStringExtra("key_statistic_constants_from_source"))) {
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target on to
                // MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    extras = new Bundle();
                }
                intent.putExtras(extras);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The fullscreen flag is set before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the layout draws behind transparent status and navigation bars; older
            // releases fall back to the plain fullscreen flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // SHORT_EDGES lets the splash draw into the display cutout area in portrait and
            // landscape.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // A launcher relaunch while the task already has other activities just finishes, so the
        // existing task shows instead of a second splash.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        } else if (ChannelUtils.isAgreementRequired(this)) {
            if (!UserData.getIsAgree(this)) {
                AppStatementDialog.show(getSupportFragmentManager());
            } else if (!UserData.isPermissionCompleted(getApplicationContext())) {
                showPermission();
            } else {
                initSdks();
            }
        } else {
            showPermission();
        }
    }

    @Override
    public void onAgree() {
        String channel = ChannelUtils.getChannel(getApplicationContext());
        // The analytics SDK is initialized only here, after the user has accepted the statement.
        UMConfigure.init(this, ChannelUtils.getAppKey(getApplicationContext()), channel, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);
        showPermission();
    }

    @Override
    public void onDisAgree() {
        if (this.hasDisagree) {
            // Second refusal: the screen closes without continuing the startup flow.
            finish();
        } else {
            Toast.makeText(this, getString(R.string.to_disagree_tips), Toast.LENGTH_SHORT).show();
            this.hasDisagree = true;
        }
    }

    @Override
    public void onDestroy() {
        // The page-end event is sent before the base teardown; after it, the pending fallback is
        // removed so it cannot start MainActivity from a destroyed activity.
        UMEventCollecter.getInstance().page_end("SplashActivity", null, false);
        super.onDestroy();
        UiHandlerUtils.removeCallbacks(this.skipAutoTask);
    }
}
