/*
 * Drives the clean screen. When the view is first shown, it fills in the header, reads storage
 * totals on a background task and, if storage permission is held, asks CleanScanPresenter to scan.
 * The presenter answers through the CleanScanContract.View callbacks: startScan loops a Lottie
 * animation with cycling dots, addCleanItem appends each result to cleanItemList and to the list
 * adapter, and finishScan plays a one-shot finish animation that then collapses the loading panel.
 * EventBus events handled on the main thread rescan, show the ad-free dialog or stamp the
 * cache-clean time onto the cache row. CleanFragment_ViewBinding sets and clears the view fields,
 * so the animation callbacks test them for null.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.item.AbsCleanItem;
import com.jalrevan.superclean.model.clean.item.CleanItem_CacheScan;
import com.jalrevan.superclean.model.events.RefreshCleanFragmentEvent;
import com.jalrevan.superclean.model.events.ShowFreeAdDialogEvent;
import com.jalrevan.superclean.view.activity.optimization.AppManagerActivity;
import com.jalrevan.superclean.view.adapter.clean.CleanListAdapter;

import app.clean.core.base.os.CallbackHandler;
import app.clean.presenter.CleanScanPresenter;
import app.clean.contract.CleanScanContract;
import app.clean.core.task.cache.CacheCleanTask;
import app.clean.core.ui.dialog.FreeAdGuideDialog;
import app.clean.core.util.LogUtil;
import app.clean.core.util.StorageUtil;
import app.clean.core.util.permission.StoragePermissionRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views are public and annotated so the binding class can assign them directly; they are null
 * before binding and again after unbind.
 */
public class CleanFragment extends BaseMVPFragment<CleanScanPresenter> implements CleanScanContract.View {
    @BindView(R.id.iv_clean_back)
    public ImageView cleanBack;

    @BindView(R.id.loading)
    public LottieAnimationView loadingView;
    @BindView(R.id.tv_loading)
    public TextView loadingTv;
    @BindView(R.id.uses_unit)
    public TextView usesUnit;
    @BindView(R.id.all_loading)
    public LinearLayout allLoading;
    @BindView(R.id.header_progress)
    public ProgressBar headerProgress;
    @BindView(R.id.icon_sd_card)
    public ImageView iconSdCard;
    @BindView(R.id.used_size)
    public TextView usedSize;


    @BindView(R.id.storage_size)
    public TextView storageSize;

