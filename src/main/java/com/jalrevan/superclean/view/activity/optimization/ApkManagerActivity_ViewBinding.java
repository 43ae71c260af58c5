/*
 * Binds the activity's annotated view fields to the views with matching ids and routes clicks on
 * sort, iv_search and back to the activity's onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and removing the listeners; a binding can be unbound only once.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.jdql.R;

public class ApkManagerActivity_ViewBinding implements Unbinder {
  private ApkManagerActivity target;

  /**
   * Kept only so unbind can remove the click listeners set here.
   */
  private View viewSearch;

  private View viewSort;

  private View viewBack;

  @UiThread
  public ApkManagerActivity_ViewBinding(ApkManagerActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApkManagerActivity_ViewBinding(final ApkManagerActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if an id is missing or has the wrong type, so the
    // layout must contain every bound id.
    target.title_root_view = Utils.findRequiredViewAsType(source, R.id.title_root_view, "field 'title_root_view'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onClick'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", ImageView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_appmanager_vp, "field 'viewPager'", ViewPager.class);
    target.short_video_lottie_scan = Utils.findRequiredViewAsType(source, R.id.short_video_lottie_scan, "field 'short_video_lottie_scan'", LottieAnimationView.class);
    target.layout_scan = Utils.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'");
    target.tv_scan_path = Utils.findRequiredViewAsType(source, R.id.tv_scan_path, "field 'tv_scan_path'", TextView.class);
    // back has no field of its own; the view is kept only in viewBack for its click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    ApkManagerActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_root_view = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.sort = null;
    target.iv_search = null;
    target.et_search = null;
    target.viewPager = null;
    target.short_video_lottie_scan = null;
    target.layout_scan = null;
    target.tv_scan_path = null;

    // Removing the listeners frees the references they hold to the activity.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
