/*
 * Scans the device for junk files and lets the user delete what is checked. initViews starts
 * ScanHandler, which shows one cache path after another. A CountEntity event then runs cacheCount,
 * which builds the app-cache rows and starts a scan task five seconds later. ScanCacheEvent events
 * add to size, and the matching TaskSuccessEvent leads to showAd. Its callbacks or its timeout
 * call onScanSuccess, which appends the group rows, shows the total and fills the list. The clean
 * button starts a delete task, and the matching TaskDeleteEvent opens the next screen.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.App;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.model.TreeItemBean;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.statistic.UMEventCollecter;
import com.jalrevan.superclean.view.widget.IncreaseLinearlayout;
import com.jalrevan.superclean.view.widget.NativeMediaView;
import com.jalrevan.superclean.view.widget.virusview.RubbishScanView;

import app.clean.presenter.BlankPresenter;
import app.clean.ui.adapter.TreeAdapter;
import app.clean.ui.widget.tree.TreeNode;
import app.clean.core.util.StorageUtil;
import com.jalrevan.superclean.utils.CleanManager;
import app.clean.core.util.ToastUtils;
import app.clean.common.util.UiHandlerUtils;
import app.clean.utils.scan.CleanOptionHolder;
import app.clean.utils.scan.ScanCacheEvent;
import app.clean.utils.scan.ScanGroup;
import app.utils.common.FileSizeFormatter;
import app.clean.utils.scan.TaskDeleteEvent;
import app.clean.utils.scan.TaskSuccessEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RubbishCleanScanActivity extends BaseMvpActivity<BlankPresenter> {

    private static final String TAG = "RubbishCleanScanActivit";

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.top)
    public LinearLayout title_layout;

    @BindView(R.id.layout_bottom)
    public LinearLayout layout_bottom;
    @BindView(R.id.layout_rubbish_scan_increase_layout)
    public IncreaseLinearlayout layout_rubbish_scan_increaseLayout;
    @BindView(R.id.vs_view)
    public RubbishScanView vs_view;
    @BindView(R.id.big_ads_img)
    public NativeMediaView big_ads_img;
    @BindView(R.id.tv_file_path)
    public TextView tv_file_path;
    @BindView(R.id.tv_all_data)
    public IncreaseLinearlayout tv_all_data;
    @BindView(R.id.rubbish_list_rlv)
    public ListView mLstTreeView;

    private TreeAdapter mCommonTreeAdapter;
    /**
     * Id returned by startScanTask in cacheCount's delayed runnable; scan events carrying any
     * other id are ignored. It is 0 until that runnable runs.
     */
    private int taskId = 0;
    /**
     * Id returned by startDeleteTask in onClick; only a TaskDeleteEvent with this id opens the
     * next screen.
     */
    private int delTaskId = 0;
    /**
     * Running sum of item sizes from ScanCacheEvent for the current scan task, added to the total
     * in onScanSuccess.
     */
    private long size;
    //缓存源数据
    private ArrayList<AppEntity> appEntities;
    //所有缓存大小
    private long allCacheSize;
    /**
     * Set in onScanSuccess to the full total that is shown, then recomputed by the clean button to
     * cover only checked nodes, and passed on to the next screen.
     */
    private long newAllCacheSize;
    private boolean isFromPopup = false;
    /**
     * initViews sets this to false; it becomes true once an ad shows, loads or finishes, or the
     * timeout runs. While it is false, onKeyDown swallows the back key.
     */
    private boolean isAnimFinish = true;
    /**
     * Paths from the five option categories, shown one at a time in tv_file_path by ScanHandler.
     */
    public List<String> cachePath = new ArrayList<>();

    /**
     * Root row with id "1", which the app-cache rows name as their pid. It is added to the list
     * only when the combined app cache size is above 0.
     */
    public TreeItemBean treeAll = new TreeItemBean();
    /**
     * Flat list of rows linked by id and pid, in the order they were added, turned into TreeNodes
     * by getNodeList.
     */
    private final List<TreeItemBean> treeItemBeanList = new ArrayList<>();
    /**
     * Fallback for the ad flow. It unblocks the back key, fills the list and requests an
     * interstitial. onAdShow and onAdFinish remove it.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            isAnimFinish = true;
            onScanSuccess();
            ConfigHelper.getInstance().requestAdShow(RubbishCleanScanActivity.this, AdType.AD_TYPE_INTERACTION, null, isFromPopup, null);
        }
    };
    /**
     * Countdown of path messages. initViews sets it to cachePath.size(), and each message 2
     * decrements it.
     */
    private int cleanNum = 0;


    @OnClick({R.id.iv_back, R.id.clean_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.clean_btn) {
            // The size passed on to the next screen counts only checked nodes, excluding headers
            // (icon type -1); only the checked nodes' files are deleted.
            newAllCacheSize = 0;
            List<TreeItemBean> checkedItems = new ArrayList<>();
            for (int i = 0; i < mTreeData.size(); i++) {
                if (mTreeData.get(i).isChecked() && mTreeData.get(i).getIconType() != -1) {
                    newAllCacheSize += mTreeData.get(i).getCacheSize();
                }
                // Every checked node is passed to the delete task, headers included, through the
                // TreeItemBean that getNodeList stored as its data.
                if (mTreeData.get(i).isChecked()) {
                    checkedItems.add((TreeItemBean) mTreeData.get(i).getData());
                }
            }
            // The result comes back later as a TaskDeleteEvent, handled by
            // parseDeleteSuccessEvent.
            delTaskId = CleanManager.getInstance(mContext).startDeleteTask(checkedItems);
        }
    }

    /**
     * Holds the activity only weakly, so queued delayed messages do not keep a finished activity
     * reachable; after it is collected, messages are dropped.
     */
    public static class ScanHandler extends Handler {
        public final WeakReference<RubbishCleanScanActivity> activityRef;

        public ScanHandler(RubbishCleanScanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RubbishCleanScanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    break;
                // Shows cachePath[cleanNum] when the index is in range, then decrements. When the
                // counter reaches exactly 0 it posts message 1, which does nothing, so the loop
                // ends; otherwise it reposts message 2 after mTime.
                case 2:
                    if (activity.cleanNum < activity.cachePath.size()) {
                        activity.tv_file_path.setText("扫描中:" + activity.cachePath.get(activity.cleanNum));
                    }
                    activity.cleanNum--;
                    if (activity.cleanNum == 0) {
                        sendEmptyMessageDelayed(1, activity.mTime);
                    } else {
                        sendEmptyMessageDelayed(2, activity.mTime);
                    }
                    break;
            }
        }
    }

    public int mTime = 300; // 两个查询之间的间隔时间，毫秒

    /**
     * Created during field initialisation, so it uses the main thread's Looper; onDestroy removes
     * its pending messages.
     */
    public ScanHandler mHandler = new ScanHandler(this);

    /**
     * Runs on the main thread. Installed apps are summed into one row (id "2", pid "1"), and
     * system apps with more than 32768 bytes of cache each get their own row under the root. Every
     * system app's size counts toward the total, including those below the threshold. For example,
     * 100 KB, 50 KB and 10 KB give rows with ids 3 and 4, and a system total of 160 KB.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cacheCount(CountEntity event) {
        appEntities = event.getSystemApps();
        treeAll.setId("1");
        treeAll.setPid("0");
        treeAll.setName("缓存垃圾");
        treeAll.setIconType(-1);
        long installAppSize = 0;
        List<String> installCaches = new ArrayList<>();
        for (int i = 0; i < event.getInstallApps().size(); i++) {
            installAppSize += event.getInstallApps().get(i).getCacheSize();
            installCaches.add(CleanManager.cacheDir(event.getInstallApps().get(i).getPackname()));
        }

        TreeItemBean treeAllInstall = new TreeItemBean();
        treeAllInstall.setId("2");
        treeAllInstall.setPid("1");
        treeAllInstall.setName("系统缓存");
        treeAllInstall.setIconType(0);
        treeAllInstall.setCacheSize(installAppSize);
        treeAllInstall.setItems(installCaches);
        // An installed-app row is only added when there is something to clean.
        if (installAppSize > 0) {
            treeItemBeanList.add(treeAllInstall);
        }


        // Sorting by cache size, largest first, makes the rows list the biggest caches first and
        // the ids i+3 follow that order.
        Collections.sort(appEntities, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity leftApp, AppEntity rightApp) {
                return Long.compare(rightApp.getCacheSize(), leftApp.getCacheSize());
            }
        });

        long allSystemAppSize = 0;
        for (int i = 0; i < appEntities.size(); i++) {
            allSystemAppSize += appEntities.get(i).getCacheSize();
            if (appEntities.get(i).getCacheSize() > 32768L) {
                TreeItemBean treeItemBean = new TreeItemBean();
                treeItemBean.setId(String.valueOf(i + 3));
                treeItemBean.setPid("1");
                treeItemBean.setName(appEntities.get(i).getAppName());
                treeItemBean.setIconType(1);
                treeItemBean.setCacheSize(appEntities.get(i).getCacheSize());
                treeItemBean.setDrawableIcon(appEntities.get(i).getAppIcon());
                treeItemBean.setItems(Collections.singletonList(CleanManager.cacheDir(appEntities.get(i).getPackname())));
                treeItemBeanList.add(treeItemBean);
            }
        }
        // The root total combines system and installed apps, and onScanSuccess builds on it.
        allCacheSize = allSystemAppSize + installAppSize;
        treeAll.setCacheSize(allCacheSize);
        if (allCacheSize > 0) {
            treeItemBeanList.add(treeAll);
        }

        // The scan task starts five seconds after the counts arrive, and only then is taskId known
        // for matching scan events.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskId = CleanManager.getInstance(mContext).startScanTask();
            }
        }, 5000);
    }


    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_scan;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * Appends the scan groups and their paths to the tree built by cacheCount. Group ids follow the
     * app ids (up to appEntities.size()+2), and path ids add "-j" to their group's id. With 10
     * apps, group i=1 gets id 14 and its paths get ids 14-0, 14-1, … with pid 14.
     */
    private void onScanSuccess() {
        for (int i = 0; i < CleanManager.getInstance(mContext).getGroups().size(); i++) {
            ScanGroup group = CleanManager.getInstance(mContext).getGroups().get(i);
            // Null or empty groups are skipped, and while appEntities is null no group row is
            // added.
            if (group != null && group.getSize() > 0 && appEntities != null) {
                TreeItemBean groupBean = new TreeItemBean();
                groupBean.setId(String.valueOf(appEntities.size() + i + 3));
                groupBean.setPid("0");
                groupBean.setName(getString(group.getNameResId()));
                groupBean.setIconType(-1);
                groupBean.setCacheSize(group.getSize());
                treeItemBeanList.add(groupBean);
                for (int j = 0; j < group.getPaths().size(); j++) {
                    TreeItemBean pathBean = new TreeItemBean();
                    pathBean.setId(appEntities.size() + i + 3 + "-" + j);
                    pathBean.setPid(String.valueOf(appEntities.size() + i + 3));
                    pathBean.setName(getString(group.getPaths().get(j).getNameResId()));
                    pathBean.setIconType(0);
                    pathBean.setItems(group.getPaths().get(j).getPaths());
                    pathBean.setCacheSize(group.getPaths().get(j).getSize());
                    treeItemBeanList.add(pathBean);
                }
            }

        }

        long allStorageSize = 0;
        //注意：这里是系统内存
        if (UserData.isNeedCacheScan(RubbishCleanScanActivity.this)) {
            allStorageSize = StorageUtil.getStorageSizes(mContext)[0];
            TreeItemBean storageBean = new TreeItemBean();
            storageBean.setId(String.valueOf(appEntities.size() + 400));
            storageBean.setPid("0");
            storageBean.setName("内存缓存");
            storageBean.setIconType(-1);
            storageBean.setCacheSize(allStorageSize);
            treeItemBeanList.add(storageBean);

            TreeItemBean storageChildBean = new TreeItemBean();
            storageChildBean.setId(String.valueOf(appEntities.size() + 410));
            storageChildBean.setPid(String.valueOf(appEntities.size() + 400));
            storageChildBean.setName("内存缓存");
            storageChildBean.setIconType(0);
            storageChildBean.setCacheSize(allStorageSize);
            treeItemBeanList.add(storageChildBean);

            newAllCacheSize = allCacheSize + size + allStorageSize;
        } else {
            newAllCacheSize = allCacheSize + size;
        }

        //当前缓存大小
        String[] formatSize = FileSizeFormatter.format(newAllCacheSize);

        tv_all_data.setTitle(newAllCacheSize > 0 ? formatSize[0] + formatSize[1] : "");
        tv_all_data.setTitleSize(50);
        tv_all_data.setTitleColor(getResources().getColor(R.color.color_white));
        tv_all_data.setUnitSize(14);
        tv_all_data.setUnitColor(getResources().getColor(R.color.color_white));
        tv_all_data.setTitle(formatSize[0]);
        tv_all_data.setUnit(formatSize[1]);

        // Every node starts checked, so a clean without changes deletes all rows.
        mTreeData = getNodeList(treeItemBeanList);
        mCommonTreeAdapter = new TreeAdapter(mLstTreeView, this, mTreeData, 2, R.drawable.icon_xuanze2, R.drawable.icon_xuanze1);
        mCommonTreeAdapter.setOnItemCheckedListener(new TreeAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, TreeNode node, boolean isChecked) {

            }
        });
        mLstTreeView.setAdapter(mCommonTreeAdapter);
        // Switches from the scanning look to the result look: back arrow shown, scan animation and
        // ad hidden, bottom bar with the clean button shown.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_EE4859));
        iv_back.setVisibility(View.VISIBLE);
        vs_view.setVisibility(View.GONE);
        big_ads_img.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.VISIBLE);
        mHandler.removeMessages(0);
    }

    public ArrayList<TreeNode> mTreeData;

    /**
     * Copies each bean's id, pid, name, icon type, drawable and size into a TreeNode and keeps the
     * bean as its data for onClick. A null or empty input gives an empty list.
     */
    private ArrayList<TreeNode> getNodeList(List<TreeItemBean> items) {
        ArrayList<TreeNode> nodes = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (TreeItemBean item : items) {

                TreeNode node = new TreeNode<>(item.getId(), item.getPid(), item.getName(), item.getIconType(), item.getDrawableIcon(), item.getCacheSize());
                node.setData(item);
                node.setChecked(true);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Blocks the back key until the ad flow ends. The header counts up to the "allSize" extra (0
     * if absent). The path loop starts here, after cachePath has been filled.
     */
    @Override
    public void initViews() {
        isAnimFinish = false;
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        UMEventCollecter.getInstance().page_start(TAG , isFromPopup);
        showNativeAdDelay(this, big_ads_img, 1000);
        iv_back.setVisibility(View.INVISIBLE);
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_F5604F));
        tv_title.setText(R.string.junk_files);
        layout_rubbish_scan_increaseLayout.setTitleColor(getResources().getColor(R.color.color_white));
        layout_rubbish_scan_increaseLayout.setUnitColor(getResources().getColor(R.color.color_white));
        layout_rubbish_scan_increaseLayout.setUnitSize(14);
        layout_rubbish_scan_increaseLayout.countUpTo(getIntent().getLongExtra("allSize", 0));
        CleanManager.getInstance(App.getApplication()).init(App.getApplication());
        cachePath.addAll(CleanOptionHolder.getInstance().getCachePaths());
        cachePath.addAll(CleanOptionHolder.getInstance().getLogPaths());
        cachePath.addAll(CleanOptionHolder.getInstance().getTempPaths());
        cachePath.addAll(CleanOptionHolder.getInstance().getAdPaths());
        cachePath.addAll(CleanOptionHolder.getInstance().getThumbPaths());
        // Must follow the addAll calls, since the countdown starts from the full path count.
        cleanNum = cachePath.size();
        mHandler.sendEmptyMessageDelayed(2, mTime);
    }


    /**
     * Requests a video interstitial. If the request returns true, the timeout waits 10 s for
     * onAdShow or onAdFinish to cancel it. Otherwise the timeout is posted with no delay, so the
     * result list still appears.
     */
    private void showAd() {
        if (ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_INTERACTION_VIDEO, null, isFromPopup, new ConfigHelper.BaseOnAdCallback() {
            @Override
            public void onAdFinish() {
                // Cancelling the timeout first keeps onScanSuccess from running a second time and
                // adding the rows again.
                UiHandlerUtils.removeCallbacks(timeoutTask);
                isAnimFinish = true;
                onScanSuccess();
                ConfigHelper.getInstance().requestAdShow(RubbishCleanScanActivity.this, AdType.AD_TYPE_INTERACTION, null, isFromPopup, null);
            }

            @Override
            public void onAdLoaded(AdType adType) {
                // Only the first video load while still blocked triggers a show request; setting
                // the flag keeps later loads from repeating it.
                if (!isAnimFinish && adType.equals(AdType.AD_TYPE_INTERACTION_VIDEO)) {
                    isAnimFinish = true;
                    ConfigHelper.getInstance().requestAdShow(RubbishCleanScanActivity.this, AdType.AD_TYPE_INTERACTION_VIDEO, null, isFromPopup, null);
                }
            }

            @Override
            public void onAdShow() {
                UiHandlerUtils.removeCallbacks(timeoutTask);
                isAnimFinish = true;
            }
        })) {
            UiHandlerUtils.postDelayed(timeoutTask, 10000L);
        } else {
            UiHandlerUtils.postDelayed(timeoutTask, 0L);
        }

    }

    /**
     * Clears the path loop's messages and the pending timeout so neither runs after the activity
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        UMEventCollecter.getInstance().page_end(TAG, null , isFromPopup);
        big_ads_img.removeAllViews();
        mHandler.removeCallbacksAndMessages(null);
        UiHandlerUtils.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the scan and ad flow are still running, back shows a toast and is consumed instead
        // of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isAnimFinish) {
                ToastUtils.show("扫描中,请稍等。。。");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A finished scan for this screen's task leads to showAd half a second later; events from
     * other tasks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseScanSuccessEvent(TaskSuccessEvent event) {
        if (event.getTaskId() == taskId) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            }, 500);
        }
    }

    /**
     * Adds each found item's size to size; items from other tasks and null items are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseScanEvent(ScanCacheEvent event) {
        if (event.getTaskId() == taskId) {
            if (event.getItem() != null) {
                size += event.getItem().getSize();
            }
        }
    }

    /**
     * Saves the clean time, passes the checked total (formatted and raw) plus the popup flag to
     * RubbishCleaningScanActivity, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseDeleteSuccessEvent(TaskDeleteEvent event) {
        if (event.getTaskId() == delTaskId) {
            UserData.saveRubbishClean(mContext,System.currentTimeMillis());
            String[] formatSize = FileSizeFormatter.format(newAllCacheSize);
            Intent intent = new Intent(this, RubbishCleaningScanActivity.class);
            intent.putExtra("commontransition_title_text", getString(R.string.junk_files));
            intent.putExtra("commontransition_context", getString(R.string.junk_cleaned));
            intent.putExtra("rubbish_clean_text_size",formatSize[0] + formatSize[1]);
            intent.putExtra("junk_size",newAllCacheSize);
            intent.putExtra("isFromPopup", isFromPopup);
            intent.putExtra("isCacheClean", true);
            startActivity(intent);
            finish();
        }
    }
}
