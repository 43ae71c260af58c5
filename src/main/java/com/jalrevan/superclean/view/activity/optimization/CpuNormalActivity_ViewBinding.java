/*
 * Finds each of CpuNormalActivity's bound view fields by id in a source view, which defaults to
 * the activity's window decor view, and sets them all to null in unbind. It sets no click
 * listeners, so the hidden back arrow gets no handler from this binding.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.boostview.ScanningCpuView;

public class CpuNormalActivity_ViewBinding implements Unbinder {
    private CpuNormalActivity target;

    @UiThread
    public CpuNormalActivity_ViewBinding(CpuNormalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CpuNormalActivity_ViewBinding(CpuNormalActivity target, View source) {
        this.target = target;
        // Each lookup requires a view with that id and type; the quoted text names the field in
        // the failure message.
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'title_layout'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.scanning_view = Utils.findRequiredViewAsType(source, R.id.scanning_view, "field 'scanning_view'", ScanningCpuView.class);
        target.boost_result_view = Utils.findRequiredViewAsType(source, R.id.boost_result_view, "field 'boost_result_view'", BoostNewResultView.class);
        target.scanningLayout = Utils.findRequiredViewAsType(source, R.id.scanningLayout, "field 'scanningLayout'", LinearLayout.class);
        target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CpuNormalActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_layout = null;
        target.iv_back = null;
        target.tv_title = null;
        target.scanning_view = null;
        target.boost_result_view = null;
        target.scanningLayout = null;
        target.big_ads_img = null;
    }
}
