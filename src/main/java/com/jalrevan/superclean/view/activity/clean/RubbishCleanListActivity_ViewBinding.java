/*
 * Fills the four view fields of RubbishCleanListActivity by id, and each view must exist with the
 * expected type. Back-icon taps are routed through a debouncing listener to the activity's
 * onClick. The one-argument constructor searches the window's decor view. unbind clears the fields
 * and the listener, and a second call throws.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.IncreaseLinearlayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RubbishCleanListActivity_ViewBinding implements Unbinder {
  private RubbishCleanListActivity target;

  private View backView;

  @UiThread
  public RubbishCleanListActivity_ViewBinding(RubbishCleanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishCleanListActivity_ViewBinding(final RubbishCleanListActivity target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The back view is kept so that unbind can remove its click listener after the field has been
    // cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_all_data = Utils.findRequiredViewAsType(source, R.id.tv_all_data, "field 'tv_all_data'", IncreaseLinearlayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishCleanListActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_all_data = null;

    // Removing the listener ensures a late tap can no longer call onClick on the released
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
