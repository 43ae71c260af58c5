/*
 * Binds SafetyTestListActivity's title bar, back icon, title text and recycler view to its fields.
 * It routes back-icon clicks through a debouncing listener to the activity's onClick. The back
 * view is kept so unbind can detach that listener as well as null the fields.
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

public class SafetyTestListActivity_ViewBinding implements Unbinder {
  private SafetyTestListActivity target;

  /**
   * Kept only so unbind can remove the click listener; that listener captures the activity, so
   * leaving it attached would keep a reference to the target.
   */
  private View backView;

  @UiThread
  public SafetyTestListActivity_ViewBinding(SafetyTestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyTestListActivity_ViewBinding(final SafetyTestListActivity target, View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
    // The back icon is looked up once and then cast because the same view is both a field and a
    // click source; the quoted description appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyTestListActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
