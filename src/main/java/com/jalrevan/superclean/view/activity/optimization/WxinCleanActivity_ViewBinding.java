/*
 * Binds the activity's view fields by id, wires three clickable views to its onClick, and undoes
 * both in unbind. Each lookup uses ButterKnife's required-view helpers, which throw when an id is
 * missing and name the field or method from the description string. Clicks pass through
 * DebouncingOnClickListener, which drops further clicks until the first has been handled. The
 * three click views are kept so unbind can detach their listeners.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.jdql.R;

public class WxinCleanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind relies on this.
     */
    private WxinCleanActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the two buttons have no field on the
     * activity.
     */
    private View backView;
    private View cleanNowView;
    private View cleanAllView;

    @UiThread
    public WxinCleanActivity_ViewBinding(WxinCleanActivity target) {
        // Uses the window's decor view as the root, so ids resolve against the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxinCleanActivity_ViewBinding(final WxinCleanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also casts the view and fails with the given description if the
        // view has another type.
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
        // One lookup serves both the iv_back field and its click listener, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
        target.recycler_deep_view = Utils.findRequiredViewAsType(source, R.id.recycler_deep_view, "field 'recycler_deep_view'", RecyclerView.class);
        target.tv_deep_size = Utils.findRequiredViewAsType(source, R.id.tv_deep_size, "field 'tv_deep_size'", TextView.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.tv_scan_filename = Utils.findRequiredViewAsType(source, R.id.tv_scan_filename, "field 'tv_scan_filename'", TextView.class);
        target.iv_wxclean_bg = Utils.findRequiredViewAsType(source, R.id.iv_wxclean_bg, "field 'iv_wxclean_bg'", ImageView.class);
        target.layout_scan = Utils.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'");
        target.iv_scan_bg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'iv_scan_bg'", ImageView.class);
        target.short_video_iv_scan_bg = Utils.findRequiredViewAsType(source, R.id.short_video_iv_scan_bg, "field 'short_video_iv_scan_bg'", ImageView.class);
        target.short_video_lottie_scan = Utils.findRequiredViewAsType(source, R.id.short_video_lottie_scan, "field 'short_video_lottie_scan'", LottieAnimationView.class);
        target.tv_scan_path = Utils.findRequiredViewAsType(source, R.id.tv_scan_path, "field 'tv_scan_path'", TextView.class);
        // The clean buttons are looked up only to attach listeners; onClick tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.btn_clean_now, "method 'onClick'");
        cleanNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean_all, "method 'onClick'");
        cleanAllView = view;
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
        WxinCleanActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.title_layout = null;
        target.iv_back = null;
        target.tv_title = null;
        target.layout_top = null;
        target.recycler_deep_view = null;
        target.tv_deep_size = null;
        target.tv_cache_size = null;
        target.textView3 = null;
        target.tv_scan_filename = null;
        target.iv_wxclean_bg = null;
        target.layout_scan = null;
        target.iv_scan_bg = null;
        target.short_video_iv_scan_bg = null;
        target.short_video_lottie_scan = null;
        target.tv_scan_path = null;

        // The anonymous listeners capture target, so removing them breaks the link from the views
        // back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        cleanNowView.setOnClickListener(null);
        cleanNowView = null;
        cleanAllView.setOnClickListener(null);
        cleanAllView = null;
    }
}
