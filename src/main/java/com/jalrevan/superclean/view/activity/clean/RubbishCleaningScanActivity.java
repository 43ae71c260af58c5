/*
 * Runs the junk-cleaning animation screen and then hands off to a result screen. initViews reads
 * the intent extras, installs a RubbishCleanLayout as the content view and schedules message 100
 * on ScanHandler, which starts the scan animation once. When shared-element transitions are
 * supported, that start waits for the entering transition to finish; otherwise it waits a delay
 * taken from TransitionUtils. The layout reports back through CleanCallback: onEnd unlocks the
 * back key and records the cache-clean time, and onCleanFinished or showResult opens the next
 * screen and finishes this one.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.TransitionSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.activity.optimization.CpuCoolResultNewActivity;
import com.jalrevan.superclean.view.widget.RubbishCleanLayout;

import app.clean.core.task.cache.CacheCleanTask.CacheCleanFinishEvent;
import app.clean.presenter.BlankPresenter;
import app.clean.core.helper.CleanResultNavigator;
import app.clean.core.helper.TransitionUtils;
import app.clean.core.util.SharedPrefsHelper;
import app.clean.core.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 垃圾清理扫描中 页面
 */
public class RubbishCleaningScanActivity extends BaseMvpActivity<BlankPresenter> implements RubbishCleanLayout.CleanCallback {

    private static final String TAG = "RubbishCleaningScanActi";

