/*
 * Binds CleanOffActivity's title and tip text views to its fields by id, checking their types and
 * failing at bind time if either is missing. unbind() nulls both fields and throws if it is called
 * twice.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;

public class CleanOffActivity_ViewBinding implements Unbinder {
  private CleanOffActivity target;

  @UiThread
  public CleanOffActivity_ViewBinding(CleanOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanOffActivity_ViewBinding(CleanOffActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_clean_tip = Utils.findRequiredViewAsType(source, R.id.tv_clean_tip, "field 'tv_clean_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanOffActivity target = this.target;
    // The target doubles as the bound flag, so a repeated unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_clean_tip = null;
  }
}
