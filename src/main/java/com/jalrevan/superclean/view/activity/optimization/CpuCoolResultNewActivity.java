/*
 * Runs the CPU cooling result screen. initViews reads the title, summary, temperature text, three
 * ad-slot names and the popup flag from the launching Intent. It then starts the finger and logo
 * animations and requests the result ad into big_ads_img. When ads are enabled, it also sets up a
 * pull-to-refresh list fed by NativeCPUManager, whose callbacks use the static mPageIndex to
 * choose between ending a refresh and ending a load-more. finish shows the exit ad unless it is
 * suppressed, releases ActivityHelper and posts EventGoHomePage(1); onDestroy reports the page end
 * and clears the ad container and the logo animation.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.jalrevan.superclean.jdql.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.EventGoHomePage;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.baidu.CPUAdapter;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.lottie.SafeLottieAnimationView;
import com.jalrevan.superclean.view.widget.virusview.CleanCompleteLogoView;

import app.clean.contract.BlankContract;
import app.presenter.OptimizationPresenter;
import app.clean.core.util.ActivityHelper;
import app.clean.core.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The public view fields are filled by CpuCoolResultNewActivity_ViewBinding and set back to null
 * by its unbind, so initViews, finish and onDestroy rely on binding having run first.
 */
public class CpuCoolResultNewActivity extends BaseMvpActivity<OptimizationPresenter> implements BlankContract.View {
    private static final String TAG = "CpuCoolResultNewActivit";

