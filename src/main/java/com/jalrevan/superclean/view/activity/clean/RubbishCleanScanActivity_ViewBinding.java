/*
 * Binds RubbishCleanScanActivity's annotated fields with ButterKnife. The constructor looks up
 * each required view by id and assigns it to the matching field. Clicks on the back and clean
 * buttons are routed to the activity's onClick through debouncing listeners. unbind nulls the
 * fields, detaches both listeners, and throws if called a second time.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.IncreaseLinearlayout;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.virusview.RubbishScanView;

public class RubbishCleanScanActivity_ViewBinding implements Unbinder {
  private RubbishCleanScanActivity target;

  private View ivBackView;

  private View cleanBtnView;

  @UiThread
  public RubbishCleanScanActivity_ViewBinding(RubbishCleanScanActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishCleanScanActivity_ViewBinding(final RubbishCleanScanActivity target, View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
    // The view is looked up once and used both as the iv_back field and as a click source; the
    // description string names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.layout_rubbish_scan_increaseLayout = Utils.findRequiredViewAsType(source, R.id.layout_rubbish_scan_increase_layout, "field 'layout_rubbish_scan_increaseLayout'", IncreaseLinearlayout.class);
    target.vs_view = Utils.findRequiredViewAsType(source, R.id.vs_view, "field 'vs_view'", RubbishScanView.class);
    target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
    target.tv_file_path = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tv_file_path'", TextView.class);
    target.tv_all_data = Utils.findRequiredViewAsType(source, R.id.tv_all_data, "field 'tv_all_data'", IncreaseLinearlayout.class);
    target.mLstTreeView = Utils.findRequiredViewAsType(source, R.id.rubbish_list_rlv, "field 'mLstTreeView'", ListView.class);
    // The clean button has no field, only a click listener, so this class keeps it in cleanBtnView
    // to detach it in unbind.
    view = Utils.findRequiredView(source, R.id.clean_btn, "method 'onClick'");
    cleanBtnView = view;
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
    RubbishCleanScanActivity target = this.target;
    // Clearing target marks the bindings as released, so a second unbind fails here before
    // touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.layout_bottom = null;
    target.layout_rubbish_scan_increaseLayout = null;
    target.vs_view = null;
    target.big_ads_img = null;
    target.tv_file_path = null;
    target.tv_all_data = null;
    target.mLstTreeView = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
  }
}
