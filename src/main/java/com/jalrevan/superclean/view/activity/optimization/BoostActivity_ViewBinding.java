/*
 * Binds the views of BoostActivity's layout to that activity's public fields, and can release them
 * again. The constructor looks up each view by id in the source view and checks its type. A
 * missing or wrongly typed view raises an exception at bind time rather than a null later.
 * unbind() sets the same fields back to null so the activity no longer holds the view tree.
 * Neither method registers a listener, so unbind has only fields to clear.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewRocketView;

/**
 * Holds no click bindings, so no extra view references are kept beyond the target.
 */
public class BoostActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null, and a second unbind then fails.
   */
  private BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    this.target = target;

    // The field named title_layout is bound to the toolbar id, not to an id that matches its name.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.boost_new_rocket_view = Utils.findRequiredViewAsType(source, R.id.boost_new_rocket_view, "field 'boost_new_rocket_view'", BoostNewRocketView.class);
    target.boostNewResultView = Utils.findRequiredViewAsType(source, R.id.boost_result_view, "field 'boostNewResultView'", BoostNewResultView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tv_free_str = Utils.findRequiredViewAsType(source, R.id.tv_free_str, "field 'tv_free_str'", TextView.class);
    target.layout_guide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layout_guide'", LinearLayout.class);
    target.layout_size = Utils.findRequiredViewAsType(source, R.id.layout_size, "field 'layout_size'", LinearLayout.class);
    target.tv_guide_size = Utils.findRequiredViewAsType(source, R.id.tv_guide_size, "field 'tv_guide_size'", TextView.class);
    target.tv_guide_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip1, "field 'tv_guide_tip1'", TextView.class);
    target.tv_guide_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip2, "field 'tv_guide_tip2'", TextView.class);
    target.tv_clean_now = Utils.findRequiredViewAsType(source, R.id.tv_clean_now, "field 'tv_clean_now'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_guide_type = Utils.findRequiredViewAsType(source, R.id.iv_guide_type, "field 'iv_guide_type'", ImageView.class);
    // NativeMediaView is checked like any other type, so the layout must declare that exact class
    // or a subclass under big_ads_img.
    target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostActivity target = this.target;
    // Fails fast on a second unbind instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before the fields, so a failure part way still leaves this binding marked
    // as cleared.
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.boost_new_rocket_view = null;
    target.boostNewResultView = null;
    target.tvSize = null;
    target.tvUnit = null;
    target.tv_free_str = null;
    target.layout_guide = null;
    target.layout_size = null;
    target.tv_guide_size = null;
    target.tv_guide_tip1 = null;
    target.tv_guide_tip2 = null;
    target.tv_clean_now = null;
    target.tv_time = null;
    target.iv_guide_type = null;
    target.big_ads_img = null;
  }
}
