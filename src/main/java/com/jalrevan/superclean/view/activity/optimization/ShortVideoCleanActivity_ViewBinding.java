/*
 * Connects ShortVideoCleanActivity's view fields to the views in its layout by id, and routes
 * clicks on iv_back, layout_clean and tv_clean_all to its onClick. The constructor must run before
 * any field is used. unbind clears both the fields and the listeners, and may run only once.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.jdql.R;

public class ShortVideoCleanActivity_ViewBinding implements Unbinder {
  private ShortVideoCleanActivity target;

  /**
   * The three clicked views are kept here so unbind can detach their listeners.
   */
  private View backView;

  private View cleanView;

  private View cleanAllView;

  @UiThread
  public ShortVideoCleanActivity_ViewBinding(ShortVideoCleanActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoCleanActivity_ViewBinding(final ShortVideoCleanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener lets one click through, then ignores further clicks until it
    // re-enables itself on the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_deep_size = Utils.findRequiredViewAsType(source, R.id.tv_deep_size, "field 'tv_deep_size'", TextView.class);
    target.tv_select_size = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tv_select_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clean, "field 'layout_clean' and method 'onClick'");
    target.layout_clean = Utils.castView(view, R.id.layout_clean, "field 'layout_clean'", LinearLayout.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.short_video_lottie_scan = Utils.findRequiredViewAsType(source, R.id.short_video_lottie_scan, "field 'short_video_lottie_scan'", LottieAnimationView.class);
    target.layout_scan = Utils.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'");
    target.iv_scan_bg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'iv_scan_bg'", ImageView.class);
    target.tv_scan_path = Utils.findRequiredViewAsType(source, R.id.tv_scan_path, "field 'tv_scan_path'", TextView.class);
    // tv_clean_all has no field in the activity. Only its listener is set, and only cleanAllView
    // keeps the view.
    view = Utils.findRequiredView(source, R.id.tv_clean_all, "method 'onClick'");
    cleanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoCleanActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_deep_size = null;
    target.tv_select_size = null;
    target.layout_clean = null;
    target.recyclerView = null;
    target.short_video_lottie_scan = null;
    target.layout_scan = null;
    target.iv_scan_bg = null;
    target.tv_scan_path = null;

    // Clearing the listeners stops the views holding the anonymous listeners, which reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    cleanAllView.setOnClickListener(null);
    cleanAllView = null;
  }
}
