/*
 * Static hand-off point that lets one screen pass its video view, controller view, video size,
 * sound flag and controller listener to another screen and get them back. The container is held
 * only weakly, so the holder does not keep it alive; the other references are strong until reset
 * clears them. The usual order is: setters on the source side, getters and attachViews on the
 * receiving page, then prepareForDetail and reattachViews when it closes. reattachViews ends in
 * reset, which puts every field back to its default.
 */
package com.tencent.klevin.ads.nativ.view;

import android.view.ViewGroup;

import com.tencent.klevin.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class NativeVideoHolder {

    /**
     * Weak, so the container may already be collected; getContainer then returns null.
     */
    private static WeakReference<ViewGroup> containerRef;
    private static CustomVideoView videoView;
    private static VideoControllerView controllerView;
    private static int savedVideoWidth;
    private static int savedVideoHeight;
    /**
     * Defaults to true and returns to true in reset.
     */
    private static boolean soundEnabled = true;
    private static VideoControllerView.ControllerListener controllerListener;

    public static ViewGroup getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    public static void setVideoWidth(int videoWidth) {
        NativeVideoHolder.savedVideoWidth = videoWidth;
    }

    public interface RestoreCallback {
        void run();
    }

    public static void setContainer(ViewGroup container) {
        containerRef = new WeakReference<>(container);
    }

    /**
     * Returns silently if any argument is null, and then the restore callback never runs.
     */
    public static void attachViews(final ViewGroup container, final CustomVideoView videoView, final VideoControllerView controllerView, final RestoreCallback restoreCallback) {
        if (container == null || videoView == null || controllerView == null) {
            return;
        }

        // A view still in another parent is removed first; adding is postponed 50 ms and the whole
        // method runs again. On that pass neither view has a parent, so both are added. Example:
        // views still in the list container get removed now and re-added 50 ms later.
        boolean needPostponed = false;
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            needPostponed = true;
        }

        if (controllerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) controllerView.getParent()).removeView(controllerView);
            needPostponed = true;
        }

        if (needPostponed) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachViews(container, videoView, controllerView, restoreCallback);
                }
            }, 50L);
        } else {
            // The video is added before the controller so the controller draws on top of it.
            container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(controllerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Runs only after both views were actually added.
            if (restoreCallback != null) {
                restoreCallback.run();
            }
        }
    }

    public static void setVideoView(CustomVideoView video) {
        videoView = video;
    }

    public static void setControllerListener(VideoControllerView.ControllerListener listener) {
        controllerListener = listener;
    }

    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public static void setVideoHeight(int videoHeight) {
        NativeVideoHolder.savedVideoHeight = videoHeight;
    }

    public static CustomVideoView getVideoView() {
        return videoView;
    }

    public static boolean isVideoView(CustomVideoView view) {
        // Identity comparison, not equals.
        return view == videoView;
    }

    public static void setControllerView(VideoControllerView controller) {
        controllerView = controller;
    }

    public static VideoControllerView getControllerView() {
        return controllerView;
    }

    public static VideoControllerView.ControllerListener getControllerListener() {
        return controllerListener;
    }

    public static int getVideoWidth() {
        return savedVideoWidth;
    }

    public static int getVideoHeight() {
        return savedVideoHeight;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Without a container (never set or already collected), the holder resets at once. Otherwise
     * reset runs only after the views are re-added, possibly 50 ms later.
     */
    public static void reattachViews() {
        ViewGroup container = getContainer();
        if (container == null) {
            reset();
            return;
        }
        attachViews(container, getVideoView(), getControllerView(), new RestoreCallback() {
            @Override
            public void run() {
                reset();
            }
        });
    }

    /**
     * Disables controller visibility changes, switches the controller to mini mode and restores
     * its listener. A true sound flag unmutes and a false one mutes.
     */
    public static void prepareForDetail() {
        if (videoView != null) {
            videoView.setDisableChangeControllerVisibility(true);
            if (isSoundEnabled()) {
                videoView.unmute();
            } else {
                videoView.mute();
            }
        }
        if (controllerView != null) {
            controllerView.setControlMode(VideoControllerView.CONTROL_MODE_MINI);
            controllerView.setControllerListener(getControllerListener());
        }
    }

    /**
     * Drops every reference and restores the defaults: zero size, sound on, no container, views or
     * listener.
     */
    public static void reset() {
        containerRef = null;
        videoView = null;
        controllerView = null;
        controllerListener = null;
        savedVideoWidth = 0;
        savedVideoHeight = 0;
        soundEnabled = true;
    }
}
