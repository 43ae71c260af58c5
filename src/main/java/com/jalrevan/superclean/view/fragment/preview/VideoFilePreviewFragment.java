/*
 * Wraps a VideoView, full width and centred, in a FrameLayout with a MediaController; onHide and
 * onPause both stop playback.
 */
package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalrevan.superclean.model.clean.CleanObject;

/** Plays the file with the system player controls; it pauses when the page is left. */
public class VideoFilePreviewFragment extends BaseFilePreviewFragment {
    private VideoView videoView;

    public VideoFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }

    @Override
    protected View createContentView(Context context) {
        FrameLayout root = new FrameLayout(context);
        videoView = new VideoView(context);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        // Only sets the path; nothing here calls start, so playback waits for the controls.
        videoView.setVideoPath(cleanObject.filePath);
        return root;
    }

    @Override
    public void onHide() {
        // videoView is null until the content view is built, so an early onHide or onPause does
        // nothing.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback even when no page switch called onHide.
        onHide();
    }
}
