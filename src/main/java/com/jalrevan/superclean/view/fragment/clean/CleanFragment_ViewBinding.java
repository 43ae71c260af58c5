/*
 * Binds CleanFragment's public view fields to the views of its inflated layout. The constructor
 * looks up each id in source, checks the view's class and assigns it to the field, and unbind sets
 * every field back to null. A missing id or a view of the wrong class makes ButterKnife throw,
 * naming the field given in the quoted description. Because the fields are null after unbind,
 * CleanFragment's animation callbacks test them before use. Each binding can be unbound only once.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrevan.superclean.jdql.R;

public class CleanFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private CleanFragment target;

  @UiThread
  public CleanFragment_ViewBinding(CleanFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'loadingTv'", TextView.class);
    target.usesUnit = Utils.findRequiredViewAsType(source, R.id.uses_unit, "field 'usesUnit'", TextView.class);
    target.headerProgress = Utils.findRequiredViewAsType(source, R.id.header_progress, "field 'headerProgress'", ProgressBar.class);
    target.iconSdCard = Utils.findRequiredViewAsType(source, R.id.icon_sd_card, "field 'iconSdCard'", ImageView.class);
    target.usedSize = Utils.findRequiredViewAsType(source, R.id.used_size, "field 'usedSize'", TextView.class);
    target.storageSize = Utils.findRequiredViewAsType(source, R.id.storage_size, "field 'storageSize'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
    target.allLoading = Utils.findRequiredViewAsType(source, R.id.all_loading, "field 'allLoading'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.topFreeTitle = Utils.findRequiredViewAsType(source, R.id.top_free_title, "field 'topFreeTitle'", TextView.class);
    target.topFreeDot = Utils.findRequiredViewAsType(source, R.id.top_free_dot, "field 'topFreeDot'", ImageView.class);
    target.ivVipAnim = Utils.findRequiredViewAsType(source, R.id.iv_vip_anim, "field 'ivVipAnim'", RelativeLayout.class);
    target.topPay = Utils.findRequiredViewAsType(source, R.id.top_pay, "field 'topPay'", FrameLayout.class);
    // viewAppLockTips is declared as a plain View, so findRequiredView is enough and no cast is
    // needed.
    target.viewAppLockTips = Utils.findRequiredView(source, R.id.view_app_lock_tips, "field 'viewAppLockTips'");
    target.rlAppLock = Utils.findRequiredViewAsType(source, R.id.rl_app_lock, "field 'rlAppLock'", RelativeLayout.class);
    target.flAppLock = Utils.findRequiredViewAsType(source, R.id.fl_app_lock, "field 'flAppLock'", FrameLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tuiABigClose = Utils.findRequiredViewAsType(source, R.id.tui_a_big_close, "field 'tuiABigClose'", ImageView.class);
    target.tuiABig = Utils.findRequiredViewAsType(source, R.id.tui_a_big, "field 'tuiABig'", ImageView.class);
    target.tuiABigRoot = Utils.findRequiredViewAsType(source, R.id.tui_a_big_root, "field 'tuiABigRoot'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.cleanBack = Utils.findRequiredViewAsType(source, R.id.iv_clean_back, "field 'cleanBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are cleared.
    this.target = null;

    // After this the fragment must not touch these views until a new binding assigns them again.
    target.loadingView = null;
    target.loadingTv = null;
    target.usesUnit = null;
    target.headerProgress = null;
    target.iconSdCard = null;
    target.usedSize = null;
    target.storageSize = null;
    target.flProgress = null;
    target.scanning = null;
    target.allLoading = null;
    target.appbarLayout = null;
    target.ivVip = null;
    target.topFreeTitle = null;
    target.topFreeDot = null;
    target.ivVipAnim = null;
    target.topPay = null;
    target.viewAppLockTips = null;
    target.rlAppLock = null;
    target.flAppLock = null;
    target.rlv = null;
    target.tuiABigClose = null;
    target.tuiABig = null;
    target.tuiABigRoot = null;
    target.rootLayout = null;
    target.cleanBack = null;
  }
}
