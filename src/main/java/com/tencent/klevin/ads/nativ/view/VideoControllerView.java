/*
 * Overlay drawn over the video, built from a bottom progress line, a cover image, a central
 * loading spinner, a top-right mute button and a central play/pause button. The show* state
 * methods set playState, and playState decides which of these is visible and whether show() may
 * reveal the buttons. Mini mode shows only the play button; full mode adds the mute button and
 * hides both 2 s after they are shown or tapped. A play button tap goes to the ControllerListener
 * when one is set, otherwise straight to the VideoPlayer.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.base.image.ImageLoadListener;
import com.tencent.klevin.base.image.ImageLoader;
import com.tencent.klevin.ads.widget.LinearProgressBar;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.UrlUtils;

public class VideoControllerView extends FrameLayout implements ControllerView {


    private ImageView coverView;
    private ProgressBar loadingBar;
    private LinearProgressBar progressBar;
    private ImageView playButton;
    private ImageView muteButton;
    /**
     * When non-null, play button taps are delegated here and the player is not touched.
     */
    private ControllerListener controllerListener;

    /**
     * Kept apart from the View's own visibility; isShown is overridden to return it.
     */
    private boolean controlsVisible;

    private String coverUrl;
    private boolean coverLoaded;

    private VideoPlayer mediaPlayer;

    /**
     * Starts at 0, which is mini mode.
     */
    private int controlMode;

    public static final int CONTROL_MODE_MINI = 0;
    public static final int CONTROL_MODE_FULL = 1;

    private static final int STATE_LOADING = 0x01;
    private static final int STATE_IDLE = 0x02;
    private static final int STATE_PROGRESS = 0x03;
    private static final int STATE_STOPPED = 0x04;
    private static final int STATE_COVER = 0x05;
    private static final int STATE_ERROR = 0x06;
    /**
     * Starts at 0, which matches none of the states above, so show() is allowed before any state
     * method has been called.
     */
    private int playState;

    /**
     * Last applied play button size; the layout params change only when the computed size differs.
     */
    private int lastButtonSize;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // A transparent background lets the video beneath show through.
        setBackgroundColor(Color.parseColor("#00000000"));

        // Children are added in stacking order, so the full-size cover draws over the progress
        // bar; the state methods show one and hide the other.
        progressBar = new LinearProgressBar(context);
        progressBar.setColors(getResources().getColor(R.color.klevin_native_video_progress_background_color),
                getResources().getColor(R.color.klevin_native_video_progress_foreground_color));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 4));
        params.gravity = Gravity.BOTTOM;
        addView(progressBar, params);

        coverView = new ImageView(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(coverView, params);

        loadingBar = new ProgressBar(context);
        params = new LayoutParams(DisplayUtils.dp2px(context, 40), DisplayUtils.dp2px(context, 40));
        params.gravity = Gravity.CENTER;
        addView(loadingBar, params);

        // A 24 dp mute button in the top-right corner with an 8 dp margin; it starts hidden.
        muteButton = new ImageView(context);
        int margin = DisplayUtils.dp2px(context, 8);
        params = new LayoutParams(DisplayUtils.dp2px(context, 24), DisplayUtils.dp2px(context, 24));
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.topMargin = params.rightMargin = margin;
        addView(muteButton, params);
        muteButton.setVisibility(GONE);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
                // In full mode every tap restarts the 2 s auto-hide timer.
                if (isFullControlMode()) {
                    scheduleAutoHide(false);
                }
            }
        });

        playButton = new ImageView(context);
        // Starts at 68 dp; updatePlayButton later rescales it to the view width.
        int size = DisplayUtils.dp2px(context, 68);
        params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addView(playButton, params);
        playButton.setVisibility(GONE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick();
                if (isFullControlMode()) {
                    scheduleAutoHide(false);
                }
            }
        });
    }

    private boolean isFullControlMode() {
        return controlMode == CONTROL_MODE_FULL;
    }

    private void toggleMute() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isMuted()) {
            mediaPlayer.unmute();
        } else {
            mediaPlayer.mute();
        }
        updateMuteState();
    }

    private void onPlayButtonClick() {
        // Taps are ignored while loading or stopped.
        if (playState == STATE_LOADING || playState == STATE_STOPPED) {
            return;
        }

        if (controllerListener != null) {
            // With a listener, the error state maps to retry and every other state to toggle play;
            // the local player logic below is skipped.
            if (playState == STATE_ERROR) {
                controllerListener.onRetry();
            } else {
                controllerListener.onTogglePlay();
            }
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        // The first play from the cover state switches to progress display and resets the bar to
        // 0.
        if (playState == STATE_COVER) {
            showProgressBar();
            progressBar.setProgress(0);
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        // The icon is refreshed 100 ms later, after the player's state has changed; a new tap
        // cancels any pending refresh so only one runs.
        removeCallbacks(updateButtonTask);
        postDelayed(updateButtonTask, 100);
    }


    @Override
    public void show() {
        // Does nothing if already shown, and refuses while loading or stopped.
        if (!isShown()) {
            if (playState == STATE_LOADING || playState == STATE_STOPPED) {
                return;
            }
            controlsVisible = true;
            playButton.setVisibility(VISIBLE);
            updatePlayButton();
            if (isFullControlMode()) {
                muteButton.setVisibility(VISIBLE);
                updateMuteState();
                scheduleAutoHide(false);
            }
        }
    }

    /**
     * True only cancels a pending hide; false restarts the 2 s countdown.
     */
    private void scheduleAutoHide(boolean cancel) {
        removeCallbacks(hideControlsTask);
        if (!cancel) {
            postDelayed(hideControlsTask, 2000);
        }
    }

    public void setPlaybackProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * An empty URL is ignored and keeps the previous cover; coverLoaded is set when loading
     * finishes and is read by showCoverState.
     */
    public void loadCover(String url) {
        if (UrlUtils.isEmpty(url)) {
            return;
        }
        this.coverUrl = url;
        ImageLoader.getInstance().load(coverUrl).into(coverView, new ImageLoadListener() {
            @Override
            public void onSuccess() {
                coverLoaded = true;
            }

            @Override
            public void onError(Exception e) {
                coverLoaded = false;
            }
        });
    }

    @Override
    public void hide() {
        // Does nothing if already hidden; in full mode it also cancels a pending auto-hide.
        if (isShown()) {
            controlsVisible = false;
            playButton.setVisibility(GONE);
            if (isFullControlMode()) {
                muteButton.setVisibility(GONE);
                scheduleAutoHide(true);
            }
        }
    }

    @Override
    public void updateMuteState() {
        // With no player bound, the unmuted icon is shown.
        boolean isMuted = mediaPlayer != null && mediaPlayer.isMuted();
        muteButton.setImageResource(isMuted ? R.mipmap.klevin_mute_on : R.mipmap.klevin_mute_off);
    }

    private final Runnable updateButtonTask = new Runnable() {
        @Override
        public void run() {
            updatePlayButton();
        }
    };

    public void updatePlayButton() {
        // The button scales to the view width as 68/360 of it: 720 px wide gives 720·68/360 = 136
        // px. Before layout the width is 0, which equals the initial lastButtonSize, so the 68 dp
        // size is kept.
        int size = getWidth() * 68 / 360;
        if (size != lastButtonSize) {
            lastButtonSize = size;
            ViewGroup.LayoutParams params = playButton.getLayoutParams();
            params.height = size;
            params.width = size;
            playButton.setLayoutParams(params);
        }
        boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        playButton.setImageResource(isPlaying ? R.mipmap.klevin_video_pause : R.mipmap.klevin_video_resume);
    }

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * The cover and the play button are shown so the user can tap to retry.
     */
    public void showError() {
        playState = STATE_ERROR;
        loadingBar.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        show();
    }

    /**
     * The spinner and cover are shown and the controls hidden; show() refuses while in this state.
     */
    public void showLoading() {
        playState = STATE_LOADING;
        loadingBar.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        hide();
    }

    /**
     * Leaves the buttons and the play icon as they were.
     */
    public void showIdle() {
        playState = STATE_IDLE;
        loadingBar.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Hides the cover so the video frames show, and refreshes the play/pause icon.
     */
    public void showProgressBar() {
        playState = STATE_PROGRESS;
        loadingBar.setVisibility(GONE);
        coverView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        updatePlayButton();
    }

    public void showStopped() {
        playState = STATE_STOPPED;
        loadingBar.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        updatePlayButton();
    }

    @Override
    public boolean isShown() {
        return controlsVisible;
    }

    /**
     * The cover is shown only if its image loaded; otherwise the cover view is hidden.
     */
    public void showCoverState() {
        playState = STATE_COVER;
        loadingBar.setVisibility(GONE);
        coverView.setVisibility(coverLoaded ? VISIBLE : GONE);
        progressBar.setVisibility(GONE);
        updatePlayButton();
    }

    public void setControlMode(int controlMode) {
        // Any value outside 0..1 falls back to mini; for example 5 becomes mini.
        if (controlMode < CONTROL_MODE_MINI || controlMode > CONTROL_MODE_FULL) {
            controlMode = CONTROL_MODE_MINI;
        }
        this.controlMode = controlMode;
        // The mute button is visible only when the controls are shown and the mode is full.
        if (isShown()) {
            muteButton.setVisibility(isFullControlMode() ? VISIBLE : GONE);
        } else {
            muteButton.setVisibility(GONE);
        }
        updateMuteState();
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }


    @Override
    public void setMediaPlayer(VideoPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Handed to the controller so play button taps reach the owner instead of driving the player
     * directly.
     */
    public interface ControllerListener {
        void onTogglePlay();

        void onRetry();
    }
}
