/*
 * Runs the CPU cooling animation screen. initViews reads the popup flag, styles the title bar,
 * picks a random temperature text and starts the scan. A delayed handler message restarts the scan
 * animation. When the pre-animation ends, the scanning layout is swapped for the result view
 * showing cpuTemp, and the result view's end callback calls playVideoAd. showResult saves the
 * cooling time and flag in UserData, then starts CpuCoolResultNewActivity with the extras it
 * parses and finishes this screen.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.boostview.ScanningCpuView;
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;

import app.clean.contract.BlankContract;
import app.presenter.OptimizationPresenter;
import app.clean.core.util.RandomUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CpuNormalActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {
    private static final String TAG = "CpuNormalActivity";

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.scanning_view)
    public ScanningCpuView scanning_view;
    @BindView(R.id.boost_result_view)
    public BoostNewResultView boost_result_view;
    @BindView(R.id.scanningLayout)
    public LinearLayout scanningLayout;
    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;

    private boolean isFromPopup = false;

    /**
     * Empty until initViews fills it; showResult appends "℃" before passing it on.
     */
    private String cpuTemp = "";

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public void onDestroy() {
        UMEventCollecter.getInstance().page_end(TAG, getIntent().getStringExtra("commontransition_title_text"), isFromPopup);
        super.onDestroy();
        // Removes any ad views placed into the container during this screen.
        big_ads_img.removeAllViews();
    }

    /**
     * @return 运行过程中需要停留的界面
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_cpu_normal;
    }

    @Override
    public void initViews() {
        // Read before page_start so the analytics call receives the actual flag.
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        UMEventCollecter.getInstance().page_start(TAG, isFromPopup);

        // INVISIBLE keeps the arrow's space in the toolbar while hiding it; this binding also sets
        // no click handler on it.
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.notification_cool_down));
        title_layout.setBackgroundResource(R.color.translucent);

        //设置statusbar 的颜色
        getWindow().setStatusBarColor(getResources().getColor(R.color.c_50adff));

        showNativeAdDelay(this, big_ads_img, 1000);

        // Locale.US keeps a dot as the decimal separator on every device, and "%1$s" uses the
        // float's string form as it is.
        cpuTemp = String.format(Locale.US, "%1$s", RandomUtils.randomFloat(8f, 2f, 1));

        scanning_view.startScan();
        // After 2000 ms, ScanHandler receives what 4 and calls startScanAnimation, unless the
        // activity is gone or finishing by then.
        mHandler.sendEmptyMessageDelayed(4, 2000);
        scanning_view.startScanAnimation();
        // When the pre-animation ends, the scan layout is hidden and the result view is shown with
        // the generated temperature.
        scanning_view.setPreAnimFinishCallBack(new ScanningCpuView.AnimEndCallback() {
            @Override
            public void animEnd() {
                scanningLayout.setVisibility(View.GONE);
                boost_result_view.setVisibility(View.VISIBLE);
                boost_result_view.showCompleteResult("已为您降温", cpuTemp);
            }
        });

        // Only onEnd acts; it hands off to playVideoAd once the result view reports that it has
        // finished.
        boost_result_view.setMListener(new StormVirusView.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                playVideoAd();
            }

            @Override
            public void backVirusScanActivity() { }
        });


    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallow the back key while the cooling screen is shown
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A static nested class holds no implicit reference to the activity, and the WeakReference
     * lets the activity be collected while a delayed message is still queued.
     */
    public static class ScanHandler extends Handler {
        public final WeakReference<CpuNormalActivity> activityRef;

        public ScanHandler(CpuNormalActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CpuNormalActivity activity = activityRef.get();
            // Drops the message once the activity is collected or finishing, so views are not
            // touched after the screen leaves.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 4) {
                activity.scanning_view.startScanAnimation();
            }
        }
    }

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that constructs the activity.
     */
    public ScanHandler mHandler = new ScanHandler(this);

    @Override
    public void showResult() {
        // Records when cooling happened and marks the device as cooled before moving to the result
        // screen.
        UserData.saveLaseCoolTime(System.currentTimeMillis());
        UserData.setCool(true);
        Intent intent = new Intent(this, CpuCoolResultNewActivity.class);
        intent.putExtra("commontransition_title_text", getString(R.string.notification_cool_down));
        intent.putExtra("commontransition_context", getString(R.string.cpu_temperature_dropped_summary));
        intent.putExtra("cpuTemp", cpuTemp + "℃");
        // These names must match AdType constants, because CpuCoolResultNewActivity parses them
        // with AdType.valueOf.
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        intent.putExtra("isFromPopup", isFromPopup);
        intent.putExtra("topColor", R.color.c_0ddfc4);
        intent.putExtra("function_int", 16);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the result screen does
        // not return to the animation.
        finish();
    }

}
