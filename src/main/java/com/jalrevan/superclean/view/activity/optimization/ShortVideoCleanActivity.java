/*
 * Runs the short-video cleanup screen. On start it copies the known short-video cache paths,
 * starts a scan through CleanManager, and shows those paths one at a time through ActivityHandler.
 * Each ShortVideoScanEvent that carries the scan's task id adds its item to a group for its app
 * and grows the running size total. The matching DeepScanFinishEvent turns the groups into list
 * rows, then after 1.5 s either shows the list or, when the total is zero, goes straight to
 * goResult. A confirmed delete starts a second task, and that task's own finish event also leads
 * to goResult.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.ShortVideoGroupBean;
import com.jalrevan.superclean.model.ShortVideoItem;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.events.CheckMsg;
import com.jalrevan.superclean.model.events.EventGoHomePage;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.model.events.ShortVideoScanEvent;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;
import com.jalrevan.superclean.view.widget.SpaceItemDecoration;

import app.clean.contract.BlankContract;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.presenter.LargeFileCleanPresenter;
import app.utils.FileSizeUtils;
import app.clean.core.util.ToastUtils;
import app.util.scan.CachePathStore;
import app.util.scan.DeepScanFinishEvent;
import app.ui.dialog.DeleteConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：短视频清理
 */
