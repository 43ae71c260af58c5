/*
 * Binds SettingActivity's views and click handlers from a root view, and releases them later. The
 * constructor looks up each required view by id and assigns six of them to fields on the activity.
 * Clicks on five views (the back icon and the feedback, about-us, user-agreement and
 * privacy-policy rows) all go to the activity's one onClick, and this class keeps each of those
 * views in its own field. unbind clears the activity fields, detaches those listeners and drops
 * the target, so a second unbind throws.
 */
package com.jalrevan.superclean.view.activity;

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

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * These view fields exist only so unbind can remove the click listeners, including on rows
     * that have no field on the activity.
     */
    private View viewBack;
    private View viewPrivacyPolicy;
    private View viewAboutUs;
    private View viewUserAgreement;
    private View viewFeedback;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity settingActivity) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(settingActivity, settingActivity.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        // Throws with this description text if the id is not found under the root, so a layout
        // missing the view fails at bind time.
        settingActivity.title_layout = Utils.findRequiredViewAsType(view, R.id.top, "field 'title_layout'", LinearLayout.class);
        // Looked up once as a plain View so one instance serves both the typed field and the
        // listener reference that unbind clears.
        View ivBack = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        settingActivity.iv_back = Utils.castView(ivBack, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.viewBack = ivBack;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, and it is the only thing that
                // tells apart the five targets sharing onClick.
                settingActivity.onClick(p0);
            }
        });
        settingActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        settingActivity.tv_desc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        settingActivity.tv_version = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tv_version'", TextView.class);
        View layoutFeedback = Utils.findRequiredView(view, R.id.layout_feedback, "field 'feedbackLayout' and method 'onClick'");
        settingActivity.feedbackLayout = Utils.castView(layoutFeedback, R.id.layout_feedback, "field 'feedbackLayout'", LinearLayout.class);
        this.viewFeedback = layoutFeedback;
        layoutFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                settingActivity.onClick(p0);
            }
        });
        // Bound for its click only: the activity gets no field for this row, so the reference
        // lives solely in this class.
        View layoutAboutUs = Utils.findRequiredView(view, R.id.layout_about_us, "method 'onClick'");
        this.viewAboutUs = layoutAboutUs;
        layoutAboutUs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                settingActivity.onClick(p0);
            }
        });
        View layoutUserAgreement = Utils.findRequiredView(view, R.id.layout_user_agreement, "method 'onClick'");
        this.viewUserAgreement = layoutUserAgreement;
        layoutUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                settingActivity.onClick(p0);
            }
        });
        View layoutPrivacyPolicy = Utils.findRequiredView(view, R.id.layout_about_privacy_policy, "method 'onClick'");
        this.viewPrivacyPolicy = layoutPrivacyPolicy;
        layoutPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                settingActivity.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local lets a single null check serve as the already-unbound
        // guard.
        SettingActivity settingActivity = this.target;
        if (settingActivity != null) {
            // Clearing target first means any later unbind call reaches the exception below.
            this.target = null;
            settingActivity.title_layout = null;
            settingActivity.iv_back = null;
            settingActivity.tv_title = null;
            settingActivity.tv_desc = null;
            settingActivity.tv_version = null;
            settingActivity.feedbackLayout = null;
            // Removing the listeners breaks the link from each view back to the activity through
            // the anonymous listener instances.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewFeedback.setOnClickListener(null);
            this.viewFeedback = null;
            this.viewAboutUs.setOnClickListener(null);
            this.viewAboutUs = null;
            this.viewUserAgreement.setOnClickListener(null);
            this.viewUserAgreement = null;
            this.viewPrivacyPolicy.setOnClickListener(null);
            this.viewPrivacyPolicy = null;
            return;
        }
        // Reached only when unbind runs a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
