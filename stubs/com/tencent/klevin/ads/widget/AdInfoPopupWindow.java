package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.klevin.ads.bean.AdInfo;

/** Stand-in for the Klevin SDK's ad-info popup: an "广告" label with the developer, at the bottom of the ad. */
public class AdInfoPopupWindow extends PopupWindow {
    private final View anchor;

    public AdInfoPopupWindow(View anchor, AdInfo adInfo, Activity activity) {
        super(new TextView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        String developer = adInfo == null ? null : adInfo.getDeveloper();
        ((TextView) getContentView()).setText(TextUtils.isEmpty(developer) ? "广告" : "广告 · " + developer);
    }

    public void show(long template) { showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, 0); }
}
