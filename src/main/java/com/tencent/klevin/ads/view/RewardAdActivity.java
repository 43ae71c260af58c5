/*
 * Plays a rewarded video ad full screen, counts down its length, grants the reward once enough
 * seconds have been watched, and then shows an end card with the app's details. onCreate reads the
 * ad settings from adInfo and the intent, builds the views, starts the video and a CountDownTimer
 * over the ad's duration, and registers for download and app-leave events. The countdown, not the
 * video position, drives elapsedTime, the reward, the quarter tracking events and when the close
 * button appears; pausing cancels it and resuming restarts it from elapsedTime. While streaming, a
 * one-second Timer shows a loading bar on stalls, and playback switches to the local file once it
 * has downloaded. Each listener callback is posted through mainHandler, and most are paired with
 * tracking reports.
 */
package com.tencent.klevin.ads.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadStatusListener;
import com.tencent.klevin.download.DownloadTask;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.core.AdErrorCode;
import com.tencent.klevin.ads.core.RewardListenerHolder;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.widget.AdInfoPopupWindow;
import com.tencent.klevin.ads.widget.ConfirmDialog;
import com.tencent.klevin.base.config.KlevinConfig;
import com.tencent.klevin.base.report.EventReporter;
import com.tencent.klevin.base.image.ImageLoader;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.AdClickHandler;
import com.tencent.klevin.utils.ClickGuard;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.ProgressReporter;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.klevin.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdActivity extends BaseActivity implements RewardAd.RewardAdListener {
    private static final String TAG = "KLEVINSDK_rewardAd";

    private TextView countdownText;
    private TextView tipText;
    private ImageView coverImage;
    private ImageView soundIcon;
    private ImageView closeButton;
    private FrameLayout videoContainer;
    private VideoView videoView;
    private View loadingView;
    private RelativeLayout rootLayout;
    private AdInfoPopupWindow adWidget;
    private ConfirmDialog exitDialog;

    private RelativeLayout endcardRoot;
    private ImageView endcardIcon;
    private TextView endcardName;
    private TextView endcardDesc;
    private Button endcardButton;

    private CountDownTimer countdownTimer;
    /**
     * Ad length in milliseconds. readIntentConfig replaces it with the video info's duration, and
     * every second count below derives from duration / 1000.
     */
    private long duration = 3000L;
    /**
     * Template 102 selects portrait orientation and the cover image; any other value selects
     * sensor landscape.
     */
    private long template = 102L;
    /**
     * Whole seconds left on the countdown as of its last tick.
     */
    private int remainSeconds;
    /**
     * Seconds the user must watch to earn the reward; clampRewardDuration turns 0 or an over-long
     * value into the whole ad length.
     */
    private int rewardDuration = 0;
    /**
     * Seconds still to watch before the reward. At 0 or less the reward is earned, and the close
     * button then skips without showing the exit dialog.
     */
    private int rewardCountdown;
    /**
     * Last video position sampled by the progress timer; click and skip reports use it as play
     * duration while streaming.
     */
    private int playPosition;
    /**
     * Read from the intent with a default of 5 and sent with each impression event.
     */
    public int rewardTrigger = 5;
    private RewardAd.RewardAdListener adListener;
    private Timer progressTimer;
    /**
     * 1 means sound on and 0 means muted; the value is passed straight to MediaPlayer.setVolume as
     * the gain for both channels.
     */
    private int volumeLevel = 1;
    private boolean completed = false;
    private boolean countdownStarted = false;
    private boolean prepared = false;
    /**
     * Milliseconds of the ad counted so far by the countdown. Resuming seeks the video here and
     * restarts the countdown from duration minus this value.
     */
    private int elapsedTime = 0;
    private boolean rewarded;
    private boolean closed = false;
    /**
     * True while the video comes from the online URL rather than from the downloaded file.
     */
    private boolean playingOnline;
    /**
     * File URI of the creative, kept even while streaming so playback can fall back to it.
     */
    private String localUrl;
    private String onlineUrl;
    private int videoLengthMs;
    /**
     * Number of consecutive progress checks in which the playback position did not move.
     */
    private int visibilityTicks;
    private boolean errored = false;
    /**
     * Set when streaming failed and no local file existed yet, so a later download completion can
     * still switch to local playback.
     */
    private boolean streamFailed = false;
    /**
     * Time of the play request; media reports send the milliseconds since then as load time.
     */
    private long startTime;
    /**
     * Captured on prepare. resumeVideo and the volume methods leave the player alone until it is
     * set.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while the user is away after an ad click, so onPause and onResume leave playback to
     * appStateListener.
     */
    private boolean pauseSuppressed;

    /**
     * Reacts only to the download whose file path equals this ad's creative file, and only once
     * its status is complete.
     */
    private final DownloadStatusListener downloadListener = new DownloadStatusListener() {
        @Override
        public void onDownloadStatusChanged(DownloadStatus status, DownloadTask task) {
            if (task.getFilePath().equals(adInfo.getCreativeLocalFile())) {
                if (status == DownloadStatus.COMPLETE) {
                    onVideoDownloaded();
                }
            }
        }
    };

    /**
     * AdClickHandler calls this when a click takes the user out of the app and again when they
     * come back. On leave it pauses the video and reports progress; on return it resumes playback.
     */
    private final AdClickHandler.AppStateListener appStateListener = new AdClickHandler.AppStateListener() {
        @Override
        public void onLeave() {
            pauseSuppressed = true;
            pauseVideo();
            progressReporter.reportProgress(0L, elapsedTime);
        }

        @Override
        public void onReturn() {
            pauseSuppressed = false;
            resumeVideo();
        }
    };

    /**
     * Returns the remaining-seconds value at which the close button appears. For 30000 ms and a
     * configured skip time of 5, it gives 30 - 5 - 1 = 24, so close shows once 24 seconds remain.
     */
    private int calcSkipSeconds(long durationMillis) {
        int early = KlevinConfig.getInstance().getSkipTime(adInfo.getTemplate());
        return (int) (durationMillis / 1000) - early - 1;
    }

    /**
     * Toggles the sound: callers pass the current volumeLevel, so 0 switches to 1 with the
     * sound-on icon and 1 switches to 0 with the mute icon. Nothing changes before a MediaPlayer
     * has been captured, and any exception is logged rather than thrown.
     */
    private void updateVolume(int volume, MediaPlayer player) {
        try {
            if (player != null) {
                mediaPlayer = player;
            }

            if (mediaPlayer != null) {
                ARMLog.v(TAG, "set volume:" + volume);
                if (volume == 0) {
                    soundIcon.setImageResource(R.mipmap.klevin_filling);
                    volumeLevel = 1;
                } else {
                    soundIcon.setImageResource(R.mipmap.klevin_mute);
                    volumeLevel = 0;
                }
                mediaPlayer.setVolume(volumeLevel, volumeLevel);
                ARMLog.v(TAG, "next volume " + volumeLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARMLog.e(TAG, "updateVolume：" + e.getMessage());
        }
    }

    /**
     * Sends a tracking event of type 6 with the play event name as the macro value.
     */
    private void trackPlayEvent(String event) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("{PLAY_EVENT_TYPE}", event);
        adInfo.trackingEvent(6, m);
    }

    /**
     * The progress timer thread calls this about once a second, passing whether the position
     * stalled. The bar shows only after two stalled checks in a row and hides on the first check
     * that moves. The view is changed on the UI thread, and only when the wanted state differs
     * from the current one.
     */
    private void updateLoadingBar(boolean show) {
        if (show) {
            ++visibilityTicks;
        }
        else {
            visibilityTicks = 0;
        }
        boolean old = loadingView.getVisibility() == View.VISIBLE;
        show = visibilityTicks >= 2;
        if (show != old) {
            final boolean showNow = show;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(showNow ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Applies the given volume unchanged, unlike updateVolume, and remembers the player for later
     * calls.
     */
    private void prepareMediaVolume(int volume, MediaPlayer player) {
        try {
            if (player != null) {
                mediaPlayer = player;
            }

            if (mediaPlayer != null) {
                ARMLog.v(TAG, "prepareMediaVolume:" + volume);
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARMLog.e(TAG, "updateVolume：" + e.getMessage());
        }
    }

    /**
     * Starts a countdown of timeMillis with one-second ticks, and the flag stops a second call
     * from stacking timers while one runs. The quarter marks and the skip point still come from
     * the whole duration, so a resumed countdown hits them at the same remaining seconds. For
     * 30000 ms the marks fall at 21, 14 and 7 seconds remaining.
     */
    private void startCountdown(long timeMillis) {
        if (countdownStarted) {
            return;
        }

        int quarter = (int)(duration / 4000L);
        int halfway = 2 * quarter;
        int threeQuarter = 3 * quarter;

        int skipSeconds = calcSkipSeconds(duration);
        ARMLog.v(TAG, "duration=" + duration + ", skip=" + skipSeconds);

        countdownTimer = new CountDownTimer(timeMillis, 1000L) {
            @Override
            public void onFinish() {
                ARMLog.v(TAG, "onFinish");

                // Finishing marks the ad complete even if the video has not reported completion.
                // It also shows the close button and grants any reward still pending.
                completed = true;
                countdownText.setText("0");
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setClickable(true);
                elapsedTime = (int)duration;

                if (rewardCountdown > 0) {
		            grantReward();
		            rewardCountdown = 0;
		        }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncated to whole seconds; 29600 ms shows as 29.
                remainSeconds = (int)millisUntilFinished / 1000;

                ARMLog.v(TAG, "onTick:" + remainSeconds);

                countdownText.setText(String.valueOf(remainSeconds));

                // Seconds still owed are the required seconds minus the seconds watched. With
                // rewardDuration 15, duration 30000 and 20 seconds remaining, that is 15 - (30 -
                // 20) = 5. At 0 or below the reward is granted, and grantReward's flag stops
                // repeats on later ticks.
                rewardCountdown = rewardDuration - ((int)(duration / 1000L) - remainSeconds);
                if (rewardCountdown > 0) {
                    tipText.setText("再观看 " + rewardCountdown + " 秒可获得奖励");
                } else {
                    grantReward();
                }

                // One quarter has played when three quarters remain, which is why the event names
                // run opposite to the local names.
                if (remainSeconds == threeQuarter) {
                    ARMLog.i(TAG, "上报 quarter");
                    trackPlayEvent("ad_apk_play_one_quarter");
                }
                if (remainSeconds == halfway) {
                    ARMLog.i(TAG, "上报 half");
                    trackPlayEvent("ad_apk_play_one_half");
                }
                if (remainSeconds == quarter) {
                    ARMLog.i(TAG, "上报 threeQuarter");
                    trackPlayEvent("ad_apk_play_three_quarter");
                }

                // The match must be exact, so the close button appears on the one tick that lands
                // on skipSeconds. A negative skipSeconds never matches, and the button then waits
                // for onFinish.
                if (remainSeconds == skipSeconds) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setClickable(true);
                }

                // A resumed countdown starts at duration minus elapsedTime, so subtracting the
                // time left from duration keeps elapsedTime counting over the whole ad.
                elapsedTime = (int)(duration - millisUntilFinished);
            }
        }.start();
        countdownStarted = true;
    }

    /**
     * The defaults stay when adInfo or its video info is missing. rewardDuration defaults to 0,
     * which later means the whole ad, and autoMute sets volumeLevel to 0.
     */
    private void readIntentConfig() {
        if (adInfo != null && adInfo.getVideoInfo() != null) {
            template = adInfo.getTemplate();
            duration = adInfo.getVideoInfo().getDuration();
            onlineUrl = adInfo.getVideoInfo().getUrl();
        }

        rewardTrigger = getIntent().getIntExtra("adRewardTrigger", 5);
        rewardDuration = getIntent().getIntExtra("adRewardDuration", 0);
        volumeLevel = getIntent().getBooleanExtra("autoMute", false) ? 0 : 1;
    }

    /**
     * Returns null when adInfo or its card info is absent; the caller checks the result with
     * UrlUtils.isNotEmpty.
     */
    private String getIconUrl() {
        String iconUrl = null;
        if (adInfo != null && adInfo.getICardInfo() != null) {
            iconUrl = adInfo.getICardInfo().getIconUrl();
        }
        return iconUrl;
    }

    /**
     * Must run after readIntentConfig, since the orientation and the starting sound icon depend on
     * the template and volumeLevel read there. The popup widget is created here but shown only on
     * prepare.
     */
    private void initViews() {
        setRequestedOrientation(template == 102L ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        countdownText = findViewById(R.id.klevin_tv_countdown);
        tipText = findViewById(R.id.klevin_tv_tip);
        coverImage = findViewById(R.id.klevin_iv_image_bg);
        soundIcon = findViewById(R.id.klevin_iv_sound);
        closeButton = findViewById(R.id.klevin_ad_iv_close);
        videoContainer = findViewById(R.id.klevin_vv_video_container);
        loadingView = findViewById(R.id.klevin_bar_loading);
        rootLayout = findViewById(R.id.klevin_rl_reward_ad_root);

        adWidget = new AdInfoPopupWindow(rootLayout, adInfo, this);

        soundIcon.setImageResource(volumeLevel == 0 ?
                R.mipmap.klevin_mute : R.mipmap.klevin_filling);
        setClickListeners();
        initEndcardViews();
    }

    private void initEndcardViews() {
        endcardRoot = findViewById(R.id.klevin_reward_endcard_root);
        endcardIcon = findViewById(R.id.klevin_reward_endcard_appicon);
        endcardName = findViewById(R.id.klevin_reward_endcard_appname);
        endcardDesc = findViewById(R.id.klevin_reward_endcard_appdesc);
        endcardButton = findViewById(R.id.klevin_reward_endcard_download_btn);
    }

    /**
     * Keeps rewardDuration within the ad length in seconds. For duration 30000, the values 0, -3
     * and 45 become 30, while 15 stays; the reward countdown starts from the result.
     */
    private void clampRewardDuration() {
        if (rewardDuration <= 0 || rewardDuration >= (int)(duration / 1000L)) {
            rewardDuration = (int)(duration / 1000L);
        }
        rewardCountdown = rewardDuration;
    }

    /**
     * For the portrait template, the cover image shows while the video loads. Clamping must come
     * before startCountdown, because every tick reads rewardDuration.
     */
    private void startPlayback() {
        if (template == 102L) {
            if (adInfo != null && adInfo.getVideoInfo() != null) {
                String coverUrl = adInfo.getVideoInfo().getCoverInfo().getUrl();
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageLoader.getInstance().load(coverUrl).into(coverImage);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
        startVideo();

        clampRewardDuration();
        startCountdown(duration);
    }

    /**
     * Reports the skip to the listener and to tracking, then closes, which also sends the closed
     * callback.
     */
    private void skipAd() {
        onAdSkip();
        closeActivity();
    }

    /**
     * Built once and reused. Confirming gives up the reward and closes; cancelling resumes the
     * video, which also restarts the countdown that the close click paused.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setTitle("确认退出");
            builder.setMessage("观看完整视频即可获得奖励\n确定要退出吗?\n");
            builder.setConfirmButton("放弃奖励退出", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    skipAd();
                }
            });
            builder.setCancelButton("继续观看", new ConfirmDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    resumeVideo();
                }
            });
            exitDialog = builder.build();
        }
        exitDialog.showDialog(this);
    }

    /**
     * Each handler ignores clicks that ClickGuard treats as too fast.
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // Once the reward is earned, close leaves straight away. Before that, the dialog
                // is shown and both playback and the countdown pause.
                if (rewardCountdown <= 0) {
                    skipAd();
                }
                else {
                    showExitDialog();
                    pauseVideo();
                }
            }
        });

        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Passing the current level is what makes updateVolume flip it.
                updateVolume(volumeLevel, null);
            }
        });

        // The whole ad area is clickable only when the template's click type is 2.
        if (KlevinConfig.getInstance().getClickType(adInfo.getTemplate()) == 2) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    onAdClick();
                    AdClickHandler.handleClick(RewardAdActivity.this, adInfo.getDownloadUrl(), adInfo);
                }
            });
        }
    }

    /**
     * The VideoView is created once with the application context and then reused, but its
     * listeners are set on every call.
     */
    private void setupVideoView() {
        if (videoView == null) {
            videoView = new VideoView(getApplicationContext());
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                ARMLog.s(TAG, "视频加载完成，是否在线播放=" + playingOnline);
                loadingView.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);

                // startProgressTimer returns at once for local playback or when its timer is
                // already running.
                startProgressTimer();
                prepareMediaVolume(volumeLevel, player);

                // onPrepared can fire again after a switch to the local file. The flag limits the
                // show callback and the start event to the first prepare.
                if (!prepared) {
                    ARMLog.v(TAG, "first OnPreparedListener, video length=" + videoLengthMs);

                    videoLengthMs = videoView.getDuration();
                    onAdShow();

                    trackPlayEvent("ad_apk_play_start");
                }

                prepared = true;

                if (adWidget != null && !adWidget.isShowing()) {
                    adWidget.show(template);
                }
            }
        });

        // Natural completion stops the stall checks and swaps the video for the end card.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                cancelProgressTimer();
                onVideoComplete();
                showEndcard();
            }
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ARMLog.e(TAG, "视频载入失败，边下边播=" + playingOnline);
                EventReporter.reportMediaEvent("EncourageAD", adInfo.getRequestId(), "play_media_fail",
                        -1, "what=" + what + " extra=" + extra,
                        playingOnline ? "online" : "local",
                        0, "", "error", adSource,
                        (int)(System.currentTimeMillis() - startTime));
                cancelProgressTimer();
                handlePlayError();
                return true;
            }
        });
    }

    /**
     * Streams only when an online URL exists and the creative file is not yet on disk; otherwise
     * it plays the file URI. startTime is set after the request so later media reports measure
     * load time from here.
     */
    private void startVideo() {
        videoContainer.setVisibility(View.VISIBLE);
        setupVideoView();
        soundIcon.setVisibility(View.VISIBLE);

        playingOnline = UrlUtils.isNotEmpty(onlineUrl) && !FileUtils.exists(adInfo.getCreativeLocalFile());
        localUrl = "file://" + adInfo.getCreativeLocalFile();
        String playUrl = playingOnline ? onlineUrl : localUrl;

        ARMLog.i(TAG, "视频本地播放地址：" + localUrl);
        ARMLog.i(TAG, "视频在线播放地址：" + onlineUrl);
        ARMLog.i(TAG, "最终播放地址：" + playUrl);

        videoView.setVideoURI(Uri.parse(playUrl));
        videoView.start();

        EventReporter.reportMediaEvent("EncourageAD", adInfo != null ? adInfo.getRequestId() : "",
                "play_media_start",
                0, "", playingOnline ? "online" : "local",
                0, "", "start", adSource, 0);

        startTime = System.currentTimeMillis();
    }

    private boolean isEndcardShowing() {
        return endcardRoot != null && endcardRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Setting adWidget to null makes onResume and onPrepared skip it from now on. The close button
     * is raised above the end card so it stays usable.
     */
    private void showEndcard() {
        countdownText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        soundIcon.setVisibility(View.GONE);
        if (adWidget != null) {
            adWidget.dismiss();
            adWidget = null;
        }

        endcardRoot.setVisibility(View.VISIBLE);
        endcardRoot.bringToFront();
        closeButton.bringToFront();

        try {
            AdICardInfo cardInfo = adInfo.getICardInfo();
            if (cardInfo != null) {
                endcardName.setText(cardInfo.getTitle());
                endcardDesc.setText(cardInfo.getDesc());
                String buttonText = cardInfo.getBtnLabel();
                if (UrlUtils.isNotEmpty(buttonText)) {
                    endcardButton.setText(buttonText);
                }
            }

            String iconUrl = getIconUrl();
            if (UrlUtils.isNotEmpty(iconUrl)) {
                ImageLoader.getInstance().load(iconUrl).into(endcardIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Click type 1 makes the whole card clickable; any other value limits clicks to the
        // button.
        if (KlevinConfig.getInstance().getEndcardClickType(adInfo.getTemplate()) == 1) {
            endcardRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndcardClick();
                }
            });
        }
        else {
            endcardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndcardClick();
                }
            });
        }

        Map<String, Object> m = new HashMap<String, Object>();
        m.put("{IMP_EVENT_TYPE}", "endcard_imp");
        m.put("{AD_REWARD_TRIGGER}", rewardTrigger);
        adInfo.trackingEvent(1, m);

        EventReporter.reportEvent("EncourageAD", adInfo.getRequestId(), "endcard_show_success", 0, "", "", 0, "", "success", adSource, 0);
        progressReporter.reportProgress(0L, elapsedTime);
    }

    /**
     * The flag makes the reward callback and its events fire at most once per activity, though
     * both onTick and onFinish call this.
     */
    private void grantReward() {
        if (!rewarded) {
            tipText.setText("奖励已发放");
            onReward();
            rewarded = true;
        }
    }

    /**
     * Clearing the flag lets the next startCountdown create a fresh timer from elapsedTime.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownStarted = false;
        }
    }

    /**
     * Sends the closed callback before finishing; onDestroy releases the rest.
     */
    private void closeActivity() {
        onAdClosed();
        finish();
    }

	/**
	 * After completion, resuming only jumps to the end and makes sure the end card shows, leaving
	 * the countdown stopped. Otherwise, once a player exists, the video restarts at elapsedTime.
	 * Before the first prepare only the countdown restarts, which does nothing while it is still
	 * running, as on the first onResume after onCreate.
	 */
	private void resumeVideo() {
		if (completed && videoView != null && mediaPlayer != null) {
            videoView.seekTo(videoLengthMs);
            if (!isEndcardShowing()) {
                showEndcard();
            }
            return;
		}
		else if (videoView != null && mediaPlayer != null) {
			trackPlayEvent("ad_apk_play_resume");
			ARMLog.d(TAG, "reStartVideo curTime:" + elapsedTime);
			videoView.start();
			videoView.seekTo(elapsedTime);
		}
		startCountdown(duration - elapsedTime);
	}

    /**
     * After an error the video is left alone. The countdown is always cancelled, so elapsedTime
     * stays frozen while paused, and the pause event is not tracked once the ad is closing.
     */
    private void pauseVideo() {
		if (!errored) {
			if (videoView != null && !completed) {
				ARMLog.d(TAG, "pauseVideo");
				videoView.pause();
				if (!closed) {
					trackPlayEvent("ad_apk_play_pause");
				}
			}
		}
        cancelCountdown();
    }

    private void onVideoDownloaded() {
        // Switch to the local file only while still streaming, and before the first prepare or
        // after streaming failed. Playback that is running is left alone.
        if (playingOnline && (!prepared || streamFailed) && !closed && videoView != null) {
            ARMLog.i(TAG, "视频文件下载完成，优先本地播放");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    retryLocalPlayback();
                }
            });
        }
    }

    /**
     * A failed stream retries from the downloaded file when one exists; otherwise it waits for the
     * download listener. A failure of the local file is final and closes the ad through onAdError.
     */
    private void handlePlayError() {
        if (playingOnline) {
            if (FileUtils.exists(adInfo.getCreativeLocalFile())) {
                retryLocalPlayback();
            } else {
                // wait for timeout or ad video file download complete
                streamFailed = true;
                ARMLog.e(TAG, "在线播放失败，等待超时或者视频下载完成回调");
            }
        } else {
            ARMLog.e(TAG, "本地播放失败，回调错误");
            loadingView.setVisibility(View.GONE);
            onAdError(AdErrorCode.AD_VIDEO_PLAY_ERROR.code, AdErrorCode.AD_VIDEO_PLAY_ERROR.message);
        }
    }

    /**
     * Touches the VideoView, so onVideoDownloaded posts it to the UI thread. Clearing
     * playingOnline makes later click and skip reports use elapsedTime as play duration.
     */
    private void retryLocalPlayback() {
        ARMLog.i(TAG, "在线播放使用本地视频文件本地重试播放");
        playingOnline = false;
        videoView.setVideoURI(Uri.parse(localUrl));
        videoView.start();
        EventReporter.reportMediaEvent("EncourageAD", adInfo.getRequestId(), "play_media_retry", 0, "", "online", 0, "", "start", adSource, (int)(System.currentTimeMillis() - startTime));
	}

    /**
     * Runs on a Timer thread, first after one second and then every second, and only while
     * streaming. It cancels itself once the ad closes, the video completes or the view is gone,
     * and it catches exceptions so a failed check stays inside the timer thread.
     */
    private void startProgressTimer() {
        if (!playingOnline) {
            return;
        }

        if (progressTimer != null) {
            return;
        }

        playPosition = 0;
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (videoView == null || closed || completed) {
                        playPosition = videoLengthMs;
                        cancelProgressTimer();
                        updateLoadingBar(false);
                        return;
                    }

                    // A position that has not moved while the player reports playing counts as a
                    // stall.
                    if (prepared && videoView.isPlaying()) {
                        int current  = videoView.getCurrentPosition();
                        updateLoadingBar(current == playPosition);
                        playPosition = current;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no timer runs, so completion, errors, the timer itself and onDestroy can
     * all call it.
     */
    private void cancelProgressTimer() {
        if (progressTimer == null) {
            return;
        }

        progressTimer.cancel();
        progressTimer = null;
    }

    /**
     * Ignores fast repeats and posts the click to the app's listener. It then reports an end card
     * click with the full video length as play duration, and finally lets AdClickHandler act on
     * the download URL.
     */
    public void onEndcardClick() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        ARMLog.i(TAG, "endcard click");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad endcard click listener:" + e.getMessage());
                }
            }
        });

        try {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("{CLICK_EVENT_TYPE}", "endcard_click");
            m.put("{PLAY_DURATION}", videoLengthMs);
            adInfo.trackingEvent(2, m);

            EventReporter.reportEvent("EncourageAD", adInfo.getRequestId(), "click_ad", 0, "", "", 0, "", "success", adSource, 0);
        } catch (Exception e) {
            ARMLog.e(TAG, "ad endcard click:" + e.getMessage());
        }

        AdClickHandler.handleClick(this, adInfo.getDownloadUrl(), adInfo);
    }

    // RewardAdListener
	@Override
	public void onAdClick() {
        // Only notifies and reports; its caller hands the click to AdClickHandler afterwards. Play
        // duration is the sampled video position while streaming, and the countdown's elapsedTime
        // otherwise.
        ARMLog.i(TAG, "ad click");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad click listener:" + e.getMessage());
                }
            }
        });

        try {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("{CLICK_EVENT_TYPE}", "ad_click");
            m.put("{PLAY_DURATION}", playingOnline ? playPosition : elapsedTime);
            adInfo.trackingEvent(2, m);

            EventReporter.reportEvent("EncourageAD", adInfo.getRequestId(), "click_ad", 0, "", "", 0, "", "success", adSource, 0);
        } catch (Exception e) {
            ARMLog.e(TAG, "ad click:" + e.getMessage());
        }
    }

	@Override
	public void onAdClosed() {
        // Set first, so pauseVideo, the progress timer and onVideoDownloaded all see the ad as
        // closing.
        closed = true;
        ARMLog.i(TAG, "ad close");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad closed listener:" + e.getMessage());
                }
            }
        });
	}

    @Override
    public void onAdError(final int code, final String message) {
        // Set before closing, so the pause during teardown leaves the failed video alone.
        errored = true;
        ARMLog.i(TAG, "ad error: " + code + ", " + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdError(code, message);
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad error listener:" + e.getMessage());
                }
            }
        });
        // An error also ends the ad, so the app receives onAdError followed by onAdClosed.
        closeActivity();
    }

    @Override
    public void onAdShow() {
        // Runs only on the first prepare, so impression and show reports go out once per activity.
        ARMLog.i(TAG, "ad show");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad show listener:" + e.getMessage());
                }
            }
        });

        try {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("{IMP_EVENT_TYPE}", "ad_imp");
            m.put("{AD_REWARD_TRIGGER}", rewardTrigger);
            adInfo.trackingEvent(1, m);

            // From here on, the progress reporter's callback reads the current elapsedTime.
            progressReporter.setCallback(new ProgressReporter.Callback() {
                @Override
                public void onReport() {
                    progressReporter.updateProgress(elapsedTime);
                }
            });

            EventReporter.reportEvent("EncourageAD", adInfo.getRequestId(), "show_success", 0, "", "", 0, "", "success", adSource, 0);
            EventReporter.reportMediaEvent("EncourageAD", adInfo.getRequestId(),
                    "play_media_success", 0, "",
                    playingOnline ? "online" : "local",
                    0, "", "success", adSource,
                    (int)(System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            ARMLog.e(TAG, "ad show:" + e.getMessage());
        }
    }
    
    @Override
    public void onAdSkip() {
        ARMLog.i(TAG, "ad skip");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdSkip();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad skip listener:" + e.getMessage());
                }
            }
        });

        Map<String, Object> m = new HashMap<String, Object>();
        // Skip type 2 means leaving from the end card and 1 means leaving during the video. The
        // remaining time is in milliseconds, for example 30000 - 12000 = 18000.
        m.put("{SKIP_EVENT_TYPE}", isEndcardShowing() ? 2 : 1);
        m.put("{AD_VIDEO_REMAIN}", duration - elapsedTime);
        m.put("{PLAY_DURATION}", playingOnline ? playPosition : elapsedTime);
        adInfo.trackingEvent(5, m);
    }

    @Override
    public void onVideoComplete() {
        ARMLog.i(TAG, "视频播放完毕");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad video complete listener:" + e.getMessage());
                }
            }
        });

        try {
            trackPlayEvent("ad_apk_play_complete");
        } catch (Exception e) {
            ARMLog.e(TAG, "ad video complete:" + e.getMessage());
        }
    }

    @Override
    public void onReward() {
        ARMLog.i(TAG, "send reward");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onReward();
                    }
                } catch (Exception e) {
                    ARMLog.e(TAG, "ad reward listener:" + e.getMessage());
                }
            }
        });

        // rewardTime carries the required seconds as a small JSON object, and it stays an empty
        // string if building the object fails.
        try {
            trackPlayEvent("ad_apk_play_reward");
            JSONObject json = new JSONObject();
            String rewardTime = "";
            try {
                json.put("rewardTime", rewardDuration);
                rewardTime = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            EventReporter.reportEvent("EncourageAD", adInfo.getRequestId(), "did_reward", 0, "", rewardTime, 0, "", "success", adSource, 0);
        } catch (Exception e) {
            ARMLog.e(TAG, "ad reward:" + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.klevin_activity_ad_reward);

        // The listener comes from a shared holder, and onDestroy clears it.
        adListener = RewardListenerHolder.getListener();
        AdClickHandler.registerListener("rewardActivity", appStateListener);

        // The order matters: the config sets the template and duration, the views read them, and
        // playback needs both the views and the clamped durations.
        readIntentConfig();
        initViews();
        startPlayback();
        applyFullScreen();
        DownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        // Everything registered in onCreate is released here. The VideoView's listeners are
        // detached before the view is dropped, so late player callbacks no longer reach this
        // activity.
        super.onDestroy();
        AdClickHandler.unregisterListener("rewardActivity");
        RewardListenerHolder.clearListener();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (adWidget != null) {
            adWidget.dismiss();
        }

        if (videoView != null) {
            videoView.suspend();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            videoContainer.removeAllViews();
        }

        DownloadManager.getInstance().removeListener(downloadListener);
        cancelProgressTimer();

        ARMLog.v(TAG, "广告关闭");
    }

    @Override
    public void onPause() {
        // Skipped while the user is away after a click or while the exit dialog shows, because
        // those paths have already paused playback and resume it themselves.
        if (!pauseSuppressed && (exitDialog == null || !exitDialog.isDialogShowing())) {
            pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyFullScreen();
        if (adWidget != null) {
            adWidget.update();
        }

        // In those cases only the frame is restored to elapsedTime, and playback stays paused
        // until onReturn or the dialog's cancel.
        if (pauseSuppressed || (exitDialog != null && exitDialog.isDialogShowing())) {
            if (videoView != null) {
                videoView.seekTo(elapsedTime);
            }
            return;
        }

        resumeVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports elapsedTime each time the activity leaves the screen.
        progressReporter.reportProgress(0L, elapsedTime);
    }
}