    private String statisticSource;
    private boolean isFromPopup;
    private String mTitle;
    private long junk_size;
    /**
     * Set by ScanHandler before the animation starts, so a second message 100 (the 300 ms fallback
     * and the post-transition one) cannot start it twice.
     */
    private boolean isStart = false;
    //清理界面
    private RubbishCleanLayout rubbishCleanLayout = null;
    /**
     * Holds the activity only weakly, so a delayed message cannot keep a destroyed activity alive.
     * It runs on the main thread because it is created while the activity is being built.
     */
    private final ScanHandler scanHandler = new ScanHandler(this);
    private String clean_text_size;
    /**
     * 页面返回键是否可用
     *    动画必须播放完成
     */
    private boolean isAnimFinish = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_clean_scan;
    }

    @Override
    public void initViews() {
        // Back navigation stays blocked from here until the layout calls onEnd.
        isAnimFinish = false;
        getWindow().setStatusBarColor(getResources().getColor(R.color.c_1f2b40));
        mTitle = getIntent().getStringExtra("commontransition_title_text");
        rubbishCleanLayout = new RubbishCleanLayout(this);
        rubbishCleanLayout.setTitle(mTitle);
        setContentView(rubbishCleanLayout);

        if (getIntent() != null) {
            clean_text_size = getIntent().getStringExtra("rubbish_clean_text_size");
            junk_size = getIntent().getLongExtra("junk_size", 0);
            String notificationKey = getIntent().getStringExtra("key_notification");
            isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
            // Only the clipboard notification scene hides the result title; an absent or empty key
            // leaves it shown.
            if (!TextUtils.isEmpty(notificationKey) && "key_scene_clipboard".equals(notificationKey)) {
                rubbishCleanLayout.setResultTitleVisible(false);
            }
            statisticSource = getIntent().getStringExtra("key_statistic_constants_from_source");
        }
        UMEventCollecter.getInstance().page_start(TAG, isFromPopup);
        findViewById(R.id.layout_rubbish_clean_top)
                .setBackgroundColor(getResources().getColor(R.color.c_1f2b40));
        rubbishCleanLayout.setJunkSize(junk_size);
        rubbishCleanLayout.setResultSummary(getString(R.string.junk_cleaned));
        rubbishCleanLayout.setCallback(this);
        // These names pair the two views with shared elements of the same name, so the launching
        // screen must use "SLOGONCLEAN1" and "RESULT" for the views to animate across.
        ViewCompat.setTransitionName(findViewById(R.id.layout_rubbish_startiv), "SLOGONCLEAN1");
        ViewCompat.setTransitionName(findViewById(R.id.layout_rubbish_text_ll), "RESULT");


        if (TransitionUtils.isTransitionSupported()) {
            // Fallback start: if no shared-element callback fires, the scan still starts after 300
            // ms. onSharedElementStart cancels it, and onSharedElementEnd schedules a new one.
            scanHandler.sendEmptyMessageDelayed(100, 300);
            getWindow().setEnterTransition(new TransitionSet());
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    // Cancels the fallback so the animation does not start while the shared
                    // elements are still moving.
                    if (scanHandler.hasMessages(100)) {
                        scanHandler.removeMessages(100);
                    }
                }

                @Override
                public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    // Restarts the countdown with the transition-derived delay, so the scan begins
                    // only once the shared elements have settled.
                    scanHandler.sendEmptyMessageDelayed(100, TransitionUtils.getSharedElementDelay(getWindow(), true));
                }
            });
        } else {
            // No shared-element transition will run, so the start is scheduled only once, with the
            // non-transition delay.
            scanHandler.sendEmptyMessageDelayed(100, TransitionUtils.getSharedElementDelay(getWindow(), false));
        }
    }


    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    @Override
    public void onBackPressedSupport() {
        // isAnimFinish is false from initViews until onEnd. During that time back only shows the
        // "cleaning" toast.
        if (isAnimFinish) {
            super.onBackPressedSupport();
        } else {
            ToastUtils.show(R.string.cleaning);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the page-statistics span opened by page_start in initViews, under the same tag
        // and popup flag.
        UMEventCollecter.getInstance().page_end(TAG, null, isFromPopup);
        super.onDestroy();
    }

    public static class ScanHandler extends Handler {
        private final WeakReference<RubbishCleaningScanActivity> activityRef;

        public ScanHandler(RubbishCleaningScanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity has been collected, so the message is dropped.
            final RubbishCleaningScanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    if (!activity.isStart) {
                        activity.isStart = true;
                        activity.rubbishCleanLayout.startScanAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEnd() {
        isAnimFinish = true;
        // Only a launch with isCacheClean set to true records the clean time and notifies
        // listeners.
        if (getIntent() != null && getIntent().getBooleanExtra("isCacheClean", false)) {
            // The same timestamp is written to preferences and UserData and carried by the event,
            // so all three agree.
            long lastCleanCacheTime = System.currentTimeMillis();
            SharedPrefsHelper.getInstance("clean_shared_preference")
                    .putLong("key_clean_cache_system_time", lastCleanCacheTime);
            UserData.saveLaseDeepClean(lastCleanCacheTime);

            EventBus.getDefault().post(new CacheCleanFinishEvent(lastCleanCacheTime));
        }
        playVideoAd();
    }

    @Override
    public void onCleanFinished() {
        // Passes every extra of the incoming intent on to the result screen, together with the
        // cleaned-size text.
        CleanResultNavigator.getInstance().navigateToResult(this,
                clean_text_size,
                getString(R.string.junk_cleaned),
                getIntent().getExtras());
        finish();
    }

    @Override
    public void showResult() {
        // Stores the scan time and the scanned flag before leaving, so other screens can read them
        // once this activity is finished.
        UserData.saveLaseCacheScanTime(this, System.currentTimeMillis());
        UserData.setCacheScan(true);
        Intent intent = new Intent(this, CpuCoolResultNewActivity.class);
        intent.putExtra("commontransition_title_text", mTitle);
        intent.putExtra("commontransition_context", getIntent().getStringExtra("commontransition_context"));
        // The cleaned-size text is sent under the "cpuTemp" key, the key CpuCoolResultNewActivity
        // receives it under.
        intent.putExtra("cpuTemp", clean_text_size);
        // Three ad types for the result screen: interaction video on completion, native on the
        // result view and interaction on exit.
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        intent.putExtra("topColor", R.color.c_1f2b40);
        intent.putExtra("function_int", 15);
        startActivity(intent);
        finish();
    }
}
