/*
 * Runs a boost screen: a rocket animation and a size counter falling from a random total to zero
 * both run for 3000 ms, then the rocket gives way to a result view whose end callback calls
 * playVideoAd. When showResult is called, a guide card recommends one of five follow-up screens,
 * picked at random but different from the last pick stored in UserData, and a 3-second
 * CountDownTimer opens it through goResult. Tapping clean now skips the wait. Until the new-user
 * guide is finished, the card and goResult point to the virus scan instead. The hardware back key
 * is consumed and the back icon is hidden.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.BoostResultItem;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivity;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewResultView;
import com.jalrevan.superclean.view.widget.boostview.BoostNewRocketView;
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;

import core.module.app.presenter.BoostPresenter;
import app.clean.contract.BoostResultContract;
import app.utils.common.FileSizeFormatter;
import app.clean.core.util.RandomUtils;
import app.clean.utils.scan.CleanOptionHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoostActivity extends BaseMvpActivity<BoostPresenter> implements BoostResultContract.View{
    private final static String TAG = "BoostActivity";

    @BindView(R.id.boost_result_view)
    public BoostNewResultView boostNewResultView;

    @BindView(R.id.boost_new_rocket_view)
    public BoostNewRocketView boost_new_rocket_view;

    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;

    @BindView(R.id.layout_guide)
    public LinearLayout layout_guide;

    @BindView(R.id.iv_guide_type)
    public ImageView iv_guide_type;

    @BindView(R.id.layout_size)
    public LinearLayout layout_size;

    @BindView(R.id.tv_guide_size)
    public TextView tv_guide_size;

    @BindView(R.id.tv_guide_tip1)
    public TextView tv_guide_tip1;

    @BindView(R.id.tv_guide_tip2)
    public TextView tv_guide_tip2;

    @BindView(R.id.tv_time)
    public TextView tv_time;

    @BindView(R.id.tv_clean_now)
    public TextView tv_clean_now;

    @BindView(R.id.tvSize)
    public TextView tvSize;

    @BindView(R.id.tv_free_str)
    public TextView tv_free_str;

    @BindView(R.id.tvUnit)
    public TextView tvUnit;

    /**
     * Boost result options from CleanOptionHolder, indexed by scanNum; showResult and onTick read
     * the entry at scanNum.
     */
    public List<BoostResultItem> boostResultList = new ArrayList<>();

    private CountDownTimer mCountDownTimer;

    private long mTimer;

    private long countDownInterval;
    private boolean isFromPopup = false;
    /**
     * Formatted totalSize, set in startToAccelerateCallBack and shown in the guide card by
     * showResult.
     */
    private String mSize = "";
    private long totalSize = 0;
    /**
     * Index of the chosen follow-up screen; stays -1 until showResult picks one, which keeps
     * onTick from indexing the list.
     */
    public int  scanNum = -1;
    /**
     * 点击执行结果按钮处理操作
     */
    private void goResult() {
        Intent intent = new Intent();
        if (!UserData.hasFinishNewGuide()) { // 新手引导未完成时跳转到病毒查杀
            intent.setClass(mContext, VirusScanActivity.class);
            startActivity(intent);
        } else {
            // scanNum 0 opens the rubbish scan with from_source 1 and the cached clean size; 1 to
            // 4 open the safety test, power saving, CPU and lag screens, and any other value opens
            // nothing.
            if (scanNum == 0) {
                intent.setClass(mContext, RubbishCleanScanActivity.class);
                intent.putExtra("from_source",1);
                intent.putExtra("isFromPopup",false);
                intent.putExtra("allSize",UserData.getCleanCacheSize());
                startActivity(intent);
            } else if (scanNum == 1) {
                intent.setClass(mContext, SafetyTestActivity.class);//安全查询
                startActivity(intent);

            } else if (scanNum == 2) {
                intent.setClass(mContext, SavePowerActivity.class);// 省电
                startActivity(intent);
            } else if (scanNum == 3) {
                intent.setClass(mContext, CpuNormalActivity.class);// CPU
                startActivity(intent);

            } else if (scanNum == 4) {
                intent.setClass(mContext, LagSlowActivity.class);// 卡顿
                startActivity(intent);
            }
        }

        // The boost screen closes whichever branch ran.
        finish();
    }

    /**
     * Builds a 3000 ms timer ticking every 100 ms; it is only started in showResult, and the clean
     * now button can end it early.
     */
    public void createCountDownTimer() {
        mTimer = 3000L;
        countDownInterval = 100L;
        mCountDownTimer = new CountDownTimer(mTimer, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // leftTimes truncates and is then incremented, so 2950 ms shows 3, 1999 ms shows 2
                // and 999 ms shows 1.
                int leftTimes = (int) (millisUntilFinished / 1000);
                // Text is only updated once scanNum is a valid index into the list.
                if (scanNum > -1 && boostResultList != null && !boostResultList.isEmpty() && boostResultList.size() > scanNum) {
                    // Before the guide is finished the countdown leads to the virus scan, as showResult says.
                    tv_time.setText(++leftTimes + "秒后自动" + (UserData.hasFinishNewGuide() ? boostResultList.get(scanNum).getTimeTip() : "杀毒"));
                }
            }

            @Override
            public void onFinish() {
                goResult();
            }
        };
    }


    @Override
    public BoostPresenter createPresenter() {
        return new BoostPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }



    @Override
    public void initViews() {
        // isFromPopup goes to both page_start here and page_end in onDestroy, so the two
        // statistics calls match.
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        // 友盟停留时间统计
        UMEventCollecter.getInstance().page_start(TAG, this.isFromPopup);
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.color_white));
        tv_title.setText(getString(R.string.main_list_item_title_boost));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_title));

        boostResultList.addAll(CleanOptionHolder.getInstance().getBoostResultItems());
        boost_new_rocket_view.startRocket();
        // After 3000 ms the runnable replaces the rocket with the result view and schedules the
        // native ad 1000 ms later.
        boost_new_rocket_view.startAccelerate(3000, new Runnable() {
            @Override
            public void run() {
                startToAccelerateCallBack();
                showNativeAdDelay(BoostActivity.this, big_ads_img, 1000L);
            }
        });

        // The total freed size is random; the same value is animated down here and formatted into
        // mSize when the rocket ends.
        totalSize =  RandomUtils.randomFloat(830000000f,108800000f,0).longValue();
        ValueAnimator anim = ValueAnimator.ofFloat(totalSize, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            long animatedValueLong = (long) animatedValue;
            // format returns the number at index 0 and the unit at index 1.
            String[] sizeStrings = FileSizeFormatter.format(animatedValueLong);
            tvSize.setText(sizeStrings[0]);
            tvUnit.setText(sizeStrings[1]);
        });
        // When the count reaches zero, the size, unit and free text are hidden.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvSize.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
                tv_free_str.setVisibility(View.GONE);
            }
        });
        anim.setDuration(3000);
        anim.start();

        // The listener reads mCountDownTimer only on click, after createCountDownTimer at the end
        // of initViews has set it.
        findViewById(R.id.tv_clean_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束定时器并立即跳转
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
            }
        });
        createCountDownTimer();
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public void onDestroy() {
        UMEventCollecter.getInstance().page_end(TAG, getString(R.string.main_list_item_title_boost), this.isFromPopup);
        // A countdown still running would open the next screen from this destroyed one.
        mCountDownTimer.cancel();
        super.onDestroy();
        // Ad views are removed from the container after the base teardown.
        big_ads_img.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;// 禁用返回键
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void getListSuccess(List<BoostResultItem> data) {//  拿到列表成功


    }

    @Override
    public void showResult() {
        // Stores a random boost figure as text and the boost time, then swaps the result, size and
        // ad views for the guide card.
        UserData.setBoostNumb(String.format(Locale.US, "%1$s", RandomUtils.randomFloat(30f, 10f, 0)));
        UserData.saveLaseBoostTime(System.currentTimeMillis());
        boostNewResultView.setVisibility(View.GONE);
        tv_free_str.setVisibility(View.GONE);
        layout_size.setVisibility(View.GONE);
        big_ads_img.setVisibility(View.GONE);
        layout_guide.setVisibility(View.VISIBLE);
        tv_guide_size.setText("成功释放内存" + mSize);
        // Picks the follow-up screen; 0 is the rubbish clean, redrawn from 1 upward when no
        // rubbish cleaning is needed.
        scanNum = RandomUtils.nextInt(0, 5);
        if (scanNum == 0 && !UserData.isNeedRubbishClean(mContext)) {
            scanNum = RandomUtils.nextInt(1, 5);// 无需清理垃圾时排除垃圾清理项
        }
        // Redraws until the pick differs from the last stored one, keeping the same rubbish
        // exclusion on each draw.
        while (scanNum == UserData.getLastScan(mContext)) {
            if (!UserData.isNeedRubbishClean(mContext)) {
                scanNum = RandomUtils.nextInt(1, 5);// 无需清理垃圾时排除垃圾清理项
            } else {
                scanNum = RandomUtils.nextInt(0, 5);
            }
        }
        // Saved so the next boost avoids this same pick.
        UserData.setLastScan(mContext, scanNum);
        // Started only after scanNum is set, so the first tick already finds a valid entry.
        mCountDownTimer.start();
        if (!UserData.hasFinishNewGuide()) {
            tv_guide_tip1.setText("多种病毒正在威胁手机安全");
            tv_guide_tip2.setText("存在风险");
            tv_clean_now.setText("立即杀毒");
            tv_time.setText("3秒后自动杀毒");
        } else {
            tv_guide_tip1.setText(boostResultList.get(scanNum).getScanTip1());
            tv_guide_tip2.setText(boostResultList.get(scanNum).getScanTip2());
            tv_clean_now.setText(boostResultList.get(scanNum).getTv_clean());
            iv_guide_type.setImageResource(boostResultList.get(scanNum).getIconRes());
            tv_time.setText("3秒后自动" + boostResultList.get(scanNum).getTimeTip());
        }

    }

    //Rocket结束运行回调
    public void startToAccelerateCallBack() {
        // mSize is set here, before showResult uses it in the guide text; the result view's end
        // callback then starts the video ad.
        mSize = FileSizeFormatter.formatSize(totalSize);
        boost_new_rocket_view.setVisibility(View.GONE);
        boostNewResultView.setVisibility(View.VISIBLE);
        boostNewResultView.showResultText("已为您释放内存", mSize);
        boostNewResultView.setMListener(new StormVirusView.ScanListener() {
            @Override
            public void onEnd() {
                //开始加载广告
                playVideoAd();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void backVirusScanActivity() {

            }
        });

    }
}