    @BindView(R.id.fl_progress)
    public FrameLayout flProgress;
    @BindView(R.id.scanning)
    public TextView scanning;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.top_free_title)
    public TextView topFreeTitle;
    @BindView(R.id.top_free_dot)
    public ImageView topFreeDot;
    @BindView(R.id.iv_vip_anim)
    public RelativeLayout ivVipAnim;
    @BindView(R.id.top_pay)
    public FrameLayout topPay;
    @BindView(R.id.view_app_lock_tips)
    public View viewAppLockTips;
    @BindView(R.id.rl_app_lock)
    public RelativeLayout rlAppLock;
    @BindView(R.id.fl_app_lock)
    public FrameLayout flAppLock;
    @BindView(R.id.rlv)
    public RecyclerView rlv;

    @BindView(R.id.tui_a_big_close)
    public ImageView tuiABigClose;
    @BindView(R.id.tui_a_big)
    public ImageView tuiABig;
    @BindView(R.id.tui_a_big_root)
    public LinearLayout tuiABigRoot;
    @BindView(R.id.root_layout)
    public CoordinatorLayout rootLayout;


    private LinearLayoutManager linearLayoutManager;
    private FreeAdGuideDialog freeAdGuideDialog;
    /**
     * Indexed by the dot animator's value modulo its length, so the label cycles through zero to
     * three dots; the value 4 reached at the end of each pass wraps to index 0, the empty entry.
     */
    private final String[] dots = new String[]{"", ".", "..", "..."};
    private ValueAnimator loadingAnimator;

    //动画
    private ValueAnimator vaShowUsedSize;

    /**
     * Holds the items in the order they reach the adapter; onCacheCleanFinish uses an index into
     * this list as an adapter position.
     */
    private List<AbsCleanItem> cleanItemList = new ArrayList<>();

    private CleanListAdapter cleanListAdapter;


    /**
     * Checked on Android M and later before the first scan; when they are not held, onLazyInitView
     * starts no scan.
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Message 1 ends the scan animation and then posts ShowFreeAdDialogEvent, which
     * showFreeAdDialog in this class receives on the main thread; any other what value is ignored.
     */
    private final CallbackHandler mHandler = new CallbackHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                finishScanAnimation();
                EventBus.getDefault().post(new ShowFreeAdDialogEvent(1));
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean;
    }

    @Override
    public CleanScanPresenter createPresenter() {
        return new CleanScanPresenter();
    }

    @Override
    public void initViews(View parentView) {
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Back finishes the whole hosting activity rather than popping this fragment.
        cleanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLifecycleActivity().finish();
            }
        });

        iconSdCard.setImageResource(R.drawable.main_top_mobile);
        // Locale.US keeps the lowercasing the same whatever the device language, for example with
        // no Turkish dotless i.
        usesUnit.setText(getString(R.string.string_used).toLowerCase(Locale.US));
        ivVipAnim.setVisibility(View.VISIBLE);
        topFreeTitle.setText(R.string.no_ad);
        viewAppLockTips.setVisibility(View.VISIBLE);
        topFreeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AppManagerActivity on its first tab via the extra tab=0.
                Intent activityIntent = new Intent(getLifecycleActivity(), AppManagerActivity.class);
                activityIntent.putExtra("tab", 0);
                startActivity(activityIntent);
            }
        });

        //顶部的统计显示的宽度改变
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Created once with the listener; displaySize is reused and refilled on every
            // callback.
            WindowManager windowManager = (WindowManager) getLifecycleActivity().getSystemService(Context.WINDOW_SERVICE);
            Point displaySize = new Point();
            // Starts at 1000, which no negative offset can equal, so the first collapse always
            // lays out.
            int lastOffset = 1000;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset 就是滑动的偏移量，向上折叠时，偏移量为负数，且逐渐变大，向下打开展开时，偏移量逐渐变小，变为0时，完全展开
                if (verticalOffset < 0) {
                    // Lays out only when the offset has moved; an offset of 0 or more leaves the
                    // last width and translation in place.
                    if (lastOffset != verticalOffset) {
                        // Scaling by 1.8 makes the bar narrow faster than the app bar scrolls: a
                        // raw -100 becomes -180, so the width becomes the screen width minus 180
                        // pixels.
                        verticalOffset = (int) (verticalOffset * 1.8);
                        //获取屏幕宽度
                        windowManager.getDefaultDisplay().getSize(displaySize);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flProgress.getLayoutParams();
                        //设置宽度为：屏幕宽-偏移量，逐渐改变
                        layoutParams.width = displaySize.x + verticalOffset;
                        flProgress.setLayoutParams(layoutParams);
                        if (verticalOffset != 0) {
                            float translationX = 0;
                            // Example with a scroll range of 300 and a scaled offset of -180:
                            // (-300 + 180) / 300 is -120 / 300, which is 0, so translationX is -5;
                            // it stays 0 only when the scaled offset equals minus the range.
                            if (-appBarLayout.getTotalScrollRange() - verticalOffset != 0) {
                                // integer division
                                translationX = (-appBarLayout.getTotalScrollRange() - verticalOffset) / appBarLayout.getTotalScrollRange() - 5;
                            }
                            flProgress.setTranslationX(translationX);
                        } else {
                            flProgress.setTranslationX(0f);
                        }
                    }
                    // Stores the scaled offset, which the next callback compares with its own raw
                    // offset.
                    lastOffset = verticalOffset;
                }
            }
        });
        // Disk figures load while the list is set up; showDiskUsage runs when the background read
        // returns.
        initDiskUsedSize();
        linearLayoutManager = new LinearLayoutManager(getLifecycleActivity().getApplicationContext());
        rlv.setLayoutManager(linearLayoutManager);
        rlv.setItemViewCacheSize(20);
        // The adapter must exist before the scan starts, since addCleanItem passes each result
        // straight to it.
        cleanListAdapter = new CleanListAdapter(getLifecycleActivity());
        rlv.setAdapter(cleanListAdapter);
        // Below Android M, storage permissions are granted at install, so the scan starts without
        // a check; otherwise it starts only when StoragePermissionRequester reports them held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || StoragePermissionRequester.hasPermissions(getLifecycleActivity(), storagePermissions)) {
            mPresenter.scan(getLifecycleActivity());
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Closes the ad-free dialog when the page leaves the screen, so it is not left showing
        // over another page.
        if (freeAdGuideDialog != null && freeAdGuideDialog.isShowing()) {
            freeAdGuideDialog.dismiss();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }


    @Override
    public void startScan() {
        startScanAnimation();
    }

    private void startScanAnimation() {
        // With no bound view there is nothing to play; finishScanAnimation also returns at once
        // for the same reason.
        if (loadingView == null) {
            finishScanAnimation();
            return;
        }
        loadingView.setAnimation("main_loading.json");
        // An infinite repeat count loops the loading animation until finishScanAnimation sets it to 0.
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        loadingView.playAnimation();
        loadingView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Built once and reused, so repeated scans restart the same animator instead of stacking
        // update listeners; each one-second pass runs the int from 0 to 4 and repeats without end.
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    if (loadingTv != null) {
                        loadingTv.setText(dots[animatedValue % dots.length]);
                    }
                }
            });
        }
        loadingAnimator.start();
    }

    @Override
    public void addCleanItem(AbsCleanItem cleanItem) {
        // Appends to both the local list and the adapter, keeping their order in step.
        cleanItemList.add(cleanItem);
        cleanListAdapter.notifyAddItem(cleanItem);
    }

    @Override
    public void finishScan() {
        finishScanAnimation();
    }

    private void finishScanAnimation() {
        // Views not bound (the presenter can call before onCreateView): nothing to animate.
        if (loadingView == null) {
            return;
        }
        long finishTime = System.currentTimeMillis();
        // A repeat count of 0 makes the finish file play once, so its end callback fires and
        // starts the collapse.
        loadingView.setAnimation("main_loading_finish.json");
        loadingView.setRepeatCount(0);
        // The dots repeat without end, so they are cancelled here, and at destroy when no scan finishes.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        loadingTv.setText("");
        scanning.setText(getString(R.string.done));
        // Read now, while the panel still has its full laid-out height; this is the start value of
        // the collapse.
        int startHeight = allLoading.getHeight();
        loadingView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // allLoading may have been cleared by unbind before the Lottie animation ends.
                if (allLoading != null) {
                    // Animates the panel height from startHeight down to 0 over 300 ms, then sets
                    // it to GONE so it takes no space.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, 0);
                    valueAnimator.setDuration(300);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allLoading.getLayoutParams();
                            layoutParams.height = (int) animation.getAnimatedValue();
                            allLoading.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            allLoading.setVisibility(View.GONE);
                        }
                    });
                    valueAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingTv.setVisibility(View.GONE);
                }
            }

        });
        loadingView.playAnimation();
    }


    //动画呈现
    private void showDiskUsage(long usedBytes, long totalBytes) {
        // A total of 0 returns early, which also keeps the percentage below from dividing by zero.
        if (totalBytes == 0) {
            return;
        }
        if (storageSize != null && getLifecycleActivity() != null) {
            storageSize.setText(StorageUtil.formatStorageText(getLifecycleActivity().getApplicationContext(), usedBytes, totalBytes));
        }
        // Counts from 0 to usedBytes over 500 ms after a 200 ms delay; for example, 32 GB used of
        // 128 GB ends at value * 100 / total = 25, shown as 25%.
        vaShowUsedSize = ValueAnimator.ofFloat(0, usedBytes);
        vaShowUsedSize.setDuration(500);
        vaShowUsedSize.setStartDelay(200);
        vaShowUsedSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Updates can still arrive after unbind has set the views to null.
                if (headerProgress != null) {
                    int progress = (int) (value * 100 / totalBytes);
                    headerProgress.setProgress(progress);
                    usedSize.setText(progress + "%");
                }
            }
        });
        if (!vaShowUsedSize.isRunning()) {
            vaShowUsedSize.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCleanFragmentEvent(RefreshCleanFragmentEvent event) {
        LogUtil.log("refresh-----------");
        // Rescans with the current activity each time the refresh event is posted.
        mPresenter.scan(getLifecycleActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFreeAdDialog(ShowFreeAdDialogEvent event) {
        // Created on first use and reused afterwards; onSupportInvisible dismisses it.
        if (freeAdGuideDialog == null) {
            freeAdGuideDialog = new FreeAdGuideDialog(getLifecycleActivity());
        }
        freeAdGuideDialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheCleanFinish(CacheCleanTask.CacheCleanFinishEvent cacheCleanFinishEvent) {
        // Only the first CacheScan item is stamped; if the list has none, updatePosition stays 0
        // and row 0 is refreshed.
        int updatePosition = 0;
        for (int i = 0; i < cleanItemList.size(); i++) {
            AbsCleanItem absCleanItem = cleanItemList.get(i);
            if (absCleanItem instanceof CleanItem_CacheScan) {
                ((CleanItem_CacheScan) absCleanItem).lastCleanCacheTimeMs = cacheCleanFinishEvent.timeMs;
                updatePosition = i;
                break;
            }
        }
        cleanListAdapter.notifyItemChanged(updatePosition);
    }

    //检测磁盘空间
    private void initDiskUsedSize() {
        // Storage sizes are read off the main thread and handed to showDiskUsage on it; sizes[0]
        // is passed as used bytes and sizes[1] as the total.
        new AsyncTask<Void, Void, long[]>() {
            @Override
            public long[] doInBackground(Void... voids) {
                return StorageUtil.getStorageSizes(getContext());
            }

            @Override
            public void onPostExecute(long[] sizes) {
                super.onPostExecute(sizes);
                showDiskUsage(sizes[0], sizes[1]
                );
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter while getActivity still returns the host, then stops the dots
        // animator before the base teardown.
        mPresenter.destroy(getLifecycleActivity());
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        super.onDestroy();
    }

    /** The activity hosting this page. */
    public FragmentActivity getLifecycleActivity() {
        // getActivity returns null once the fragment is detached, which is why showDiskUsage
        // checks this value.
        return getActivity();
    }

    public static CleanFragment newInstance() {
        // The arguments bundle is empty but set, so getArguments returns a bundle rather than
        // null.
        Bundle args = new Bundle();
        CleanFragment fragment = new CleanFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
