/*
 * Shows a cleaning screen, then an interstitial video ad, then opens CpuCoolResultNewActivity.
 * initViews fills the texts and status bar colour from the intent and sets isAnimFinish to false.
 * Two seconds later it calls showAd. isAnimFinish is shared by the ad callbacks, the timeout task
 * and the back handler: back does nothing while it is false. The result page opens on a timeout or
 * when the ad ends, and jumpToResult opens it only once.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;

import app.presenter.LargeFileCleanPresenter;
import app.clean.contract.BlankContract;
import app.clean.common.util.UiHandlerUtils;

public class CleanOffActivity extends BaseMvpActivity<LargeFileCleanPresenter> implements BlankContract.View {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_clean_tip)
    public TextView tv_clean_tip;
    /**
     * Starts true and is only made false in initViews, so back is blocked from then until a
     * timeout or an ad callback sets it again.
     */
    private boolean isAnimFinish = true;
    /**
     * Fallback that ends the wait and opens the result whether or not the ad showed.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            isAnimFinish = true;
            jumpToResult();

        }
    };

    private void jumpToResult() {
        if (isFinishing()) return; // the timeout and the ad's end may both come: one result page
        Intent intent = new Intent(CleanOffActivity.this, CpuCoolResultNewActivity.class);
        intent.putExtra("function_int", getIntent().getIntExtra("function_int", -1));
        intent.putExtra("commontransition_title_text", getIntent().getStringExtra("title"));
        intent.putExtra("cpuTemp", getIntent().getStringExtra("result_theme"));
        intent.putExtra("commontransition_context", getIntent().getStringExtra("result_content"));
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        startActivity(intent);
        finish();
    }

    private void showAd() {
        // Returns whether the show request was accepted; the callbacks below may still arrive
        // later.
        boolean isShowed = ConfigHelper.getInstance().requestAdShow(CleanOffActivity.this, AdType.AD_TYPE_INTERACTION_VIDEO, null, true, new ConfigHelper.BaseOnAdCallback() {
            @Override
            public void onAdLoaded(AdType adType) {
                // Asks for a show again once the video ad has loaded, but only while still
                // waiting; the flag is set first so a second load callback does not request
                // another show.
                if (!isAnimFinish && adType.equals(AdType.AD_TYPE_INTERACTION_VIDEO)) {
                    isAnimFinish = true;
                    ConfigHelper.getInstance().requestAdShow(CleanOffActivity.this, AdType.AD_TYPE_INTERACTION_VIDEO, null, true, null);
                }
            }

            @Override
            public void onAdFinish() {
                // Once the ad is on screen or has ended, the timeout is cancelled so it cannot
                // open the result a second time.
                if (!isAnimFinish) {
                    UiHandlerUtils.removeCallbacks(timeoutTask);
                    isAnimFinish = true;
                }
                jumpToResult();
            }

            @Override
            public void onAdShow() {
                if (!isAnimFinish) {
                    UiHandlerUtils.removeCallbacks(timeoutTask);
                    isAnimFinish = true;
                }
            }
        });
        // If the show request is refused, the timeout is posted with no delay and the result opens
        // at once. Otherwise there is a 10000 ms limit, so at most about 12 s pass from initViews
        // to the result if no ad callback arrives.
        if (!isShowed) {
            UiHandlerUtils.postDelayed(timeoutTask, 0);
        } else {
            UiHandlerUtils.postDelayed(timeoutTask, 10 * 1000);
        }
    }

    @Override
    public void initViews() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // The extra holds a colour resource id, not a colour value, and is resolved on the next
        // line.
        int color_int = getIntent().getIntExtra("topColor", R.color.c_ff25c088);
        getWindow().setStatusBarColor(getResources().getColor(color_int));
        tv_clean_tip.setText(getIntent().getStringExtra("clean_tip"));
        isAnimFinish = false;
        // The 2000 ms pause keeps the cleaning screen visible before any ad is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, 2 * 1000);
    }

    @Override
    public LargeFileCleanPresenter createPresenter() {
        return new LargeFileCleanPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_cleanoff;
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses are dropped while the flag is false.
        if (isAnimFinish)
            super.onBackPressedSupport();
    }

}
