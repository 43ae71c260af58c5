/*
 * Connects LargeFileCleanActivity's five view fields to its layout and sends clicks on the back
 * arrow and the clean-all button to the activity's onClick. The two clicked views are kept so that
 * unbind can detach their listeners as well as clear the fields.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;

public class LargeFileCleanActivity_ViewBinding implements Unbinder {
  private LargeFileCleanActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View backClickView;

  private View cleanAllClickView;

  @UiThread
  public LargeFileCleanActivity_ViewBinding(LargeFileCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeFileCleanActivity_ViewBinding(final LargeFileCleanActivity target, View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
    // iv_back is looked up once and serves both as a field and as a click source; tv_clean_all
    // below is only a click source and sets no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener passes a click on to onClick only when no other debounced click
    // was just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_deep_size = Utils.findRequiredViewAsType(source, R.id.tv_deep_size, "field 'tv_deep_size'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clean_all, "method 'onClick'");
    cleanAllClickView = view;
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
    LargeFileCleanActivity target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_deep_size = null;
    target.recyclerView = null;

    // Listeners are removed so these views no longer call into the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    cleanAllClickView.setOnClickListener(null);
    cleanAllClickView = null;
  }
}
