/*
 * Shows a native ad row. On bind it asks the ConfigHelper singleton to load the AD_TYPE_NATIVE_1
 * ad into the row's NativeAdContainer. The row's item view is made visible only from the onAdShow
 * callback. The other callbacks do nothing.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.homeitem.IHomeItem;
import com.jalrevan.superclean.model.homeitem.NativeAdItem;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class NativeAdHolder extends BaseHomeListViewHolder {
    private NativeAdContainer nativeAdContainer;
    public NativeAdHolder(Context context, View itemView) {
        super(context, itemView);
        nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
    }

    @Override
    public void bindItem(IHomeItem homeItem) {
        if (homeItem instanceof NativeAdItem) {
            // The stored context is cast to Activity, so this holder must be created with an
            // Activity context, or the cast throws. Every bind of a NativeAdItem sends a fresh ad
            // request.
            ConfigHelper.getInstance().requestAdShow((Activity) context, AdType.AD_TYPE_NATIVE_1,
                    nativeAdContainer, false, new ConfigHelper.BaseOnAdCallback() {
                        @Override
                        public void onAdShow() {
                            // itemView is the holder's root view. Only this call, on a successful
                            // show, turns it visible here.
                            itemView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public int getLogoResId() {
                            return 0;
                        }

                        @Override
                        public void onAdFinish() {
                        }

                        @Override
                        public void onVideoEnd() {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {

    }
}
