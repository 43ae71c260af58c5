/*
 * Looks up the six view fields of VirusScanActivity in its layout by id. None of them gets a click
 * listener. unbind nulls every field, and a second call throws.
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
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

public class VirusScanActivity_ViewBinding implements Unbinder {
  private VirusScanActivity target;

  @UiThread
  public VirusScanActivity_ViewBinding(VirusScanActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirusScanActivity_ViewBinding(VirusScanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type. The quoted text names the field
    // in that error.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vs_view = Utils.findRequiredViewAsType(source, R.id.vs_view, "field 'vs_view'", VirusScanView.class);
    target.sv_storm = Utils.findRequiredViewAsType(source, R.id.sv_storm, "field 'sv_storm'", StormVirusView.class);
    target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirusScanActivity target = this.target;
    // Guards against unbinding twice, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.vs_view = null;
    target.sv_storm = null;
    target.big_ads_img = null;
  }
}