public class ShortVideoCleanActivity extends BaseMvpActivity<LargeFileCleanPresenter> implements BlankContract.View {

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_deep_size)
    public TextView tv_deep_size;
    @BindView(R.id.tv_select_size)
    public TextView tv_select_size;
    @BindView(R.id.layout_clean)
    public LinearLayout layout_clean;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.short_video_lottie_scan)
    public LottieAnimationView short_video_lottie_scan;
    @BindView(R.id.layout_scan)
    public View layout_scan;
    @BindView(R.id.iv_scan_bg)
    public ImageView iv_scan_bg;
    @BindView(R.id.tv_scan_path)
    public TextView tv_scan_path;
    /**
     * Rows for the adapter. The list stays empty until the scan finishes, then holds one
     * ShortVideoGroupBean per app name.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private CleanCustomAdapter mAdapter;

    //短视频各个渠道分组
    private Map<String, ShortVideoGroupBean> shortVideoGroupBeans = new HashMap<>();

    /**
     * Id returned by startShortVideoScan. Scan and finish events that carry any other id are
     * ignored for the scan path.
     */
    private int taskId;

    /**
     * 用来标记删除任务id
     */
    private int deleteTaskId = -1;

    /**
     * 顶部颜色
     */
    private int topColor = R.color.c_ff25c088;

    /**
     * 是否扫描完成
     */
    private boolean isScanFinish;

    /**
     * 是否是从弹窗启动
     */
    private boolean isFromPopup = false;

    /**
     * Filled once in initViews, before cleanNum is taken from its size. The handler reads it from
     * the end toward index 0.
     */
    public List<String> cachePath = new ArrayList<>();
    /**
     * Running sum of the sizes of found items. A value of 0 at scan finish skips the list and
     * leads to goResult.
     */
    private long sizeNum = 0;
    /**
     * Countdown index into cachePath for the "扫描中" text. It starts at cachePath.size().
     */
    private int cleanNum = 0;
    /**
     * Delay in milliseconds between path ticks, and before the first tick.
     */
    public int mTime = 300;
    /**
     * Created with the field initialisers, so it exists before initViews posts the first tick.
     */
    public ActivityHandler mHandler = new ActivityHandler(this);

    /**
     * Holds the activity only through a WeakReference, so pending delayed messages do not keep a
     * closed screen in memory. Once the reference is cleared, messages are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<ShortVideoCleanActivity> activityRef;

        public ActivityHandler(ShortVideoCleanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShortVideoCleanActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1 ends the path loop because it posts nothing further.
                    case 1:
                        break;
                    case 2:
                        // cleanNum counts down from cachePath.size(), so paths are shown from the
                        // end of the list, one per mTime ms. With 3 paths the ticks show index 2,
                        // then index 1, then index 0, and then message 1 stops the loop. An empty
                        // list stops on the first tick.
                        activity.cleanNum--;
                        // The bounds check matters for an empty cachePath. There cleanNum drops
                        // from 0 to -1, so nothing is read.
                        if (activity.cleanNum >= 0 && activity.cleanNum < activity.cachePath.size()) {
                            activity.tv_scan_path.setText("扫描中:" +  activity.cachePath.get(activity.cleanNum));
                        }
                        if (activity.cleanNum <= 0) {
                            sendEmptyMessageDelayed(1, activity.mTime);
                        } else {
                            sendEmptyMessageDelayed(2, activity.mTime);
                        }
                        break;
                }
            }
        }
    }
    /**
     * Splits deleteFileSize into its number and unit parts with splitSize and joins them for the
     * result screen. It posts EventRefreshCleanFunction with the raw size, opens
     * RubbishCleaningScanActivity and closes this screen.
     */
    private void goResult() {
        String[] saveSize = FileSizeUtils.splitSize(deleteFileSize, 1);
        Intent intent = new Intent(this, RubbishCleaningScanActivity.class);
        intent.putExtra("commontransition_title_text", "短视频清理");
        intent.putExtra("commontransition_context", "已清理无用视频");
        intent.putExtra("rubbish_clean_text_size", saveSize[0] + saveSize[1]);
        intent.putExtra("junk_size", deleteFileSize);
        intent.putExtra("isFromPopup", isFromPopup);
        intent.putExtra("function_int", 8);
        EventBus.getDefault().post(new EventRefreshCleanFunction(106, 99, deleteFileSize));

        startActivity(intent);
        finish();
    }

    /**
     * Written by showDeleteDialog and read by goResult. It reports the size picked for deletion,
     * not sizeNum.
     */
    private long deleteFileSize;

    /**
     * With isFull set, every item in every group is taken; otherwise only items whose checkbox is
     * set. Example: items of 10 MB (checked) and 5 MB give 10 MB for a partial delete and 15 MB
     * for a full one. The total is summed before the dialog opens, so its message shows it.
     */
    private void showDeleteDialog(boolean isFull) {
        // A delete under way keeps its files and size until goResult.
        if (deleteTaskId != -1) return;
        // Reset here so totals from an earlier, cancelled dialog are not added in.
        deleteFileSize = 0l;
        List<BaseItem> deleteList = new ArrayList<>();
        for (Map.Entry<String, ShortVideoGroupBean> item : shortVideoGroupBeans.entrySet()) {
            for (ShortVideoItem bean : item.getValue().getList()) {
                if (isFull) {
                    deleteList.add(bean);
                    deleteFileSize += bean.getSize();
                } else {
                    if (bean.isCheckbox()) {
                        deleteList.add(bean);
                        deleteFileSize += bean.getSize();
                    }
                }
            }
        }

        DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("您将删除"+FileSizeUtils.formatSize(deleteFileSize)+"文件，请您确认是否删除");
        dialog.setNegativeButton("取消", new DeleteConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("删除", new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // An empty selection only shows a toast. deleteTaskId stays -1, so the dialog can
                // be opened again.
                if (deleteList.size() > 0) {
                    // Disabling the button and storing the task id block a second delete. The
                    // DeepScanFinishEvent that carries this id later triggers goResult.
                    layout_clean.setEnabled(false);
                    deleteTaskId = CleanManager.getInstance(mContext).deleteFiles(deleteList, 0);
                } else {
                    ToastUtils.show(R.string.no_clean_select_tips);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectSize(CheckMsg checkMsg) {
        // Shows the size exactly as the CheckMsg event carries it.
        tv_select_size.setText("清理 " + checkMsg.getFileSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHomePage(EventGoHomePage eventGoHomePage) {
        // Only page type 1 closes this screen; other types are ignored.
        if (eventGoHomePage.getPageType() == 1) {
            finish();
        }
    }

    @Override
    public void initViews() {
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText("短视频清理");
        title_layout.setBackgroundResource(R.color.translucent);

        iv_scan_bg.setImageResource(R.drawable.ic_short_video);

        getWindow().setStatusBarColor(getResources().getColor(R.color.color_title));  //设置顶部颜色

        // Must run before cleanNum is set below, or the countdown would start at 0.
        cachePath.addAll(CachePathStore.getInstance().getAllShortVideoPaths());
        taskId = CleanManager.getInstance(mContext).startShortVideoScan();
        // Until the finish event the adapter is backed by the still-empty mList.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new CleanCustomAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration()
                .setDividerHeight(mContext, 2)   //设置分割线大小
                .setColor(mContext.getResources().getColor(R.color.c_ebeff2)));    //设置分割线颜色
        // Starts the path animation. The first tick comes after mTime ms and shows the last path.
        cleanNum = cachePath.size();
        mHandler.sendEmptyMessageDelayed(2, mTime);
    }

    @Override
    public void onBackPressedSupport() {
        // Back does nothing until a non-empty scan has shown its list. The zero-size path never
        // sets isScanFinish; it leaves through goResult instead.
        if (isScanFinish) {
            EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
            super.onBackPressedSupport();
        }
    }

    /**
     * iv_back only posts the ad event and finishes. The two clean views differ only in taking
     * checked items or all items.
     */
    @OnClick({R.id.iv_back, R.id.layout_clean, R.id.tv_clean_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
                finish();
                break;
            case R.id.layout_clean:
                showDeleteDialog(false);
                break;
            case R.id.tv_clean_all:
                showDeleteDialog(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseShortVideoScanEvent(ShortVideoScanEvent shortVideoScanEvent) {
        if (taskId != shortVideoScanEvent.getTaskId()) {
            return;
        }
        ShortVideoGroupBean group;
        // Groups are keyed by app name. The first event for a name creates its group.
        if (shortVideoGroupBeans.containsKey(shortVideoScanEvent.getAppName())) {
            group = shortVideoGroupBeans.get(shortVideoScanEvent.getAppName());
        } else {
            group = new ShortVideoGroupBean(shortVideoScanEvent.getAppName());
            shortVideoGroupBeans.put(shortVideoScanEvent.getAppName(), group);
        }
        group.getList().add(shortVideoScanEvent.getItem());

        BaseItem baseItem = shortVideoScanEvent.getItem();
        sizeNum += baseItem.getSize();
        // The total text is refreshed for each item as it arrives.
        tv_deep_size.setText(FileSizeUtils.formatSize(sizeNum));
        if (sizeNum > 0) {
            topColor = R.color.c_0ddfc4;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseShortVideoScanSuccess(DeepScanFinishEvent deepScanEvent) {
        if (taskId == deepScanEvent.getTaskId()) {
            // Iteration over a HashMap, so the order of groups in the list does not follow scan
            // order.
            for (Map.Entry<String, ShortVideoGroupBean> item : shortVideoGroupBeans.entrySet()) {
                mList.add(item.getValue());
            }
            mAdapter.notifyDataSetChanged();

        }
        // Tested on its own, so a delete task's finish event reaches goResult whatever taskId
        // holds.
        if (deleteTaskId == deepScanEvent.getTaskId()) {
            goResult();
        }
        // The rest belongs to the end of this screen's scan only, not to other tasks' events.
        if (taskId != deepScanEvent.getTaskId()) return;
        // A zero total after the 1.5 s delay hides the scan animation and goes to goResult. The
        // list is never shown and deleteFileSize is passed as it stands.
        if (sizeNum == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //扫描动画
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    iv_scan_bg.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(topColor));  //设置顶部颜色
                    goResult();
                }
            }, 1500);
        } else {
            // A non-zero total, after 1.5 s, hides the whole scan layer, shows the list and lets
            // back work.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScanFinish = true;
                    //扫描动画
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    iv_scan_bg.setVisibility(View.GONE);
                    layout_scan.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.c_0CC7AD));  //设置顶部颜色
                }
            }, 1500);
        }
    }

    @Override
    public LargeFileCleanPresenter createPresenter() {
        // Returns a new LargeFileCleanPresenter. No method in this class calls the presenter.
        return new LargeFileCleanPresenter();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that the binding class looks up, or binding throws.
        return R.layout.layout_shortvideo_clean;
    }

    @Override
    public boolean isRegisterEvent() {
        // The Subscribe methods above take the scan, finish, check and page events.
        return true;
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        // Returns true for this screen.
        return true;
    }
}
