/*
 * Loads one or more AdMob unified native ads for the mediation layer and maps them into its own
 * native ad model. loadAd resets the shared ads list and sets the pendingRequests counter to the
 * load count, applies the slot's video option, then starts one AdmobNativeAd request per count.
 * Each response, loaded or failed, decrements the counter. With a count of 1 each result is
 * reported at once; otherwise the response that brings the counter to zero reports either the
 * collected list or a failure. Valid ads are copied into base-ad fields by fillFromAd.
 * registerViewForInteraction wraps the host view in a UnifiedNativeAdView so AdMob can track it,
 * and impressions and clicks then come back through the AdListener to mTTNativeAdListener.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jalrevan.superclean.jdql.R;
import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mediation Admob 适配器
 */
public class AdmobNativeAdapter extends TTAbsAdLoaderAdapter {

    /**
     * Set by loadAd and used later to build the UnifiedNativeAdView and MediaView during
     * registration.
     */
    private Context context;
    /**
     * Holds the valid ads of the current load; the list object itself is what a multi-ad load
     * passes to notifyAdLoaded.
     */
    private List<TTBaseAd> ads = new ArrayList<>();
    /**
     * Counts requests still waiting for a response: it starts at the load count and loses one per
     * loaded or failed callback.
     */
    private AtomicInteger pendingRequests = new AtomicInteger();
    /**
     * Captured once per load and read by every buildAndLoad to decide whether video starts muted.
     */
    private TTVideoOption videoOption;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;

        // Cleared first so ads from an earlier load are not reported again with this one.
        ads.clear();
        // Set before any request starts, so an early response cannot drive the counter to zero
        // while other requests are still unsent.
        pendingRequests.set(getAdLoadCount());
        videoOption = mAdSolt.getTTVideoOption();
        AdmobAdapterUtils.setAdmobVideoOption(this.context, videoOption, getAdSlotId());

