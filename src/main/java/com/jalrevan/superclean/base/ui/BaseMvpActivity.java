/*
 * Adds a presenter and ad flows to BaseActivity: the presenter is created and attached in
 * onCreate, and detached and dropped in onDestroy. playVideoAd requests an interstitial video ad
 * through ConfigHelper and calls showResult once, either when the ad finishes or from a timeout
 * task posted on the UI handler. onRestart can request a hot splash ad, and showNativeAdDelay
 * requests a native ad into a container after a delay.
 */
package com.jalrevan.superclean.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrevan.superclean.App;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;

import app.clean.core.util.LogUtil;
import app.clean.base.mvp.BasePresenter;
import app.base.mvp.MvpView;
import app.clean.common.util.UiHandlerUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView {
    public P mPresenter;
    /**
     * Set when onAdFinish or the timeout shows the result, so it is shown only once.
     */
    private boolean isVedioAdFinish;//视频广告是否播放完成

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }


    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so EventBus is unregistered and disposables are cleared
        // before the presenter detaches; nulling the field stops later calls from reaching it.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * 初始化 presenter
     */
    public abstract P createPresenter();

    /**
     * 显示结果
     */
    public void showResult() {

    }

    /**
     * 视频广告超时处理
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            isVedioAdFinish = true;
            showResult();
        }
    };

    public void playVideoAd() {
        final boolean isShowedAd = ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_INTERACTION_VIDEO, null, false, new ConfigHelper.BaseOnAdCallback() {
            @Override
            public void onAdFinish() {
                // onAdShow may already have cancelled the timeout; if the timeout already showed
                // the result, it is not shown again.
                if (!isVedioAdFinish) {
                    UiHandlerUtils.removeCallbacks(timeoutTask);
                    isVedioAdFinish = true;
                    showResult();
                }
            }

            @Override
            public void onAdShow() {
                // The ad plays: its close shows the result.
                UiHandlerUtils.removeCallbacks(timeoutTask);
            }
        });
        // With no ad the result shows at once; a shown ad gets 5 s (5 * 1000 ms) before the
        // timeout gives showResult a fallback.
        if (isShowedAd) {
            // If onAdShow does not arrive within 5 s the task fires, sets the flag and shows the
            // result; a later onAdFinish then sees the flag and skips.
            UiHandlerUtils.postDelayed(timeoutTask, 5 * 1000);
        } else {
            UiHandlerUtils.postDelayed(timeoutTask, 0);
        }
    }


    /**
     * 是否需在重启时，显示热启动开屏广告
     */
    public boolean isShowHotSplashByRestart() {
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isShowHotSplashByRestart()) {
            showHotSplash();
        }
    }

    /**
     * 从后台切回，显示热启动开屏广告
     */
    public void showHotSplash() {
        LogUtil.log("onRestart:" + App.getApp().getActivityCount());
        // The hot splash ad is requested only while App reports an activity count of 0.
        if (App.getApp().getActivityCount() == 0) {
            ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_SPLASH_HOT, null, false, null);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (errorCode == 401) {
            // Error code 401 finishes the activity rather than showing a toast.
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNotice(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showNativeAdDelay(final Activity activity, final ViewGroup container, long time) {
        // The activity and container passed in are captured now and used when the runnable runs
        // after time milliseconds.
        UiHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigHelper.getInstance().requestAdShow(activity, AdType.AD_TYPE_NATIVE, container, false, null);
            }
        }, time);
    }
}
