/*
 * Binds CleanFunctionFileCleanFragment to its layout. The constructor assigns four description and
 * four warning text views and four clickable RelativeLayout rows (video, image, audio, document).
 * A click on any row goes to the fragment's single onClick, which receives the clicked view to
 * tell the rows apart. Each row is also kept in a private field so unbind can remove its listener.
 * unbind nulls the fragment fields, detaches the four listeners and may run only once.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;

/**
 * Being final, it has no subclass that would need a super call from unbind.
 */
public final class CleanFunctionFileCleanFragment_ViewBinding implements Unbinder {
  private CleanFunctionFileCleanFragment target;

  /**
   * These hold the views that carry the click listeners, kept apart from the fragment's fields so
   * unbind can still detach the listeners after those fields are nulled.
   */
  private View videoCleanClickView;

  private View imageCleanClickView;

  private View audioCleanClickView;

  private View docCleanClickView;

  @UiThread
  public CleanFunctionFileCleanFragment_ViewBinding(final CleanFunctionFileCleanFragment target,
      View source) {
    this.target = target;

    // Reused for each row: first found uncast to take the listener, then cast to RelativeLayout
    // for the typed field.
    View view;
    target.videoCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_video_clean_des, "field 'videoCleanDes'", TextView.class);
    target.imageCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_image_clean_des, "field 'imageCleanDes'", TextView.class);
    target.audioCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_audio_clean_des, "field 'audioCleanDes'", TextView.class);
    target.docCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_doc_clean_des, "field 'docCleanDes'", TextView.class);
    target.videoCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_video_clean_warn, "field 'videoCleanWarn'", TextView.class);
    target.imageCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_image_clean_warn, "field 'imageCleanWarn'", TextView.class);
    target.audioCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_audio_clean_warn, "field 'audioCleanWarn'", TextView.class);
    target.docCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_doc_clean_warn, "field 'docCleanWarn'", TextView.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.rl_video_clean, "field 'videoCleanRl' and method 'onClick'");
    target.videoCleanRl = Utils.castView(view, R.id.rl_video_clean, "field 'videoCleanRl'", RelativeLayout.class);
    videoCleanClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image_clean, "field 'imageCleanRl' and method 'onClick'");
    target.imageCleanRl = Utils.castView(view, R.id.rl_image_clean, "field 'imageCleanRl'", RelativeLayout.class);
    imageCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audio_clean, "field 'audioCleanRl' and method 'onClick'");
    target.audioCleanRl = Utils.castView(view, R.id.rl_audio_clean, "field 'audioCleanRl'", RelativeLayout.class);
    audioCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doc_clean, "field 'docCleanRl' and method 'onClick'");
    target.docCleanRl = Utils.castView(view, R.id.rl_doc_clean, "field 'docCleanRl'", RelativeLayout.class);
    docCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CleanFunctionFileCleanFragment target = this.target;
    // A second call throws, as the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCleanDes = null;
    target.imageCleanDes = null;
    target.audioCleanDes = null;
    target.docCleanDes = null;
    target.videoCleanWarn = null;
    target.imageCleanWarn = null;
    target.audioCleanWarn = null;
    target.docCleanWarn = null;
    target.videoCleanRl = null;
    target.imageCleanRl = null;
    target.audioCleanRl = null;
    target.docCleanRl = null;

    // Removing the listeners stops the rows from reaching the fragment through the anonymous click
    // callbacks.
    videoCleanClickView.setOnClickListener(null);
    videoCleanClickView = null;
    imageCleanClickView.setOnClickListener(null);
    imageCleanClickView = null;
    audioCleanClickView.setOnClickListener(null);
    audioCleanClickView = null;
    docCleanClickView.setOnClickListener(null);
    docCleanClickView = null;
  }
}