        // getAdLoadCount() is read on each pass; a count of zero sends no request, and no callback
        // ever fires.
        for(int i = 0; i < getAdLoadCount(); i++) {
            // 加载广告
            new AdmobNativeAd().buildAndLoad(context, getAdSlotId(), localExtra);
        }


    }

    /**
     * An ad counts as valid only if it has a headline, a body, a non-null first image, an icon and
     * a call-to-action; advertiser, rating, store and video are optional.
     */
    private boolean isAdValid(UnifiedNativeAd nativeAd) {
        return nativeAd != null
                && nativeAd.getHeadline() != null
                && nativeAd.getBody() != null
                && nativeAd.getImages() != null
                && nativeAd.getImages().size() > 0
                && nativeAd.getImages().get(0) != null
                && nativeAd.getIcon() != null
                && nativeAd.getCallToAction() != null;
    }

    public class AdmobNativeAd extends TTBaseAd {

        /**
         * Set only when a valid ad arrives; it stays null for failed or invalid responses, which
         * hasDestroyed then reports as destroyed.
         */
        public UnifiedNativeAd nativeAd;

        /**
         * 加载 admob 广告
         */
        private void buildAndLoad(Context context, String unitId, Map<String, Object> extraInfo) {
            // Each AdmobNativeAd owns one AdLoader and one request, and the object joins ads only
            // if its response is valid.
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();

            // Without a video option no VideoOptions are set, and AdMob's default mute behaviour
            // applies.
            if (videoOption != null) {
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(videoOption.isMuted())
                        .build();
                nativeAdOptionsBuilder.setVideoOptions(videoOptions);
            }

            AdmobNativeAdOptions admobNativeAdOptions = AdmobNativeAdapter.this.mAdSolt.getAdmobNativeAdOptions();
            // Without AdmobNativeAdOptions on the slot, image URLs and multiple images are
            // requested and AdChoices is placed at the top right.
            nativeAdOptionsBuilder.setReturnUrlsForImageAssets(admobNativeAdOptions == null || admobNativeAdOptions.isReturnUrlsForImageAssets());
            nativeAdOptionsBuilder.setRequestMultipleImages(admobNativeAdOptions == null || admobNativeAdOptions.isRequestMultipleImages());
            nativeAdOptionsBuilder.setAdChoicesPlacement(admobNativeAdOptions != null ? admobNativeAdOptions.getAdChoicesPlacement() : NativeAdOptions.ADCHOICES_TOP_RIGHT);

            NativeAdOptions options = nativeAdOptionsBuilder.build();

            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The decrement comes first so an invalid ad still counts as answered; it is
                    // not added to ads and is reported like a failed request.
                    pendingRequests.decrementAndGet();
                    if (!isAdValid(unifiedNativeAd)) {
                        String errorMsg = TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(),AdmobNativeAdapter.this.getAdSlotId()) + "The Google native unified ad is missing one or more required assets, failing request.";
                        Logger.e("AdmobNativeAdapter", errorMsg);
                        // Example with a count of 2: a valid ad first drops the counter to 1 and
                        // reports nothing; an invalid second ad drops it to 0 with one ad in the
                        // list, so the list is reported as loaded.
                        if (getAdLoadCount() == 1 || (pendingRequests.get() == 0 && ads.size() == 0)) {
                            AdmobNativeAdapter.this.notifyAdFailed(AdErrorUtil.getAdmobError(20001));
                        } else if (pendingRequests.get() == 0) {
                            AdmobNativeAdapter.this.notifyAdLoaded(ads);
                        }
                    } else {
                        nativeAd = unifiedNativeAd;
                        fillFromAd(unifiedNativeAd);
                        ads.add(AdmobNativeAd.this);
                        // 只请求一条广告时直接回调该条广告
                        if(getAdLoadCount() == 1) {
                            AdmobNativeAdapter.this.notifyAdLoaded(AdmobNativeAd.this);
                        }else if (pendingRequests.get() == 0) {
                            AdmobNativeAdapter.this.notifyAdLoaded(ads);
                        }
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    pendingRequests.decrementAndGet();
                    // A single-ad load reports every failure. A multi-ad load reports, when the
                    // last response arrives, failure if no ad has been collected, else the ads.
                    if(getAdLoadCount() == 1 || (pendingRequests.get() == 0 && ads != null && ads.size() == 0)) {
                        AdmobNativeAdapter.this.notifyAdFailed(AdErrorUtil.getAdmobError(errorCode));
                    } else if (pendingRequests.get() == 0) {
                        AdmobNativeAdapter.this.notifyAdLoaded(ads);
                    }
                }

                @Override
                public void onAdImpression() {
                    Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(),AdmobNativeAdapter.this.getAdSlotId()) + "Admob--AdmobNativeAdapter广告--onAdImpression ");
                    // Forwarded as a show event only when the caller has set mTTNativeAdListener;
                    // otherwise only the log line remains.
                    super.onAdImpression();
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdOpened() {
                    // AdMob's opened event is logged and forwarded as a click.
                    Logger.d("ADMOB_EVENT",TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(),AdmobNativeAdapter.this.getAdSlotId()) + "Admob--AdmobNativeAdapter广告--onAdClicked ");
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }
            }).withNativeAdOptions(options).build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.setRequestAgent("TT_SDK");
            // extraInfo must not be null and its "contentUrl" and "testDevices" values must be
            // strings, or these reads throw; empty or missing values are simply skipped.
            String url = (String) extraInfo.get("contentUrl");
            if (!TextUtils.isEmpty(url)) {
                requestBuilder.setContentUrl(url);
            }

            String deviceName = (String) extraInfo.get("testDevices");
            if (!TextUtils.isEmpty(deviceName)) {
                // The named device receives test ads for this request.
                requestBuilder.addTestDevice(deviceName);
            }

            if (adLoader != null) {
                adLoader.loadAd(requestBuilder.build());
            }
        }

        /**
         * Order matters: the image count sets mode 4 or 3, and video content then overrides it
         * with 5; for example, three images plus video keep the image list but end in mode 5.
         */
        private void fillFromAd(UnifiedNativeAd unifiedNativeAd) {
            setTitle(unifiedNativeAd.getHeadline());
            setAdDescription(unifiedNativeAd.getBody());
            setActionText(unifiedNativeAd.getCallToAction());
            setInteractionType(4);
            setSource(unifiedNativeAd.getAdvertiser());
            if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getUri() != null) {
                setIconUrl(unifiedNativeAd.getIcon().getUri().toString());
            }
            if (unifiedNativeAd.getImages() != null) {
                if (unifiedNativeAd.getImages().size() > 1) {
                    List<String> imgs = new ArrayList<String>();
                    for (NativeAd.Image image : unifiedNativeAd.getImages()) {
                        imgs.add(image.getUri().toString());
                    }

                    setImages(imgs);
                    // 多图
                    setImageMode(4);
                } else if (unifiedNativeAd.getImages().size() == 1 && unifiedNativeAd.getImages().get(0) != null) {
                    setImageUrl(unifiedNativeAd.getImages().get(0).getUri().toString());
                    setImageWidth(unifiedNativeAd.getImages().get(0).getWidth());
                    setImageHeight(unifiedNativeAd.getImages().get(0).getHeight());
                    // 大图
                    setImageMode(3);
                }
            }

            if(unifiedNativeAd.getVideoController() != null && unifiedNativeAd.getVideoController().hasVideoContent()){
                // 视频
                setImageMode(5);
            }

            // getStarRating returns a boxed Double, so a missing rating is stored as 0.
            if (unifiedNativeAd.getStarRating() != null) {
                setRating(unifiedNativeAd.getStarRating());
            } else {
                setRating(0);
            }

            setStore(unifiedNativeAd.getStore());
            // 原生
            setAdType(5);
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, TTViewBinder viewBinder) {
            // Delegates with no creative views.
            registerViewForInteraction(container, clickViews, null, viewBinder);
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            // Only TTNativeAdView containers get AdMob binding; any other container receives just
            // the base registration.
            if (container instanceof TTNativeAdView) {
                FrameLayout nativeAdView = (TTNativeAdView) container;
                UnifiedNativeAdView admobUnifiedContentView = null;

                // A wrapper left by an earlier registration is reused, so repeated calls do not
                // nest UnifiedNativeAdViews.
                if (nativeAdView.getChildAt(0) instanceof UnifiedNativeAdView) {
                    admobUnifiedContentView = (UnifiedNativeAdView) nativeAdView.getChildAt(0);
                } else {
                    admobUnifiedContentView = new UnifiedNativeAdView(context);
                    // These tags mark the wrapper and the moved children so they can be recognised
                    // later.
                    admobUnifiedContentView.setTag(R.id.tt_mediation_admob_developer_view_root_tag_key,"tt_admob_native_view_root_tag");

                    // 把原有子 View 移入 UnifiedNativeAdView
                    while (nativeAdView.getChildCount() > 0) {
                        View child = nativeAdView.getChildAt(0);
                        // Each child is detached before re-adding, because addView requires a view
                        // with no parent.
                        nativeAdView.removeViewInLayout(child);
                        if(child != null) {
                            child.setTag(R.id.tt_mediation_admob_developer_view_tag_key,"tt_admob_native_view_tag");
                            // Appended, so the children keep their order.
                            admobUnifiedContentView.addView(child, child.getLayoutParams());
                        }
                    }
                    //add a new unifiedContentView
                    nativeAdView.removeAllViews();
                    // The wrapper fills the container, which keeps only this one child.
                    nativeAdView.addView(admobUnifiedContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                // Set up component views using the TTViewBinder information.
                admobUnifiedContentView.setHeadlineView(nativeAdView.findViewById(viewBinder.titleId));
                // findViewById searches the whole container, including the wrapped children; a
                // binder id that is absent yields null for that asset.
                admobUnifiedContentView.setAdvertiserView(nativeAdView.findViewById(viewBinder.sourceId));
                admobUnifiedContentView.setBodyView(nativeAdView.findViewById(viewBinder.decriptionTextId));
                admobUnifiedContentView.setCallToActionView(nativeAdView.findViewById(viewBinder.callToActionId));
                admobUnifiedContentView.setImageView(nativeAdView.findViewById(viewBinder.mainImageId));
                admobUnifiedContentView.setIconView(nativeAdView.findViewById(viewBinder.iconImageId));

                // A MediaView is attached only when the binder names a media container and
                // fillFromAd marked the ad as video.
                if (viewBinder.mediaViewId != 0 && getImageMode() == 5) {
                    TTMediaView mediaViewContainer = nativeAdView.findViewById(viewBinder.mediaViewId);
                    // Clearing the container first leaves exactly one MediaView after repeated
                    // registrations.
                    mediaViewContainer.removeAllViews();
                    MediaView admobMediaView = new MediaView(context);
                    mediaViewContainer.addView(admobMediaView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    admobUnifiedContentView.setMediaView(admobMediaView);

                    if(nativeAd != null && nativeAd.getVideoController() != null) {
                        // End, pause and start are forwarded to mTTVideoListener when it is set;
                        // mute and play are ignored.
                        nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoCompleted();
                                }
                            }

                            @Override
                            public void onVideoMute(boolean isMuteVideo) {
                            }

                            @Override
                            public void onVideoPause() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoPlay() {
                            }

                            @Override
                            public void onVideoStart() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoStart();
                                }
                            }
                        });
                    }
                }

                // Called after every asset view is assigned, so AdMob binds the ad to the complete
                // view set.
                admobUnifiedContentView.setNativeAd(nativeAd);
            }
        }

        @Override
        public void unregisterView() {
            if(nativeAd != null && nativeAd.getVideoController() != null) {
                // Only the video callbacks are detached; the view hierarchy stays wrapped.
                nativeAd.getVideoController().setVideoLifecycleCallbacks(null);
            }
        }

        @Override
        public int getAdType() {
            // Matches the type that fillFromAd sets with setAdType.
            return 5;
        }

        @Override
        public void onDestroy() {
            // Nulling the field after cleanup makes hasDestroyed true and turns a second onDestroy
            // into a no-op for the AdMob object.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd.setMuteThisAdListener(null);
                nativeAd.setUnconfirmedClickListener(null);
                nativeAd = null;
            }
            super.onDestroy();
        }

        @Override
        public boolean hasDestroyed() {
            return (nativeAd == null);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    @Override
    public String getSdkVersion() {
        // Reported at runtime by the linked AdMob library.
        return MobileAds.getVersionString();
    }
}
