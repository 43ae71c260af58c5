/*
 * Runs the slow-phone speed-up screen: initViews styles the title bar, collects icons of up to 16
 * installed non-system apps and hooks the scan animation in vs_view. When that animation ends,
 * virusScanComplete swaps the scan view for the result layout, shows a native ad after one second
 * and sets the result text. The result view's end callback then plays a video ad. showResult
 * records the time of this clean and hands off to CpuCoolResultNewActivity with its texts and ad
 * positions before closing this screen.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;
import com.jalrevan.superclean.view.widget.virusview.VirusScanView;

import app.clean.contract.BlankContract;
import app.presenter.OptimizationPresenter;
import app.utils.IconUtils;
import app.clean.core.util.RandomUtils;
import app.clean.core.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class LagSlowActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {
    private static final String TAG = "LagSlowActivity";
    @BindView(R.id.layout_result)
    public RelativeLayout layout_result;

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.vs_view)
    public VirusScanView vs_view;

    @BindView(R.id.boost_result_view)
    public BoostNewResultView boostNewResultView;

    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;


    /**
     * Read once from the launching intent's isFromPopup extra in initViews and passed to the
     * page-start statistic; false when the extra is absent.
     */
    private boolean isFromPopup=false;//是否来自于弹窗

    /**
     * Filled only in initViews, one entry per non-system app, each holding just the app icon as a
     * bitmap.
     */
    private ArrayList<AppEntity> appEntities = new ArrayList<>();

    @Override
    public void initViews() {
        isFromPopup=getIntent().getBooleanExtra("isFromPopup",false);
        UMEventCollecter.getInstance().page_start(TAG,isFromPopup);
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.main_clean_slow_op));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_lagslow));

        List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(0);
        final PackageManager pm = mContext.getPackageManager();
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is tested as a single bit: apps with it set are skipped whatever other
            // flags they carry.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppEntity appEntity = new AppEntity();
                appEntity.setAppIcon(IconUtils.drawableToBitmap(packageInfo.loadIcon(pm)));
                appEntities.add(appEntity);
                // The check runs after each add, so the loop stops once the list reaches 16
                // entries; with 10 user apps it simply ends with 10.
                if (appEntities.size()>15)break;
            }
        }

        // Only onStart and onEnd act; progress, found-item and message reports from the scan view
        // are ignored.
        vs_view.setMListener(new VirusScanView.VirusScanListener() {
            @Override
            public void onStart() {
                virusScanStart();
            }

            @Override
            public void onEnd() {
                virusScanComplete();
            }

            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onItemFound(String itemName) {
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lagslow;
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches super.onKeyDown; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }


    @Override
    public void showResult() {
        UserData.saveLaseLowLagClean(System.currentTimeMillis());
        Intent intent = new Intent(this, CpuCoolResultNewActivity.class);
        // function_int 12 and the text extras go to the result screen, and the three ad positions
        // are passed as AdType enum names.
        intent.putExtra("function_int", 12);
        intent.putExtra("commontransition_title_text", getString(R.string.main_clean_slow_op));
        intent.putExtra("cpuTemp", "优化完成");
        intent.putExtra("commontransition_context", "手机很流畅");

        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());

        startActivity(intent);
        // Finishing removes this screen, so going back from the result does not return to it.
        finish();
    }

    public final void virusScanStart() {
    }

    public void virusScanComplete() {
        // The native ad is requested with a 1000 ms delay, while the result layout below is shown
        // at once.
        showNativeAdDelay(this, big_ads_img, 1000L);
        vs_view.setVisibility(View.GONE);
        layout_result.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_title));
        // The app count in the result text is drawn from RandomUtils.nextInt(15, 20) on each call,
        // not from appEntities.
        String result = "已提速"+ RandomUtils.nextInt(15,20)+"个应用";
        boostNewResultView.showCompleteResult(result, "");

        // The listener is set after showCompleteResult, and only its onEnd acts.
        boostNewResultView.setMListener(new StormVirusView.ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                playVideoAd();
            }

            @Override
            public void backVirusScanActivity() {
            }
        });

    }
}
