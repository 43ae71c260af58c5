/*
 * Binds CleanFileActivity's views to its fields and sends taps on the back and clean views to the
 * activity's onClick. Each view is looked up by id in the source view and checked for type. A
 * missing or wrongly typed view fails at bind time. unbind() clears the fields and removes both
 * click listeners.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;

public class CleanFileActivity_ViewBinding implements Unbinder {
  private CleanFileActivity target;

  /**
   * Kept only so unbind can detach the listener from the back view.
   */
  private View backView;

  /**
   * Kept only so unbind can detach the listener from the clean view.
   */
  private View cleanView;

  @UiThread
  public CleanFileActivity_ViewBinding(CleanFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileActivity_ViewBinding(final CleanFileActivity target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    View view;
    // Looked up once as a plain view so the same object serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // A ButterKnife debounced listener; both views call the same onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.cb_all_selected = Utils.findRequiredViewAsType(source, R.id.cb_all_selected, "field 'cb_all_selected'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onClick'");
    target.tv_clean = Utils.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    cleanView = view;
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
    CleanFileActivity target = this.target;
    // A second unbind throws rather than passing through again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.recycler_view = null;
    target.cb_all_selected = null;
    target.tv_clean = null;

    // Clearing the listeners drops the anonymous classes' reference to the activity held by these
    // views.
    backView.setOnClickListener(null);
    backView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
