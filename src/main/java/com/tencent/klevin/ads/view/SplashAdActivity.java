/*
 * Shows a full-screen splash ad built from an ad record's template: one template value shows a
 * local image, another plays a local video file, and any other value reports a parse error. A
 * countdown timer drives the skip label; when it ends for an image, or when a video completes, a
 * two-second delayed skip closes the activity. Clicks either open the landing page in an embedded
 * WebView or start a download. Every show, click, skip, close and error is tracked and forwarded
 * to the listener taken from the manager at creation. The adClosed flag stops onStop from closing
 * the ad a second time.
 */
package com.tencent.klevin.ads.view;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.core.AdErrorCode;
import com.tencent.klevin.ads.core.SplashAdManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.FixedTextureVideoView;
import com.tencent.klevin.base.config.KlevinConfig;
import com.tencent.klevin.base.report.EventReporter;
import com.tencent.klevin.base.image.ImageLoadListener;
import com.tencent.klevin.base.image.ImageLoader;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.AdClickHandler;
import com.tencent.klevin.utils.ClickGuard;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity class for splash ad.
 */
public class SplashAdActivity extends BaseActivity implements SplashAd.SplashAdListener {

    /**
     * Host callback taken from SplashAdManager in onCreate; it may be null, so every forward
     * checks it first.
     */
    private SplashAd.SplashAdListener adListener;

    private TextView countdownView;
    private ImageView imageAdView;
    private ImageView soundView;
    private TextView titleView;
    private ImageView backView;
    private FixedTextureVideoView videoView;
    private FrameLayout videoContainer;
    private WebView webView;
    private LinearLayout complianceLayout;
    private TextView complianceText;
    private LinearLayout toolbarLayout;
    /**
     * Player handed over by the video view on preparation; kept so the mute toggle and the skip
     * report can reach it later.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Chain of quarter-progress reports, held so that completion and onDestroy can remove it from
     * the video view's queue.
     */
    private Runnable progressRunnable;

    // Volume applied on the next toggle: 0 mutes, 1 restores sound
    private int volumeState;

    /**
     * Built in initTemplate; cancelled when the landing page opens and in onDestroy, so its finish
     * callback cannot schedule a close afterwards.
     */
    private CountDownTimer countDownTimer;
    /**
     * The 3000 default is replaced with the configured seconds times 1000 before the timer is
     * built.
     */
    private long countdownDuration = 3000L;

    /**
     * Set by closeAndFinish so that onStop does not report a second close.
     */
    private boolean adClosed = false;
    /**
     * Counts quarter reports already sent, from 0 to 3; at 3 the chain stops.
     */
    private int playProgressStep = 0;
    /**
     * Set on completion so that a later skip reports zero remaining video.
     */
    private boolean videoFinished = false;
    /**
     * Marks the first preparation, so show and start tracking fire only once even if the player
     * prepares again.
     */
    private boolean videoPrepared = false;

    /**
     * Applies state as both channel volumes and flips volumeState to the opposite value. A
     * non-null player replaces the stored one, while null reuses it, as the sound button does.
     * With volumeState at its initial 0, the first preparation mutes playback and sets volumeState
     * to 1, so the next tap restores volume 1 and sets it back to 0. Without a stored player
     * nothing changes, the icon included.
     */
    private void updateVolume(final int state, final MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer != null) {
                this.mediaPlayer = mediaPlayer;
            }
            final MediaPlayer tempMediaPlayer = this.mediaPlayer;
            if (tempMediaPlayer != null) {
                tempMediaPlayer.setVolume(state, state);
                if (state == 0) {
                    soundView.setImageResource(R.mipmap.klevin_mute);
                    volumeState = 1;
                } else {
                    soundView.setImageResource(R.mipmap.klevin_filling);
                    volumeState = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARMLog.e("KLEVINSDK_SplashAd", "updateVolume：" + e.getMessage());
        }
    }

    /**
     * Sends a play tracking event with the given name substituted for the play-type macro.
     */
    private void trackPlayEvent(String eventName) {
        Map<String, Object> macroReplacement = new HashMap<>();
        macroReplacement.put("{PLAY_EVENT_TYPE}", eventName);
        adInfo.trackingEvent(6, macroReplacement);
    }

