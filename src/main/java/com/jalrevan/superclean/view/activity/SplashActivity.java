package com.jalrevan.superclean.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
    private boolean hasDisagree;
    private boolean hasPreloadAd;
    public static final String[] REQ_PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
    // Opens the main screen when the splash ad does not respond in time
    private Runnable SkipAutoTask = new Runnable() {
        @Override // java.lang.Runnable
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

    private void onAdsLibInit(Boolean bool) {
        if (bool.booleanValue()) {
            showSplashAd();
        }
    }

    private void initSdks() {
        String channel = ChannelUtils.getChannel(getApplicationContext());
        if (!UserData.isPermissionCompleted(getApplicationContext())) {
            UserData.setPermissionCompleted(getApplicationContext(), true);
            AdStatisticsHelper.init(getApplicationContext(), channel, "1.0.34", new OnAdStatisticsInitCallback() {
                @Override // com.jalrevan.superclean.model.statistic.OnAdStatisticsInitCallback
                public void onInitResult(boolean z) {
                    SplashActivity.this.showSplashAd();
                }
            });
        } else if (!AdsManager.GetInstance().isInit()) {
            AdStatisticsHelper.isAdsLibInit.observe(this, bool -> onAdsLibInit(bool));
        } else {
            showSplashAd();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        Boolean bool = Boolean.TRUE;
        hashMap.put("use_speedy_classloader", bool);
        hashMap.put("use_dexloader_service", bool);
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
        if (UserData.isPermissionCompleted(getApplicationContext()) && ChannelUtils.isAgreementRequired(getApplicationContext())) {
            initSdks();
        } else {
            setDisposable(new RxPermissions(this).request(REQ_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                @Override // io.reactivex.rxjava3.functions.Consumer
                public void accept(Boolean bool) throws Throwable {
                    SplashActivity.this.initSdks();
                }
            }));
        }
    }

    private void showSplashAd() {
        PopupManager.getInstance().showDeputyDeskIcon(this);
        if (!ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_SPLASH_HOT, null, false, new ConfigHelper.BaseOnAdCallback() {
            @Override // com.jalrevan.superclean.model.config.ConfigHelper.BaseOnAdCallback
            public void onAdError() {
                super.onAdError();
                UiHandlerUtils.removeCallbacks(SplashActivity.this.SkipAutoTask);
                SplashActivity.this.startMainActivity();
            }

            @Override // com.jalrevan.superclean.model.config.ConfigHelper.BaseOnAdCallback
            public void onAdFinish() {
                super.onAdFinish();
                UMEventCollecter.getInstance().splash_ad_close();
                SplashActivity.this.startMainActivity();
            }

            @Override // com.jalrevan.superclean.model.config.ConfigHelper.BaseOnAdCallback
            public void onAdLoaded(AdType adType) {
                super.onAdLoaded(adType);
                UiHandlerUtils.removeCallbacks(SplashActivity.this.SkipAutoTask);
                SplashActivity.this.preloadAd();
            }

            @Override // com.jalrevan.superclean.model.config.ConfigHelper.BaseOnAdCallback
            public void onAdShow() {
                super.onAdShow();
                UMEventCollecter.getInstance().splash_ad_show();
                UiHandlerUtils.removeCallbacks(SplashActivity.this.SkipAutoTask);
            }

            @Override // com.jalrevan.superclean.model.config.ConfigHelper.BaseOnAdCallback
            public int getLogoResId() {
                return R.drawable.bg_splash_window;
            }
        })) {
            startMainActivity();
            return;
        }
        UiHandlerUtils.postDelayed(this.SkipAutoTask, 10000L);
    }

    private synchronized void startMainActivity() {
        preloadAd();
        if (getIntent() != null) {
            if ("Shortcut".equals(getIntent().getStringExtra("key_statistic_constants_from_source"))) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(33554432);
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
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(1284);
            getWindow().setStatusBarColor(0);
            getWindow().setNavigationBarColor(0);
        } else {
            getWindow().addFlags(1024);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(attributes);
        }
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") && getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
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

    @Override // com.jalrevan.superclean.view.dialog.AppStatementDialog.OnStatementListener
    public void onAgree() {
        String channel = ChannelUtils.getChannel(getApplicationContext());
        UMConfigure.init(this, ChannelUtils.getAppKey(getApplicationContext()), channel, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);
        showPermission();
    }

    @Override // com.jalrevan.superclean.view.dialog.AppStatementDialog.OnStatementListener
    public void onDisAgree() {
        if (this.hasDisagree) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.to_disagree_tips), 0).show();
            this.hasDisagree = true;
        }
    }

    @Override
    public void onDestroy() {
        UMEventCollecter.getInstance().page_end("SplashActivity", null, false);
        super.onDestroy();
        UiHandlerUtils.removeCallbacks(this.SkipAutoTask);
    }
}
