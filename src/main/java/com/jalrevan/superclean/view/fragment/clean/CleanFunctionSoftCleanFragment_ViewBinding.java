/*
 * Connects CleanFunctionSoftCleanFragment's fields to views under source at construction, in four
 * blocks of a description label, a warning label and a clickable row. Each row view is found once,
 * cast to RelativeLayout, stored in clickViews and given a debouncing listener that calls
 * target.onClick. unbind clears every field, detaches the listeners and drops the target, and may
 * be called only once.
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
 * Butter Knife binding for CleanFunctionSoftCleanFragment: four rows with their description and
 * warning labels; every row click goes to target.onClick.
 */
public final class CleanFunctionSoftCleanFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind is detected.
   */
  private CleanFunctionSoftCleanFragment target;

  /**
   * Slots 0 to 3 hold the WeChat, QQ, short-video and unused-APK rows, in that order.
   */
  private View[] clickViews = new View[4];

  @UiThread
  public CleanFunctionSoftCleanFragment_ViewBinding(final CleanFunctionSoftCleanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of the wrong type, and the quoted text
    // names the field in that error.
    target.wxCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_wx_clean_des, "field 'wxCleanDes'", TextView.class);
    target.wxCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_wx_clean_warn, "field 'wxCleanWarn'", TextView.class);
    // One lookup serves both the field and the click, so the error text names both.
    view = Utils.findRequiredView(source, R.id.rl_wx_clean, "field 'wxCleanRl' and method 'onClick'");
    target.wxCleanRl = Utils.castView(view, R.id.rl_wx_clean, "field 'wxCleanRl'", RelativeLayout.class);
    clickViews[0] = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QQ row follows the same pattern and takes slot 1.
    target.qqCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_qq_clean_des, "field 'qqCleanDes'", TextView.class);
    target.qqCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_qq_clean_warn, "field 'qqCleanWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq_clean, "field 'qqCleanRl' and method 'onClick'");
    target.qqCleanRl = Utils.castView(view, R.id.rl_qq_clean, "field 'qqCleanRl'", RelativeLayout.class);
    clickViews[1] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The short-video row follows the same pattern and takes slot 2.
    target.svCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_short_video_clean_des, "field 'svCleanDes'", TextView.class);
    target.svCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_short_video_clean_warn, "field 'svCleanWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_short_video_clean, "field 'svCleanRl' and method 'onClick'");
    target.svCleanRl = Utils.castView(view, R.id.rl_short_video_clean, "field 'svCleanRl'", RelativeLayout.class);
    clickViews[2] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unused-APK row follows the same pattern and takes slot 3.
    target.uaCleanDes = Utils.findRequiredViewAsType(source, R.id.tv_unused_apk_clean_des, "field 'uaCleanDes'", TextView.class);
    target.uaCleanWarn = Utils.findRequiredViewAsType(source, R.id.tv_unused_apk_clean_warn, "field 'uaCleanWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_unused_apk_clean, "field 'uaCleanRl' and method 'onClick'");
    target.uaCleanRl = Utils.castView(view, R.id.rl_unused_apk_clean, "field 'uaCleanRl'", RelativeLayout.class);
    clickViews[3] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CleanFunctionSoftCleanFragment target = this.target;
    // A second call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer references
    // the fragment.
    this.target = null;

    target.wxCleanRl = null;
    target.wxCleanDes = null;
    target.wxCleanWarn = null;
    target.qqCleanRl = null;
    target.qqCleanDes = null;
    target.qqCleanWarn = null;
    target.svCleanRl = null;
    target.svCleanDes = null;
    target.svCleanWarn = null;
    target.uaCleanRl = null;
    target.uaCleanDes = null;
    target.uaCleanWarn = null;

    // Removing the listeners stops the rows from holding the fragment through their click
    // handlers.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Clearing clickViews releases the row views.
    clickViews = null;
  }
}