    /**
     * Resolves views once. The compliance bar is looked up and shown only when the template has a
     * nonzero compliance style, so complianceLayout stays null otherwise; initClickListeners
     * relies on the same check.
     */
    private void initViews() {
        countdownView = findViewById(R.id.klevin_tv_countdown);
        imageAdView = findViewById(R.id.klevin_iv_image_ad);
        soundView = findViewById(R.id.klevin_iv_sound);
        titleView = findViewById(R.id.klevin_tv_title);
        backView = findViewById(R.id.klevin_iv_back);
        videoContainer = findViewById(R.id.klevin_vv_videoview_container);
        webView = findViewById(R.id.klevin_webView);
        toolbarLayout = findViewById(R.id.klevin_ll_toolbar);
        if (KlevinConfig.getInstance().getComplianceStyle(adInfo.getTemplate()) != 0) {
            complianceLayout = findViewById(R.id.klevin_ll_compliance);
            complianceText = findViewById(R.id.klevin_tv_compliance);
            complianceLayout.setVisibility(View.VISIBLE);
            complianceText.setText(KlevinConfig.getInstance().getComplianceText(adInfo.getTemplate()));
        }
        initClickListeners();
    }

    /**
     * Where a compliance style is set, only the compliance bar counts as an ad click, and it hides
     * itself after one click; otherwise the image view takes the click. ClickGuard drops rapid
     * repeat taps on every button except back.
     */
    private void initClickListeners() {
        if (KlevinConfig.getInstance().getComplianceStyle(adInfo.getTemplate()) != 0) {
            complianceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    notifyAdClick();
                    complianceLayout.setVisibility(View.GONE);
                }
            });
        } else {
            imageAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    notifyAdClick();
                }
            });
        }
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The countdown label acts as the user skip button, reported with skip type 1.
                onAdSkip();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the ad without skip tracking and without the fast-click guard.
                closeAndFinish();
            }
        });
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Passes the pending state; null keeps the player stored at preparation.
                updateVolume(volumeState, null);
            }
        });
    }

    /**
     * The click is tracked first, then routed: an empty landing page sends the user to the
     * download URL, otherwise the page opens in the WebView.
     */
    private void notifyAdClick() {
        onAdClick();
        if (UrlUtils.isEmpty(adInfo.getLandingPage())) {
            AdClickHandler.download(this, adInfo.getDownloadUrl(), adInfo);
        } else {
            openLandingPage();
        }
    }

    private void openLandingPage() {
        // Stopping the countdown keeps its finish from scheduling an automatic close while the
        // landing page is shown; the video is paused for the same reason.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != videoView) {
            videoView.pausePlayback();
        }
        showToolbar();

        loadLandingPage();
    }

    /**
     * Configures the WebView each time it is shown, with JavaScript on and file access off, then
     * wires title, navigation and download handling before loading.
     */
    private void loadLandingPage() {
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });
        // Returning false lets the WebView load every navigated URL itself instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Downloads started from the page go through the same handler as a click without a landing
        // page.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                AdClickHandler.download(SplashAdActivity.this, url, adInfo);
            }
        });
        if (null != adInfo) {
            String url = adInfo.getLandingPage();
            // Exposure measuring stops only when a URL is actually loaded; an empty URL leaves the
            // WebView blank and only logs.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                exposureHelper.stopExposure();
            }
            ARMLog.i(SplashAdActivity.class.getSimpleName(), "跳转H5:" + url);
        }
    }

    private void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Template 100 shows an image and 101 a video; any other value reports a parse error, which
     * itself closes the activity. The timer is built after the view choice from the configured
     * splash seconds, so a setting of 5 gives 5000 ms ticking every 1000 ms.
     */
    private void initTemplate() {
        if (100L == adInfo.getTemplate()) {
            showImageAd();
        } else if (101L == adInfo.getTemplate()) {
            showVideoAd();
        } else {
            ARMLog.e("KLEVINSDK_SplashAd", "template is err:" + adInfo.getTemplate());
            onAdError(AdErrorCode.AD_REQUEST_PARSEDATA_FAIL.code, AdErrorCode.AD_REQUEST_PARSEDATA_FAIL.message);
        }
        countdownDuration = KlevinConfig.getInstance().getSplashDuration(adInfo.getTemplate()) * 1000L;

        countDownTimer = new CountDownTimer(countdownDuration, 1000L) {

            @Override
            public void onFinish() {
                ARMLog.v("KLEVINSDK_SplashAd", "timer onFinish");
                countdownView.setText("跳过");
                // On finish the label switches to its final text, with a close icon drawn to its
                // right.
                Drawable drawable = getResources().getDrawable(R.drawable.klevin_splashad_close);
                drawable.setBounds(DisplayUtils.dp2px(SplashAdActivity.this, 3),
                        DisplayUtils.dp2px(SplashAdActivity.this, 2),
                        DisplayUtils.dp2px(SplashAdActivity.this, 22),
                        DisplayUtils.dp2px(SplashAdActivity.this, 22));
                countdownView.setCompoundDrawables(null, null, drawable, null);

                // Only image ads close automatically when the timer ends; video ads wait for
                // playback completion to schedule their close.
                if (100L == SplashAdActivity.this.adInfo.getTemplate()) {
                    scheduleSkip();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left plus one, so 2400 ms left shows 3 and the label never
                // reads 0 while ticking.
                long value = (millisUntilFinished / 1000);
                ARMLog.v("KLEVINSDK_SplashAd", "onTick:" + value);
                String seconds = String.valueOf(value + 1);
                countdownView.setText("跳过 " + seconds);
            }
        }.start();
    }

    /**
     * Creates the video view lazily with the application context and sets its listeners. It must
     * run before setVideoURI in showVideoAd so that preparation reaches these listeners.
     */
    private void initVideoView() {
        if (null == videoView) {
            videoView = new FixedTextureVideoView(getApplicationContext());
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Applies the pending volume state to the new player and stores the player; on
                // first preparation this mutes the video.
                updateVolume(volumeState, mp);
                ARMLog.i("KLEVINSDK_SplashAd", "onPrepared");
                videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());
                videoView.invalidate();
                videoView.start();
                if (!videoPrepared) {
                    SplashAdActivity.this.onAdShow();
                    trackPlayEvent("ad_apk_play_start");
                    // Reports each quarter of playback
                    progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ARMLog.v("KLEVINSDK_SplashAd", "run: getCurrentPosition = " + videoView.getCurrentPosition());
                            // Each run reports the next quarter and reposts itself a quarter of
                            // the duration later, so a 20000 ms video reports at about 5, 10 and
                            // 15 s. If the video is not playing when a run fires, the chain ends
                            // and is not restarted here.
                            if (videoView.isPlaying() && playProgressStep < 3) {
                                switch (playProgressStep) {
                                    case 0:
                                        trackPlayEvent("ad_apk_play_one_quarter");
                                        break;
                                    case 1:
                                        trackPlayEvent("ad_apk_play_one_half");
                                        break;
                                    case 2:
                                        trackPlayEvent("ad_apk_play_three_quarter");
                                        break;
                                }
                                playProgressStep++;
                                videoView.postDelayed(this, videoView.getDuration() / 4);
                            }
                        }
                    };
                    // The first post lands one quarter in, since the start event was just sent.
                    videoView.postDelayed(progressRunnable, videoView.getDuration() / 4);
                }
                // Set after the block so that later preparations skip show tracking.
                videoPrepared = true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ARMLog.i("KLEVINSDK_SplashAd", "视频播放完毕->上报");
                // Completion marks the video finished, schedules the two-second close and removes
                // any pending quarter report.
                trackPlayEvent("ad_apk_play_complete");
                videoFinished = true;
                SplashAdActivity.this.scheduleSkip();
                videoView.removeCallbacks(progressRunnable);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ARMLog.i("KLEVINSDK_SplashAd", "视频广告载入失败");
                // Returning true marks the error handled; onAdError also closes the activity.
                onAdError(AdErrorCode.AD_VIDEO_PLAY_ERROR.code, AdErrorCode.AD_VIDEO_PLAY_ERROR.message);
                return true;
            }
        });
        // Touches on the video count as ad clicks only when no compliance bar is shown. Returning
        // false leaves the event to the view's normal handling, and the fast-click guard limits
        // repeated triggers.
        if (KlevinConfig.getInstance().getComplianceStyle(adInfo.getTemplate()) == 0) {
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ClickGuard.isFastClick()) {
                        return false;
                    }
                    notifyAdClick();
                    return false;
                }
            });
        }
    }

    private void showVideoAd() {
        videoContainer.setVisibility(View.VISIBLE);
        initVideoView();
        soundView.setVisibility(View.VISIBLE);
        // Plays the cached creative from local storage, not from the network.
        final String cacheFileUri = "file://" + adInfo.getCreativeLocalFile();
        ARMLog.v("KLEVINSDK_SplashAd", "视频播放地址：" + cacheFileUri);
        videoView.setVideoURI(Uri.parse(cacheFileUri));
    }

    private void showImageAd() {
        imageAdView.setVisibility(View.VISIBLE);
        ARMLog.v("KLEVINSDK_SplashAd", "图片地址：" + adInfo.getCreativeLocalFile());
        ImageLoader.getInstance().load(new File(adInfo.getCreativeLocalFile())).into(imageAdView,
                new ImageLoadListener() {

                    @Override
                    public void onSuccess() {
                        // if load success
                    }

                    @Override
                    public void onError(Exception error) {
                        EventReporter.reportEvent("SplashAD", adInfo.getRequestId(),
                                "show_pic_error", AdErrorCode.AD_IMG_SHOW_ERROR.code,
                                error.getMessage(), "", 0, "",
                                "error", adSource, 0);
                    }
                });
        // Show is reported as soon as loading starts, without waiting for onSuccess; a load
        // failure is reported separately.
        onAdShow();
    }

    /**
     * The flag is set before finish so that the onStop which follows does not close again.
     */
    private void closeAndFinish() {
        adClosed = true;
        onAdClosed();
        finish();
    }

    /**
     * Closes two seconds later with skip type 0, unlike user skips, which send 1.
     */
    private void scheduleSkip() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> macroReplacement = new HashMap<>();
                macroReplacement.put("{SKIP_EVENT_TYPE}", 0);
                adInfo.trackingEvent(5, macroReplacement);
                closeAndFinish();
            }
        }, 2 * 1000l);
    }

    /**
     * Listener calls are posted to the handler. Both the listener call and the tracking are
     * wrapped so that an exception is logged instead of breaking the activity.
     */
    @Override
    public void onAdClick() {
        ARMLog.i("KLEVINSDK_SplashAd", "ad click");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                } catch (Exception e) {
                    ARMLog.e("KLEVINSDK_SplashAd", "ad click listener:" + e.getMessage());
                }
            }
        });
        try {
            Map<String, Object> macroReplacement = new HashMap<>();
            macroReplacement.put("{CLICK_EVENT_TYPE}", "ad_click");
            adInfo.trackingEvent(2, macroReplacement);
            EventReporter.reportEvent("SplashAD", adInfo.getRequestId(),
                    "click_ad", 0, "", "", 0,
                    "", "success", adSource, 0);
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_SplashAd", "ad click:" + e.getMessage());
        }
    }

    @Override
    public void onAdClosed() {
        ARMLog.i("KLEVINSDK_SplashAd", "ad closed");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                } catch (Exception e) {
                    ARMLog.e("KLEVINSDK_SplashAd", "ad closed listener:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Errors always end the ad: the listener is told, then the activity closes and reports
     * onAdClosed as well.
     */
    @Override
    public void onAdError(final int errorCode, final String message) {
        ARMLog.i("KLEVINSDK_SplashAd", "ad error: " + errorCode + ", " + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdError(errorCode, message);
                    }
                } catch (Exception e) {
                    ARMLog.e("KLEVINSDK_SplashAd", "ad error listener:" + e.getMessage());
                }
            }
        });
        closeAndFinish();
    }

    /**
     * Besides forwarding, this starts exposure measuring, which is stopped in onStop or when a
     * landing page loads.
     */
    @Override
    public void onAdShow() {
        ARMLog.i("KLEVINSDK_SplashAd", "ad show");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                } catch (Exception e) {
                    ARMLog.e("KLEVINSDK_SplashAd", "ad show listener:" + e.getMessage());
                }
            }
        });
        try {
            Map<String, Object> macroReplacement = new HashMap<>();
            macroReplacement.put("{IMP_EVENT_TYPE}", "ad_imp");
            adInfo.trackingEvent(1, macroReplacement);
            exposureHelper.startExposure();
            EventReporter.reportEvent("SplashAD", adInfo.getRequestId(),
                    "show_success", 0, "", "", 0,
                    "", "success", adSource, 0);
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_SplashAd", "ad show:" + e.getMessage());
        }
    }

    @Override
    public void onAdSkip() {
        ARMLog.i("KLEVINSDK_SplashAd", "ad skip");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdSkip();
                    }
                } catch (Exception e) {
                    ARMLog.e("KLEVINSDK_SplashAd", "ad skip listener:" + e.getMessage());
                }
            }
        });
        // For video ads the remaining playback is reported in ms, so a 15000 ms video at 6000 ms
        // reports 9000. It is 0 once playback completed or if no player was prepared.
        Map<String, Object> macroReplacement = new HashMap<>();
        macroReplacement.put("{SKIP_EVENT_TYPE}", 1);
        if (101L == adInfo.getTemplate()) {
            int remain = videoFinished || mediaPlayer == null ? 0 : mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            macroReplacement.put("{AD_VIDEO_REMAIN}", remain);
        }
        adInfo.trackingEvent(5, macroReplacement);
        closeAndFinish();
    }

    /**
     * Order matters: the listener must be fetched before any callback can fire, and views must
     * exist before initTemplate chooses and fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_ad_splash);
        adListener = SplashAdManager.getListener();
        initViews();
        initTemplate();
        afterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SplashAdManager.clearListener();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != handler) {
            // Drops pending listener posts and any scheduled automatic close, so none of them run
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != videoView) {
            // Removes the quarter reports, releases the player and detaches its listeners, so no
            // callback reaches this destroyed activity; the video view is then removed from its
            // container.
            videoView.removeCallbacks(progressRunnable);
            videoView.releasePlayback();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            videoContainer.removeAllViews();
        }
        ARMLog.i("KLEVINSDK_SplashAd", "广告关闭");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen without closing, for example by going home, counts as closing the ad.
        if (!adClosed) {
            closeAndFinish();
        }
        exposureHelper.stopExposure();
    }
}