    @BindView(R.id.top)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_cpuTemp)
    public TextView tv_cpuTemp;
    @BindView(R.id.tv_context)
    public TextView tv_context;
    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;
    @BindView(R.id.ll_top_result)
    public LinearLayout ll_top_layout;
    @BindView(R.id.lottie_finger_guide)
    public SafeLottieAnimationView mLottieFinger;
    @BindView(R.id.iv_complete_logo)
    public CleanCompleteLogoView iv_complete_logo;

    /**
     * Parsed from Intent extras with AdType.valueOf in initViews; ad_position_result is requested
     * there, and ad_position_exit is read later in finish.
     */
    private AdType ad_position_complete;
    private AdType ad_position_result;
    private AdType ad_position_exit;

    /**
     * Set from the "isFromPopup" extra in initViews and forwarded to the ad requests, the
     * PureAdEvent and the page_end analytics call.
     */
    private boolean isFromPopup = false;
    /**
     * Checked in finish together with the VIP state; when true, no exit ad is requested.
     */
    private boolean hasExitAdShow = false;

    /**
     * @return 运行过程中需要停留的界面
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_interaction_ad;
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }

    @Override
    public OptimizationPresenter createPresenter() {
        return new OptimizationPresenter();
    }

    @Override
    public void onDestroy() {
        // Uses the same title extra that initViews passes to page_start, so both analytics calls
        // report the same page title.
        UMEventCollecter.getInstance().page_end(TAG, getIntent().getStringExtra("commontransition_title_text"), isFromPopup);
        super.onDestroy();
        // Detaches any ad views that requestAdShow placed into the container and stops the logo
        // animation started in initViews.
        big_ads_img.removeAllViews();
        iv_complete_logo.clearAnimation();

    }

    @Override
    public void finish() {
        // Both VIP users and a true hasExitAdShow skip the exit ad entirely.
        if (!hasExitAdShow && !ActivityHelper.helper.isVip()){
            // An interaction-type exit slot is not shown here; it is posted as a PureAdEvent for a
            // subscriber to display. Any other slot type is requested into big_ads_img.
            if (AdType.AD_TYPE_INTERACTION == ad_position_exit){
                EventBus.getDefault().post(new PureAdEvent(ad_position_exit.name(), isFromPopup));
            }else{
                ConfigHelper.getInstance().requestAdShow(this, ad_position_exit, big_ads_img, isFromPopup, null);
            }
        }
        //释放资源
        ActivityHelper.helper.release();
        // Posted on every finish, including the back-arrow path through onClick, after the helper
        // set up in initViews has been released.
        EventBus.getDefault().post(new EventGoHomePage(1));
        super.finish();
    }

    @Override
    public void initViews() {
        UMEventCollecter.getInstance().page_start(TAG, getIntent().getStringExtra("commontransition_title_text"), isFromPopup);
        getWindow().setStatusBarColor(getResources().getColor(R.color.c_1f2b40));
        title_layout.setBackgroundResource(R.color.c_1f2b40);
        ll_top_layout.setBackgroundResource(R.color.c_1f2b40);
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getIntent().getStringExtra("commontransition_title_text"));
        tv_context.setText(getIntent().getStringExtra("commontransition_context"));
        tv_cpuTemp.setText(getIntent().getStringExtra("cpuTemp"));

        // AdType.valueOf throws NullPointerException when an extra is missing and
        // IllegalArgumentException when it is not a constant name, so the launcher must pass
        // AdType names, as CpuNormalActivity.showResult does with name().
        String ad_position_complete_data = getIntent().getStringExtra("ad_position_complete");
        ad_position_complete = AdType.valueOf(ad_position_complete_data);

        String ad_position_result_data = getIntent().getStringExtra("ad_position_result");
        ad_position_result = AdType.valueOf(ad_position_result_data);

        String ad_position_exit_data = getIntent().getStringExtra("ad_position_exit");
        ad_position_exit = AdType.valueOf(ad_position_exit_data);

        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);

        // Falls back to -1 when the extra is absent; CpuNormalActivity passes 16. finish calls
        // release on the same helper.
        int function_int = getIntent().getIntExtra("function_int", -1);
        ActivityHelper.helper.init(getWindow().getDecorView(), this, function_int);
        big_ads_img.removeAllViews();
        mLottieFinger.playAnimation();
        iv_complete_logo.startAnimation();

        // The result ad is requested whether or not isAdEnable is true; only the feed list below
        // depends on that flag.
        ConfigHelper.getInstance().requestAdShow(this, ad_position_result, big_ads_img, isFromPopup, null);

        if (ConfigHelper.getInstance().isAdEnable()) {
            refresh_layout.setVisibility(View.VISIBLE);
            // initBaiduAd ends with autoRefresh, which fires onRefresh and loads page 1, so the
            // list fills without a user gesture.
            initBaiduAd();
        } else {
            refresh_layout.setVisibility(View.GONE);
        }



    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Only the back arrow is routed here, through the click listener set by the binding class.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }



    @BindView(R.id.native_list_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    private NativeCPUManager mCpuManager;
    /**
     * Backing list shared with CPUAdapter. It is appended to in onAdLoaded and cleared on refresh,
     * and each change is followed by an adapter notification so the RecyclerView stays consistent.
     */
    private List<IBasicCPUData> mDataList = new ArrayList<IBasicCPUData>();
    private CPUAdapter cpuAdapter;
    /**
     * Static, so every instance of this activity shares the page counter; initBaiduAd and
     * onRefresh reset it to 1 before loading.
     */
    private static int mPageIndex = 1;
    private static int mChannelId = 1022;
    /**
     * Overwritten from the manifest meta-data "BaiduMobAd_APP_ID" in initBaiduAd(). If the package
     * lookup fails or the app has no meta-data, the previous value is kept.
     */
    private static String mAPPID = "YOUR_BAIDU_APP_ID";
    /**
     * Order matters here. The adapter and listeners must exist before the manager is built, the
     * manager must exist before autoRefresh, and autoRefresh triggers onRefresh and then loadAd on
     * mCpuManager.
     */
    private void initBaiduAd() {
        // CPU相关
        cpuAdapter = new CPUAdapter(mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(cpuAdapter);
        // Draws a dark gray line between vertical list items.
        DividerItemDecoration dividingLine = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = new ColorDrawable(getResources().getColor(android.R.color.darker_gray));
        dividingLine.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividingLine);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh re-enables load-more, empties the list, notifies the adapter of the
                // removal and restarts at page 1.
                refresh_layout.setEnableLoadMore(true);
                mDataList.clear();
                cpuAdapter.notifyDataSetChanged();
                mPageIndex = 1;
                loadAd(mPageIndex);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one requested; for example, after pages 1 and 2
                // have loaded, this requests page 3.
                mPageIndex++;
                loadAd(mPageIndex);
            }
        });
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mAPPID = applicationInfo.metaData.getString("BaiduMobAd_APP_ID");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        // Built after the manifest lookup so the manager receives the meta-data app id when one
        // exists.
        mCpuManager = new NativeCPUManager(CpuCoolResultNewActivity.this, mAPPID, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> response) {
                // Worked example: with 10 items shown and 10 returned for page 2, oldSize is 10
                // and addNum is 10, so the range starting at 10 is inserted. On page 1 the whole
                // list is refreshed, because onRefresh has just cleared it.
                if (response != null && response.size() > 0) {
                    int oldSize = mDataList.size();
                    mDataList.addAll(response);
                    int addNum = mDataList.size() - oldSize;
                    if (addNum > 0) {
                        if (mPageIndex <= 1) {
                            cpuAdapter.notifyDataSetChanged();
                        } else {
                            cpuAdapter.notifyItemRangeInserted(oldSize, addNum);
                        }
                    }
                }
                // Page 1 always comes from a refresh and later pages from load-more, so the
                // matching indicator is stopped, with a 50 ms delay for the refresh.
                if (mPageIndex <= 1) {
                    refresh_layout.finishRefresh(50);
                } else {
                    refresh_layout.finishLoadMore();
                }
            }
            @Override
            public void onAdError(String reason, int errorCode) {
                // The same choice is made on failure, so the spinner also stops when loading
                // fails.
                if (mPageIndex <= 1) {
                    refresh_layout.finishRefresh(50);
                } else {
                    refresh_layout.finishLoadMore();
                }
            }
            // The remaining listener callbacks are empty, so these events cause no action here.
            @Override
            public void onExitLp() {

            }
            @Override
            public void onDisLikeAdClick(int reason, String desc) {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpCustomEventCallBack(HashMap<String, Object> customData, NativeCPUManager.DataPostBackListener listener) {

            }
        });
        CPUAdRequest.Builder requestBuilder = new CPUAdRequest.Builder();
        requestBuilder.setDownloadAppConfirmPolicy(1);
        // A custom user id made of the first 16 characters of a random UUID without dashes is
        // created once and stored under "outerId". Later requests, including those from later
        // instances, reuse it.
        String outerId = SharedPrefsHelper.getInstance().getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SharedPrefsHelper.getInstance().putString("outerId", outerId);
        }
        requestBuilder.setCustomUserId(outerId);
        CPUAdRequest cpuAdRequest = requestBuilder.build();
        mCpuManager.setRequestParameter(cpuAdRequest);
        // Channel and page are reset just before autoRefresh, so the first load always asks for
        // page 1 of this channel.
        mChannelId = 1022;
        mPageIndex = 1;
        refresh_layout.autoRefresh();
    }

    /**
     * Loads one page of the fixed channel. Results arrive in onAdLoaded or onAdError, which read
     * mPageIndex rather than pageNo to decide which indicator to stop.
     */
    public void loadAd(int pageNo) {
        mCpuManager.loadAd(pageNo, mChannelId, true);
    }

}
