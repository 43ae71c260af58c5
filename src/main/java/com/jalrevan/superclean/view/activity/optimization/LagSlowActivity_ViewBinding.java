/*
 * Binds the seven @BindView fields of LagSlowActivity to views of its layout and clears them
 * again. The one-argument constructor looks them up under the activity window's decor view, and
 * unbind sets every field back to null.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

public class LagSlowActivity_ViewBinding implements Unbinder {
  private LagSlowActivity target;

  @UiThread
  public LagSlowActivity_ViewBinding(LagSlowActivity target) {
    // Views are searched in the whole window, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LagSlowActivity_ViewBinding(LagSlowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vs_view = Utils.findRequiredViewAsType(source, R.id.vs_view, "field 'vs_view'", VirusScanView.class);
    target.boostNewResultView = Utils.findRequiredViewAsType(source, R.id.boost_result_view, "field 'boostNewResultView'", BoostNewResultView.class);
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", RelativeLayout.class);
    target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LagSlowActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.vs_view = null;
    target.boostNewResultView = null;
    target.layout_result = null;
    target.big_ads_img = null;
  }
}
