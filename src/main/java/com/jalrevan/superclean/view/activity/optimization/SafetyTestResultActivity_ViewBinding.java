/*
 * Binds SafetyTestResultActivity's six view fields and attaches debounced click listeners to the
 * back icon and the layout_finish view, both calling the activity's single onClick. layout_finish
 * is bound only as a click source, so it has no field on the activity. Both click views are kept
 * so unbind can detach their listeners after nulling the fields.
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

import com.jalrevan.superclean.jdql.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SafetyTestResultActivity_ViewBinding implements Unbinder {
  private SafetyTestResultActivity target;

  /**
   * backView and finishView keep the click sources so that their listeners, which capture the
   * activity, can be removed in unbind.
   */
  private View backView;

  private View finishView;

  @UiThread
  public SafetyTestResultActivity_ViewBinding(SafetyTestResultActivity target) {
    // Searches the decor view, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyTestResultActivity_ViewBinding(final SafetyTestResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws with the quoted description, so renaming an id in
    // the layout breaks binding as soon as the screen starts.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_top_layout = Utils.findRequiredViewAsType(source, R.id.ll_top_result, "field 'll_top_layout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_safety_num = Utils.findRequiredViewAsType(source, R.id.tv_safety_num, "field 'tv_safety_num'", TextView.class);
    // Looked up but neither cast nor stored on the activity, since onClick only needs the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.layout_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyTestResultActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views and listeners
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.ll_top_layout = null;
    target.mRecyclerView = null;
    target.tv_safety_num = null;

    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
