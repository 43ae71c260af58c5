/*
 * Connects CustomerServiceActivity to its layout. The constructor looks up five required views by
 * id and stores them in the activity's fields. It attaches debounced click listeners to the back
 * icon and the QQ button, and both forward to target.onClick, which branches on the view id.
 * unbind nulls the fields and detaches both listeners, and a second call throws.
 */
package com.jalrevan.superclean.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.jdql.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View backView;

  private View qqView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // With no explicit root, the views are searched under the window's decor view, so the content
    // view must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips_qq = Utils.findRequiredViewAsType(source, R.id.tv_tips_qq, "field 'tv_tips_qq'", TextView.class);
    target.tv_service_tips = Utils.findRequiredViewAsType(source, R.id.customer_service_tips_tv, "field 'tv_service_tips'", TextView.class);
    // The QQ button has a click handler but no field in the activity, so qqView is the only
    // reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.tv_go_to_qq, "method 'onClick'");
    qqView = view;
    // Like the back icon, this listener is debounced, so a quick double tap launches the chat
    // intent only once.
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
    CustomerServiceActivity target = this.target;
    // Guards against a second unbind. target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_tips_qq = null;
    target.tv_service_tips = null;

    // Listeners are removed after the fields are nulled, using this class's own view references,
    // which is why backView and qqView are kept.
    backView.setOnClickListener(null);
    backView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
