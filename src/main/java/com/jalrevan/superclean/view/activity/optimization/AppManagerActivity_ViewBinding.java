/*
 * Binds the activity's views by id into its public fields and routes clicks on sort, iv_search and
 * back to AppManagerActivity.onClick through DebouncingOnClickListener. The three clicked views
 * are kept so unbind can remove their listeners; unbind also nulls every bound field and throws
 * IllegalStateException on a second call.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.jdql.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  private View sortClickView;

  private View searchClickView;

  private View backClickView;

  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
    this.target = target;

    target.title_root_view = Utils.findRequiredViewAsType(source, R.id.title_root_view, "field 'title_root_view'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    // findRequiredView throws if the id is missing, and the quoted text naming the field and
    // method goes into that error message.
    view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onClick'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", ImageView.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_appmanager_vp, "field 'viewPager'", ViewPager.class);
    // back has no field, only the click listener, so it is looked up with a method-only
    // description.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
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
    AppManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.title_root_view = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.sort = null;
    target.iv_search = null;
    target.et_search = null;
    target.viewPager = null;

    sortClickView.setOnClickListener(null);
    sortClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
