/*
 * Runs the virus scan screen as two animations in sequence. initViews counts installed apps that
 * lack the system flag, and when VirusScanView reports onEnd, virusScanComplete shows a native ad
 * and starts StormVirusView with that count. StormVirusView's onEnd then calls playVideoAd. The
 * hardware back key is swallowed, and showResult records the guide flag and scan time before
 * opening CpuCoolResultNewActivity.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.clean.contract.BlankContract;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

import app.presenter.OptimizationPresenter;

import java.util.List;

/**
 * 功能: 病毒扫描
 */
public class VirusScanActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {

    /**
     * Page name passed to UMEventCollecter at both page start and page end.
     */
    private static final String TAG = "VirusScanActivity";
    @BindView(R.id.toolbar)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.vs_view)
    public VirusScanView vs_view;
    @BindView(R.id.sv_storm)
    public StormVirusView sv_storm;
    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;

    //应用数量
    private int userAppNum = 0;

    /**
     * Read from the launch intent and passed to both page_start and page_end.
     */
    private boolean isFromPopup;

    @Override
    public void initViews() {
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        UMEventCollecter.getInstance().page_start(TAG, isFromPopup);
        iv_back.setImageResource(R.drawable.ic_home_back);
        // The back icon is hidden; together with onKeyDown this leaves no way back during the
        // scan.
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.item_main_virus_title));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_virus_scan));
        big_ads_img.removeAllViews();

        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        // Tests the FLAG_SYSTEM bit. Example: 100 installed apps of which 70 have the bit set give
        // userAppNum 30.
        for (ApplicationInfo packageInfo : packages) {// 判断系统/非系统应用
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            } else // 非系统应用
            {
                userAppNum++;
            }
        }

        // Only onStart and onEnd act; the other callbacks are empty.
        vs_view.setMListener(new VirusScanView.VirusScanListener() {
            @Override
            public void onStart() {
                virusScanStart();
            }

            @Override
            public void onItemFound(String item) {

            }

            @Override
            public void onProgress(String path) {

            }

            @Override
            public void onMessage(String result) {

            }

            @Override
            public void onEnd() {
                virusScanComplete();
            }
        });
    }

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_scan;
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. The title extra is null if the launching intent did not set
        // it.
        UMEventCollecter.getInstance().page_end(TAG, getIntent().getStringExtra("commontransition_title_text"), isFromPopup);
        super.onDestroy();
        big_ads_img.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps a hardware back press from reaching
        // onBackPressedSupport.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showResult() {
        // The guide flag is written only the first time.
        if (!UserData.hasFinishGuide()) {
            UserData.saveFinishGuide();
        }
        // Stores the finish time in epoch milliseconds.
        UserData.saveLaseAntiVirus(System.currentTimeMillis());
        Intent intent = new Intent(this, CpuCoolResultNewActivity.class);
        intent.putExtra("function_int", 9);
        intent.putExtra("commontransition_title_text", getString(R.string.item_main_virus_title));
        intent.putExtra("cpuTemp", "查杀完成");
        intent.putExtra("commontransition_context", "手机很安全");
        // Each ad position is passed as an AdType constant name.
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        startActivity(intent);
        finish();
    }

    //病毒扫描开始
    public final void virusScanStart() {
    }

    //病毒扫描结束
    public final void virusScanComplete() {
        //展示信息流
        showNativeAdDelay(this, big_ads_img, 1000);
        // Starts the second animation with the non-system app count from initViews.
        sv_storm.startScan(userAppNum);
        // The status bar colour changes 500 ms after the second animation starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_title));
            }
        }, 500);
        sv_storm.setMListener(new StormVirusView.ScanListener() {
            @Override
            public void backVirusScanActivity() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The end of the storm animation hands off to playVideoAd.
                playVideoAd();
            }
        });
    }

}
