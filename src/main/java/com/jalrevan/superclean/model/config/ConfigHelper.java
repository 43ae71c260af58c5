package com.jalrevan.superclean.model.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pksmo.ASDKConfig;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.IBannerCallBack;
import com.pksmo.lib_ads.IInteractionCallBack;
import com.pksmo.lib_ads.INativeExViews;
import com.pksmo.lib_ads.IRewardVideoCallBack;
import com.pksmo.lib_ads.ISpashCallBack;
import com.jalrevan.superclean.App;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.network.NetModel;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.statistic.AdStatisticsHelper;
import com.jalrevan.superclean.view.activity.SplashActivity;

import app.clean.core.util.LogUtil;
import common.module.app.util.ChannelUtils;
import app.clean.core.util.SharedPrefsHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigHelper {
    public static final String SP_CACHE_FILE_CFG = "app_cofig_cache";

    private static final String SP_KEY_NOTIFY_MENU_ENABLE = "key_is_notify_menu_enable";
    public static final String SP_KEY_START_RECORD = "key_is_start_record";
    private static final String SP_KEY_POPUP_ENVENT_INTERVAL = "key_popup_envent_interval";
    private static final String SP_KEY_POPUP_ENVENT_LAST_DATE = "key_popup_envent_lastdate_times";
    private static final String SP_KEY_POPUP_ENVENT_LAST_DELAY = "key_popup_envent_delay";
    public static final String SP_KEY_POPUP_ENVENT_LAST_INDEX = "key_popup_envent_index";
    private static final String SP_KEY_AD_INTERVAL_COUNT = "key_ad_interval_count";


    private static final String TAG = "ConfigHelper";

    private static volatile ConfigHelper instance;
    private CloudConfig cloudConfig;
    private SharedPrefsHelper spUtils;
    private boolean isAdEnable = false;
    private View adView;
    private final MutableLiveData<View> adViewLive = new MutableLiveData<>();
    private OnAdCallback adCallback;
    private int ecpmThreshold;

    private boolean isAscribeDevice = false;

    private ConfigHelper() {
        spUtils = SharedPrefsHelper.getInstance(SP_CACHE_FILE_CFG);
    }

    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    private CloudConfig parseConfig(Context context, String encyptString) {
        String plainString = ASDKConfig.DecryptData(context, encyptString);
        LogUtil.tag(TAG).logFormat("云控配置：%s", plainString);
        return new Gson().fromJson(plainString, new TypeToken<CloudConfig>() {
        }.getType());
    }

    public void addStartRecord() {
        long count = spUtils.getLong(SP_KEY_START_RECORD, 0);
        spUtils.putLong(SP_KEY_START_RECORD, count + 1);
    }

    public OnAdCallback getAdCallback() {
        return adCallback;
    }

    public View getAdView() {
        return adView;
    }

    public MutableLiveData<View> getAdViewLive() {
        return adViewLive;
    }

    public int getEcpmThreshold() {
        return ecpmThreshold;
    }

    public String getFeedbackQQ() {
        return cloudConfig != null ? cloudConfig.getFeedback_qq() : null;
    }

    public String getHelpPUrl() {
        return cloudConfig != null ? cloudConfig.getHelpP_url() : null;
    }

    public String getShareUrl() {
        return cloudConfig != null ? cloudConfig.getShare_url() : null;
    }

    public String getSpeedTestDwlUrl() {
        return cloudConfig != null ? cloudConfig.getSpeed_test_url() : null;
    }

    public boolean init(Context context, String encyptCloudConfig, @NonNull String appVersionName) {
        String KEY_APP_CFG_CACHE = "key_config" + appVersionName;
        boolean succeed = false;
        if (!TextUtils.isEmpty(encyptCloudConfig)) {
            LogUtil.tag(TAG).logFormat("获取线上配置");
            CloudConfig config = parseConfig(context, encyptCloudConfig);
            if (config.getVersionExcludeList() == null || !config.getVersionExcludeList().contains(appVersionName)) {
                succeed = true;
                cloudConfig = config;
            } else {
                cloudConfig = null;
            }
        }
        if (cloudConfig == null) {
            String json = spUtils.getString(KEY_APP_CFG_CACHE);
            if (!TextUtils.isEmpty(json)) {
                LogUtil.tag(TAG).logFormat("获取缓存配置");
                cloudConfig = parseConfig(context, json);
            }
        } else {
            spUtils.putString(KEY_APP_CFG_CACHE, encyptCloudConfig);
        }
        //没有云控配置用默认配置
        if (cloudConfig == null) {
            String hideMode = ChannelUtils.isStoreChannel(context) ? "-store" : "";
            try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open("config/" + context.getPackageName() + hideMode + ".dat")))) {
                String line = "";
                StringBuffer sb = new StringBuffer("");
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
                LogUtil.tag(TAG).logFormat("获取默认配置");
                cloudConfig = parseConfig(context, sb.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cloudConfig != null) {
            spUtils.putBoolean(SP_KEY_NOTIFY_MENU_ENABLE, cloudConfig.isNotify_menu_enable());
            if (cloudConfig.isAd_enable()) {
                ConfigHelper.getInstance().setAdEnable(true);
                if (App.getApp().getActivityCount() <= 0 && cloudConfig.getHide_time() >= 0 && !Build.MANUFACTURER.toLowerCase().equals("xiaomi") && !UserData.hasIconHided()) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    UserData.saveIconHided();
                }
            }
            if (!TextUtils.isEmpty(cloudConfig.getTuiaIcon()) && !TextUtils.isEmpty(cloudConfig.getTuiaLink())) {
                NetModel.URL_ACTION_TUIA = cloudConfig.getTuiaLink();
                ASDKConfig.setFloatIconUrl(cloudConfig.getTuiaIcon());
                ASDKConfig.setFloatJumpUrl(cloudConfig.getTuiaLink());
            }
            if (cloudConfig.getHide_time() >= 0) {
                PopupManager.getInstance().setIconHideTimeMin(cloudConfig.getHide_time());
            }
            if (cloudConfig.isPopup_enable()) {
                AdStatisticsHelper.setPopupEnable(context);
            }
        }
        return succeed;
    }

    public boolean initEcpmConfig(Context context, String encyptCloudConfig, String appVersionName) {
        String KEY_APP_CFG_CACHE = "key_ecpm_config" + appVersionName;
        boolean succeed = false;
        EcpmConfig config = null;
        if (!TextUtils.isEmpty(encyptCloudConfig)) {
            LogUtil.tag("reyun_ecpm").log("线上ecpm配置:" + encyptCloudConfig);
            config = new Gson().fromJson(encyptCloudConfig, new TypeToken<EcpmConfig>() {
            }.getType());
            if (config.getVersionExcludeList() == null || !config.getVersionExcludeList().contains(appVersionName)) {
                succeed = true;
            } else {
                config = null;
            }
        }
        if (config == null) {
            String json = spUtils.getString(KEY_APP_CFG_CACHE);
            if (!TextUtils.isEmpty(json)) {
                LogUtil.tag("reyun_ecpm").log("缓存ecpm配置:" + json);
                config = new Gson().fromJson(json, new TypeToken<EcpmConfig>() {
                }.getType());
            }
        } else {
            spUtils.putString(KEY_APP_CFG_CACHE, encyptCloudConfig);
        }
        //没有云控配置用默认配置
        if (config == null) {
            String configFile = "config/ecpm_config.json";
            try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open(configFile)))) {
                String line = "";
                StringBuffer sb = new StringBuffer("");
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
                String json = sb.toString();
                LogUtil.tag("reyun_ecpm").log("本地ecpm配置:" + json);
                config = new Gson().fromJson(json, new TypeToken<EcpmConfig>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (config != null) {
            ecpmThreshold = (int) (config.getEcpm() * 1000.0 * 100.0);
        }
        return succeed;
    }

    public boolean isActivateEnable() {
        return cloudConfig != null && cloudConfig.isActivate_enable();
    }

    public boolean isAdEnable() {
        return isAdEnable;
    }

    public boolean isAfEnable() {
        return !ChannelUtils.isRestricted(App.getApp()) && isAdEnable && cloudConfig != null && cloudConfig.isAf_page_enable();
    }

    public boolean isAscribeDevice() {
        return isAscribeDevice;
    }

    public boolean isAutoOptEnable() {
        return spUtils.getLong(SP_KEY_START_RECORD, 0) % 3 == 0;
    }

    public boolean isExtendMenuEnable() {
        return cloudConfig != null ? cloudConfig.isExtend_menu_enable() : true;
    }

    public boolean isFirstStart() {
        return spUtils.getLong(SP_KEY_START_RECORD, 0) < 2;
    }

    public boolean isHelpPEnable() {
        return cloudConfig != null && cloudConfig.getHelpP_enable() && !TextUtils.isEmpty(cloudConfig.getHelpP_url());
    }

    public boolean isHotnewsEnable() {
        return !ChannelUtils.isRestricted(App.getApp()) && isAdEnable && cloudConfig != null && cloudConfig.isHotnews_page_enable();
    }

    public boolean isNotifyMenuEnable() {
        return SharedPrefsHelper.getInstance(SP_CACHE_FILE_CFG).getBoolean(SP_KEY_NOTIFY_MENU_ENABLE, true);
    }

    public boolean isShareEnable() {
        return cloudConfig != null && cloudConfig.isShare_enable();
    }

    public boolean isWallpaperEnable() {
        return cloudConfig != null && cloudConfig.isWallpaper_enable();
    }

    public void realsAdViewParent() {
        adViewLive.postValue(adView);
    }

    public boolean requestAdShow(Activity activity, AdType adType, ViewGroup container, boolean isImportant,
                                 OnAdCallback listener) {
        if (!isAdEnable) {
            LogUtil.tag(TAG).log("广告位置全局关闭");
            return false;
        }
        switch (adType) {
            case AD_TYPE_NATIVE:
            case AD_TYPE_NATIVE_1:
                AdsManager.GetInstance().getNativeExAd(AdType.AD_TYPE_NATIVE_1 == adType ? "native1" : "native", activity, new INativeExViews() {
                    @Override
                    public void OnClose(String id, String reason) {
                        LogUtil.tag(TAG).log(adType + "->OnClose:" + id);
                    }

                    @Override
                    public void OnShow(String id) {
                        LogUtil.tag(TAG).log(adType + "->OnShow:" + id);
                    }

                    @Override
                    public void OnShowFailed(String id) {
                        LogUtil.tag(TAG).log(adType + "->OnShowFailed:" + id);
                    }

                    @Override
                    public void OnViewRender(View view, String adId) {
                        LogUtil.tag(TAG).log(adType + "->OnViewRender:" + adId);
                        if (container != null && view != null) {
                            container.removeAllViews();
                            container.addView(view);
                            container.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }
                    }

                    @Override
                    public void OnClick(String id) {
                        LogUtil.tag(TAG).log(adType + "->OnClick:" + id);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void OnDislike(String adId) {
                        LogUtil.tag(TAG).log(adType + "->OnDislike:" + adId);
                        if (listener != null) {
                            listener.onAdFinish();
                        }
                    }
                });
                break;
            case AD_TYPE_INTERACTION:
                AdsManager.GetInstance().showInteractionAd("interaction",
                        isImportant ? "f61729404ef50b" : "f617293f12b4b1", activity, 0, 0, new IInteractionCallBack() {
                            @Override
                            public void OnAdLoaded(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnAdLoaded:" + id);
                                if (listener != null) {
                                    listener.onAdLoaded(adType);
                                }
                            }

                            @Override
                            public void OnClick(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClick:" + id);
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void OnClose(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClose:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnNoAd(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnNoAd:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnShow(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnShow:" + id);
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void OnShowFailed(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnShowFailed:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnVideoEnd(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnVideoEnd:" + id);
                                if (listener != null) {
                                    listener.onVideoEnd();
                                }
                            }

                            @Override
                            public void OnVideoStart(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnVideoStart:" + id);
                            }
                        });
                break;
            case AD_TYPE_REWARD_VIDEO:
                AdsManager.GetInstance().showRewardVideo("reward", activity, new IRewardVideoCallBack() {
                    @Override
                    public void onClick(String id, double ecpm) {
                        LogUtil.tag(TAG).log(adType + "->OnClick:" + id);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onClose(String id, double ecpm) {
                        LogUtil.tag(TAG).log(adType + "->OnClose:" + id);
                        if (listener != null) {
                            listener.onAdFinish();
                        }
                    }

                    @Override
                    public void onError(String id, String msg) {
                        LogUtil.tag(TAG).log(adType + "onError：" + id);
                        if (listener != null) {
                            listener.onAdError();
                        }
                    }

                    @Override
                    public void onLoadVideoDone(String id) {
                        LogUtil.tag(TAG).log(adType + "onLoadVideoDone");
                        if (listener != null) {
                            listener.onAdLoaded(adType);
                        }
                    }

                    @Override
                    public void onPlayCancel(String id, double ecpm) {

                    }

                    @Override
                    public void onPlayEnd(String id, double ecpm) {

                    }

                    @Override
                    public void onPlayStart(String id, double ecpm) {

                    }

                    @Override
                    public void onReward(String id, String extra, double ecpm) {
                        LogUtil.tag(TAG).log(adType + "->onReward:" + id);
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                }, "", "");
                break;
            case AD_TYPE_INTERACTION_VIDEO:
                AdsManager.GetInstance().showInteractionVideoAd("video",
                        isImportant ? "f617293a209b0d" : "f6172936975a2a", activity, 0, 0, new IInteractionCallBack() {
                            @Override
                            public void OnAdLoaded(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnAdLoaded:" + id);
                                if (listener != null) {
                                    listener.onAdLoaded(adType);
                                }
                            }

                            @Override
                            public void OnClick(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClick:" + id);
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void OnClose(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClose:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnNoAd(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnNoAd:" + id);
                                if (listener != null) {
                                    listener.onAdError();
                                }
                            }

                            @Override
                            public void OnShow(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnShow:" + id);
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void OnShowFailed(String id) {
                                LogUtil.tag(TAG).log(adType + "->OnShowFailed:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnVideoEnd(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnVideoEnd:" + id);
                            }

                            @Override
                            public void OnVideoStart(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnVideoStart:" + id);
                            }
                        }, false);
                break;
            case AD_TYPE_BANNER:
                final String BANNER_AD_ID = "banner";
                final String BANNER_AD_ID_SDK = "banner_sdk";
                AdsManager.GetInstance().showBanner(isImportant ? BANNER_AD_ID_SDK : BANNER_AD_ID, activity,
                        container, 100, 100, 6.4f, new IBannerCallBack() {
                            @Override
                            public void AutoRefreshed(String id, double ecpm) {

                            }

                            @Override
                            public void OnClick(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClick:" + id);
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void OnClose(String id, String reason, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnClose:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void OnShow(String id, double ecpm) {
                                LogUtil.tag(TAG).log(adType + "->OnShow:" + id);
                            }

                            @Override
                            public void OnShowFailed(String id, String msg) {
                                LogUtil.tag(TAG).log(adType + "->OnShowFailed:" + id);
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }
                        });
                break;
            case AD_TYPE_SPLASH:
                AdsManager.GetInstance().showSplash("hot_splash", activity, "",
                        listener == null ? -1 : listener.getLogoResId(), new ISpashCallBack() {
                            @Override
                            public void onSplashAdClick(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdClick");
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void onSplashAdDismiss(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdDismiss");
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void onSplashAdLoaded() {
                                LogUtil.tag(TAG).log(adType + "onSplashAdLoaded");
                                if (listener != null) {
                                    listener.onAdLoaded(adType);
                                }
                            }

                            @Override
                            public void onSplashAdShow(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdShow");
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onSplashAdTick(long millis) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdTick：" + millis);
                            }

                            @Override
                            public void onSplashNoAdError(String msg) {
                                LogUtil.tag(TAG).log(adType + "onSplashNoAdError：" + msg);
                                if (listener != null) {
                                    listener.onAdError();
                                }
                            }
                        });
                break;
            case AD_TYPE_SPLASH_HOT:
                LogUtil.tag(TAG).log("展示热开屏");
                AdsManager.GetInstance().showPreSplash("hot_splash", activity, "",
                        listener == null ? -1 : listener.getLogoResId(), new ISpashCallBack() {
                            @Override
                            public void onSplashAdClick(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdClick");
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void onSplashAdDismiss(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdDismiss");
                                if (listener != null) {
                                    listener.onAdFinish();
                                }
                            }

                            @Override
                            public void onSplashAdLoaded() {
                                LogUtil.tag(TAG).log(adType + "onSplashAdLoaded");
                                if (listener != null) {
                                    listener.onAdLoaded(adType);
                                }
                            }

                            @Override
                            public void onSplashAdShow(double ecpm) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdShow");
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onSplashAdTick(long millis) {
                                LogUtil.tag(TAG).log(adType + "onSplashAdTick：" + millis);
                            }

                            @Override
                            public void onSplashNoAdError(String msg) {
                                LogUtil.tag(TAG).log(adType + "onSplashNoAdError：" + msg);
                                if (listener != null) {
                                    listener.onAdError();
                                }
                            }
                        });
                break;
            default:
                LogUtil.tag(TAG).log("未知广告类型");
                return false;
        }
        return true;
    }

    public void setAdCallback(OnAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setAdEnable(boolean adEnable) {
        isAdEnable = adEnable;
        LogUtil.tag("147852369").log("setAdEnable=" + isAdEnable);
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setAscribeDevice(boolean ascribeDevice) {
        isAscribeDevice = ascribeDevice;
    }

    public void preloadInteractionAd(Activity activity, boolean isImportant) {
    }

    public interface OnAdCallback {
        void onAdClick();

        void onAdFinish();

        void onVideoEnd();

        //广告资源加载完成回调
        void onAdLoaded(AdType adType);

        //广告加载失败(因为各种原因)
        void onAdError();

        //广告展示回调
        void onAdShow();

        int getLogoResId();
    }

    public static class BaseOnAdCallback implements OnAdCallback {
        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdFinish() {

        }

        @Override
        public void onVideoEnd() {

        }

        @Override
        public void onAdLoaded(AdType adType) {

        }

        @Override
        public void onAdError() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public int getLogoResId() {
            return -1;
        }
    }
}
