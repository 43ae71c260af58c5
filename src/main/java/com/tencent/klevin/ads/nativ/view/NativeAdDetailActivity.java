/*
 * Ad detail page that fills app info views from the adInfo it inherits from its base activity. It
 * takes over the shared video and controller views stored in NativeVideoHolder and plays them
 * unmuted in full control mode. It reports an impression in onCreate and a click on the download
 * button, and one second after creation it may start an automatic download. When the page is left
 * by a back press, onPause hands the views back to the holder's saved container in mini mode. Any
 * other pause only pauses the video and records whether it was playing, so onResume can restart
 * it.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.view.BaseActivity;
import com.tencent.klevin.ads.widget.DownloadProgressBar;
import com.tencent.klevin.base.config.KlevinConfig;
import com.tencent.klevin.base.image.ImageLoader;
import com.tencent.klevin.utils.AdClickHandler;
import com.tencent.klevin.utils.NetworkUtils;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告详情页
 */
public class NativeAdDetailActivity extends BaseActivity {

    /**
     * Shared instance taken from NativeVideoHolder, so it can be null when the holder has none.
     */
    private CustomVideoView videoView;

    private VideoControllerView controllerView;

    private NativeMediaView mediaView;

    /**
     * Set by the back button and by onBackPressed before the activity finishes, so onPause can
     * tell leaving the page apart from a temporary pause.
     */
    private boolean backPressed = false;

    /**
     * Recorded in the non-back branch of onPause; it starts false, so onResume restarts playback
     * only after a pause that interrupted playing video.
     */
    private boolean wasPlaying;

    private DownloadProgressBar downloadButton;

    /**
     * 触发下载
     */
    private void startAdDownload() {

        // Both checks must pass: auto download enabled for this ad's template, then a Wi-Fi
        // connection; otherwise nothing is started.
        if (!KlevinConfig.getInstance().isAutoDownloadEnabled(adInfo.getTemplate())) {
            return;
        }
        if (!NetworkUtils.isWifi(KlevinManager.getInstance().getContext())) {
            return;
        }
        // Uses the same scene tag that initViews gives the download button.
        AdClickHandler.startDownload(adInfo.getDownloadUrl(), adInfo, "ad_detail_download");
    }

    /**
     * 调起在线文档
     * @param url 在线文档地址
     */
    private void launchBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws when no app can handle the URI; catching it shows a short error
        // toast instead of crashing the page.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(KlevinManager.getInstance().getContext(), getResources().getString(R.string.klevin_native_detail_jump_web_error_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** 设置视频静音、取消静音 */
    private void setVideoMuted(boolean muted) {
        // Does nothing when the holder supplied no video view.
        if (videoView != null) {
            if (muted) {
                videoView.mute();
            } else {
                videoView.unmute();
            }
        }
    }

