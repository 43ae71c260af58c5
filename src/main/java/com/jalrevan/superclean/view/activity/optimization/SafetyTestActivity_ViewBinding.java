/*
 * Binds the four views that SafetyTestActivity's layout provides to the activity's public fields
 * using ButterKnife helpers. The constructor does every lookup at once, and unbind clears the
 * fields again; unbind may run only once per instance.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

import butterknife.internal.Utils;

public class SafetyTestActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks this binding as cleared, which is how a
   * repeated unbind is detected.
   */
  private SafetyTestActivity target;

  @UiThread
  public SafetyTestActivity_ViewBinding(SafetyTestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyTestActivity_ViewBinding(SafetyTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type, so layout ids and these fields must stay in step.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vs_view = Utils.findRequiredViewAsType(source, R.id.vs_view, "field 'vs_view'", VirusScanView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.vs_view = null;
  }
}
