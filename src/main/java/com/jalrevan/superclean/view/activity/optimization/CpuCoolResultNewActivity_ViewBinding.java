/*
 * Binds CpuCoolResultNewActivity's view fields to the views with matching ids in a source view and
 * connects the back arrow's clicks to the activity's onClick. The one-argument constructor uses
 * the activity window's decor view as the source. unbind clears every bound field and the click
 * listener, and it may be called only once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.lottie.SafeLottieAnimationView;
import com.jalrevan.superclean.view.widget.virusview.CleanCompleteLogoView;

public class CpuCoolResultNewActivity_ViewBinding implements Unbinder {
    private CpuCoolResultNewActivity target;

    private View ivBackView;

    @UiThread
    public CpuCoolResultNewActivity_ViewBinding(CpuCoolResultNewActivity target) {
        // Uses the window decor view, so the layout must already be set on the activity when
        // binding runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CpuCoolResultNewActivity_ViewBinding(CpuCoolResultNewActivity target, View source) {
        this.target = target;
        // Each lookup requires a view with that id and type under source; the quoted text names
        // the field in the failure message.
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.top, "field 'title_layout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Kept so unbind can remove the click listener from the same view.
        ivBackView = view;
        // The debouncing listener ignores repeated clicks that arrive before it re-enables, so a
        // quick double tap does not call onClick, and thus finish, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_cpuTemp = Utils.findRequiredViewAsType(source, R.id.tv_cpuTemp, "field 'tv_cpuTemp'", TextView.class);
        target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
        target.big_ads_img = Utils.findRequiredViewAsType(source, R.id.big_ads_img, "field 'big_ads_img'", NativeMediaView.class);
        target.ll_top_layout = Utils.findRequiredViewAsType(source, R.id.ll_top_result, "field 'll_top_layout'", LinearLayout.class);
        target.mLottieFinger = Utils.findRequiredViewAsType(source, R.id.lottie_finger_guide, "field 'mLottieFinger'", SafeLottieAnimationView.class);
        target.iv_complete_logo = Utils.findRequiredViewAsType(source, R.id.iv_complete_logo, "field 'iv_complete_logo'", CleanCompleteLogoView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.native_list_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CpuCoolResultNewActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_layout = null;
        target.iv_back = null;
        target.tv_title = null;
        target.tv_cpuTemp = null;
        target.tv_context = null;
        target.big_ads_img = null;
        target.ll_top_layout = null;
        target.mLottieFinger = null;
        target.iv_complete_logo = null;
        target.mRecyclerView = null;
        target.refresh_layout = null;

        // Removing the listener stops the back arrow from keeping a reference to the activity
        // through the anonymous listener.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