    private void initViews() {
        ImageView ivIcon = findViewById(R.id.klevin_img_app_icon);
        TextView txtName = findViewById(R.id.klevin_txt_app_name);
        TextView txtDeveloper = findViewById(R.id.klevin_txt_developer);
        TextView txtSummary = findViewById(R.id.klevin_txt_summary);
        TextView txtUpdateTime = findViewById(R.id.klevin_txt_update_time);
        TextView txtVersion = findViewById(R.id.klevin_txt_version);
        View txtUserProtocol = findViewById(R.id.klevin_txt_user_protocol);
        View txtPrivacyProtocol = findViewById(R.id.klevin_txt_privacy_protocol);
        downloadButton = findViewById(R.id.klevin_btn_download);
        View btnBack = findViewById(R.id.klevin_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag is set before finish() so the onPause that follows takes the hand-back
                // branch.
                backPressed = true;
                finish();
            }
        });

        // An exception while binding ad data is printed and the rest of the binding is skipped;
        // setupVideoViews is outside the try, so the video is still set up.
        try {
            downloadButton.setAdInfo(adInfo);
            downloadButton.setDownloadDirectly(true);
            downloadButton.setDownloadSceneType("ad_detail_download");
            // The card's label replaces the button's default text only when it is non-empty.
            if (!TextUtils.isEmpty(adInfo.getICardInfo().getBtnLabel())) {
                downloadButton.setDefaultStatus(adInfo.getICardInfo().getBtnLabel());
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the download and then reports code 0x02 with the click type; onCreate
                    // uses the same tracking call with 0x01 for the impression.
                    downloadButton.startDownload();
                    Map<String, Object> params = new HashMap<>();
                    params.put("{CLICK_EVENT_TYPE}", "ad_detail_click");
                    adInfo.trackingEvent(0x02, params);
                }
            });
            ImageLoader.getInstance().load(adInfo.getICardInfo().getIconUrl()).into(ivIcon);
            txtName.setText(adInfo.getICardInfo().getTitle());
            txtDeveloper.setText(adInfo.getDeveloper());
            txtSummary.setText(adInfo.getICardInfo().getDesc());
            txtUpdateTime.setText(adInfo.getAppUpdateTime());
            txtVersion.setText(adInfo.getAppVersion());
            txtUserProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchBrowser(adInfo.getPermissionDescUrl());
                }
            });

            txtPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchBrowser(adInfo.getPrivacyPolicyUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the views above are bound; it also starts playback.
        setupVideoViews();
    }

    @Override
    public void onBackPressed() {
        // System back gets the same flag as the on-screen back button.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up the views by id.
        setContentView(R.layout.klevin_activity_ad_native_detail);
        isDetailPage = true;
        initViews();
        // The auto-download check runs one second after creation, on ThreadUtils' delayed post.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAdDownload();
            }
        }, 1000L);
        Map<String, Object> params = new HashMap<>();
        params.put("{IMP_EVENT_TYPE}", "ad_detail_imp");
        // Reported on every onCreate, so a recreated activity reports the impression again.
        adInfo.trackingEvent(0x01, params);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (backPressed) {
            // A paused video is restarted without showing the controller, so it goes back to the
            // list already playing.
            if (videoView != null && videoView.getVideoState() == CustomVideoView.VideoState.PAUSE) {
                startVideo(false);
            }
            // Puts the controller back in mini mode, restores the stored listener and applies the
            // stored sound flag.
            NativeVideoHolder.prepareForDetail();
            if (controllerView != null && videoView != null) {
                // The play button stays hidden unless playback ended; after the end the controller
                // is shown so it offers a replay.
                if (videoView.getVideoState() != CustomVideoView.VideoState.END) {
                    controllerView.hide();
                } else {
                    controllerView.show();
                }
            }
            if (mediaView != null) {
                // Taking the shared views out of this page now leaves them without a parent, so
                // attachViews can add them to the old container at once instead of retrying after
                // 50 ms.
                mediaView.removeAllViews();
            }
            // Re-adds the views to the saved container and then resets the holder; if no container
            // is left, the holder is reset straight away.
            NativeVideoHolder.reattachViews();
        } else {
            if (videoView != null) {
                // Read before pausing, because pause() would make isPlaying false.
                wasPlaying = videoView.isPlaying();
                videoView.pause();
            }
        }
    }

    /**
     * If playback had ended, the controller switches to its progress state (hiding the cover)
     * before restart; with showController true, the controller appears 100 ms later.
     */
    private void startVideo(boolean showController) {
        if (videoView != null) {
            if (controllerView != null) {
                if (videoView.getVideoState() == CustomVideoView.VideoState.END) {
                    controllerView.showProgressBar();
                }
                if (showController) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controllerView.show();
                        }
                    }, 100L);
                }
            }
            // Avoids calling start() on a video that is already playing.
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    private void setupVideoViews() {
        videoView = NativeVideoHolder.getVideoView();
        if (videoView != null) {
            // False lets this page change controller visibility; prepareForDetail sets it back to
            // true on exit.
            videoView.setDisableChangeControllerVisibility(false);
        }

        controllerView = NativeVideoHolder.getControllerView();
        if (controllerView != null) {
            // A null listener makes the play button drive the media player directly instead of
            // calling back to the list.
            controllerView.setControllerListener(null);
            // Full mode adds the mute button and hides the controls 2 s after they are shown or
            // tapped.
            controllerView.setControlMode(VideoControllerView.CONTROL_MODE_FULL);
        }

        mediaView = findViewById(R.id.klevin_media_view);
        // The size saved in the holder lets the media view keep the video's aspect ratio.
        mediaView.setVideoSize(NativeVideoHolder.getVideoWidth(), NativeVideoHolder.getVideoHeight());
        // The detail page always plays with sound; the holder's own sound flag is applied again by
        // prepareForDetail on exit.
        setVideoMuted(false);
        startVideo(false);
        // If the views still sit in the list container, they are removed here and attachment is
        // retried after 50 ms.
        NativeVideoHolder.attachViews(mediaView, videoView, controllerView, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && wasPlaying) {
            videoView.start();
        }
    }
}
