/*
 * Presents a Mimo TemplateAd as a template-rendered native ad. The constructor builds one
 * FrameLayout, full width and wrap-content height, which getAdMediaView returns on every call, and
 * prepare has the SDK render the template into that container. SDK callbacks become impression,
 * dislike and click notifications on the base class.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.List;

public class MimoATNativeExpressAd extends CustomNativeAd {

    private Context appContext;
    private TemplateAd templateAd;

    private FrameLayout container;

    /**
     * Becomes true once the ad is dismissed, after which clicks are no longer forwarded.
     */
    private boolean shown = false;

    public MimoATNativeExpressAd(Context context, TemplateAd templateAd) {
        this.appContext = context.getApplicationContext();

        this.templateAd = templateAd;

        container = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        shown = false;
    }

    @Override
    public View getAdMediaView(Object... args) {
        return container;
    }

    @Override
    public void prepare(View view,  FrameLayout.LayoutParams layoutParams) {
        super.prepare(view, layoutParams);
        templateAd.show(container, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdRenderFailed(int code, String message) {

            }

            @Override
            public void onAdDismissed() {
                // The flag is set before the dislike is reported so any later click callback is
                // suppressed.
                shown = true;
                notifyAdDislikeClick();
            }

            @Override
            public void onAdClick() {
                if (!shown) {
                    notifyAdClicked();
                }
            }
        });
    }

    @Override
    public void prepare(View view, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
        prepare(view, layoutParams);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
