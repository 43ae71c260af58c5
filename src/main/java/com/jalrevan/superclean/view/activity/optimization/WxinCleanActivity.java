/*
 * Scans one of two fixed sets of app folders, picked by the intent title, and sorts every found
 * file into type groups. It lists the groups, deletes a chosen set of them, and then moves on to a
 * result screen. initViews starts a scan through CleanManager and keeps its task id. DeepScanEvent
 * items carrying that id are sorted into seven lists with running byte totals, and the
 * DeepScanFinishEvent for the id turns the non-empty groups into adapter rows. Either clean button
 * gathers lists into deleteFileList and starts a single delete task, whose own finish event leads
 * to goResult, while a CleanHandler tick shows the cache paths during the scan.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.DeepCleanEntity;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.events.DeepScanEvent;
import com.jalrevan.superclean.model.events.EventGoHomePage;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.presenter.LargeFileCleanPresenter;
import app.utils.FileSizeUtils;
import app.util.scan.CachePathStore;
import app.utils.common.DialogUtils;
import app.util.scan.DeepScanFinishEvent;
import lib.common.core.ui.dialog.tips.DeleteTipsDialog;
import app.clean.contract.BlankContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxinCleanActivity extends BaseMvpActivity<LargeFileCleanPresenter> implements BlankContract.View {
    /**
     * These public fields are filled by WxinCleanActivity_ViewBinding and set back to null by its
     * unbind; each id must exist in the activity's layout or binding throws.
     */
    @BindView(R.id.toolbar)
    public LinearLayout title_layout;


    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.layout_top)
    public View layout_top;

    @BindView(R.id.recycler_deep_view)
    public RecyclerView recycler_deep_view;
    @BindView(R.id.tv_deep_size)
    public TextView tv_deep_size;

    @BindView(R.id.tv_cache_size)
    public TextView tv_cache_size;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_scan_filename)
    public TextView tv_scan_filename;
    @BindView(R.id.iv_wxclean_bg)
    public ImageView iv_wxclean_bg;
    @BindView(R.id.layout_scan)
    public View layout_scan;
    @BindView(R.id.iv_scan_bg)
    public ImageView iv_scan_bg;
    @BindView(R.id.short_video_iv_scan_bg)
    public ImageView short_video_iv_scan_bg;
    @BindView(R.id.short_video_lottie_scan)
    public LottieAnimationView short_video_lottie_scan;
    @BindView(R.id.tv_scan_path)
    public TextView tv_scan_path;

    private CleanCustomAdapter customAdapter;
    /**
     * Read from the intent and passed on unchanged to the file list screen and the result screen.
     */
    private boolean isFromPopup = false;

    /**
     * Scanned items split by type string; tmpList and unknowList never get a row in the list, but
     * they count toward the cache label and both clean buttons delete them.
     */
    private List<BaseItem> imageList = new ArrayList<BaseItem>();
    private List<BaseItem> tmpList = new ArrayList<BaseItem>();
    private List<BaseItem> audioList = new ArrayList<BaseItem>();
    private List<BaseItem> docList = new ArrayList<BaseItem>();
    private List<BaseItem> archive_apkList = new ArrayList<BaseItem>();
    private List<BaseItem> videoList = new ArrayList<BaseItem>();
    private List<BaseItem> unknowList = new ArrayList<>();

    /**
     * Files handed to the one delete task; goResult sums their sizes, so the sum is 0 when the
     * scan found nothing and no delete ran.
     */
    private List<BaseItem> deleteFileList = new ArrayList<>();

    /**
     * Running totals of getSize() for the list of the same name, added together with each list
     * entry in getDeepList.
     */
    private long imageSize = 0;
    private long tmpSize = 0;
    private long audioSize = 0;
    private long docSize = 0;
    private long archive_apkSize = 0;
    private long videoSize = 0;
    private long unknowSize = 0;
    private int fileCounts = 0;

    /**
     * Status bar colour applied when the scan overlay is hidden; it keeps this default when the
     * scan found 0 bytes.
     */
    private int topColor = R.color.c_ff25c088;
    private boolean isScanFinish;


    /**
     * Id returned by startScan; events with any other id belong to other tasks and are skipped by
     * the scan handling.
     */
    private int taskId;
    /**
     * -1 until a delete starts; the stored id then blocks a second delete and lets deepSuccess
     * recognise the delete's finish event.
     */
    private int deleteTaskId = -1;
    /**
     * Adapter data: one TYPE_AD_ITEM header row, then up to five DeepCleanEntity groups; the tap
     * handler may replace it with a new list, so the adapter is handed mList again after each
     * change.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();

    public List<String> cachePath = new ArrayList<>();
    public List<BaseItem> baseItems = new ArrayList<>();
    /**
     * Byte sum of every scanned item; if it is still 0 when the scan ends, the screen goes
     * straight to the result.
     */
    private long sizeNums = 0;
    public boolean isFirstTimeDeleting = true;
    private String mTitle;
    /**
     * Countdown index into cachePath for the path ticker, starting at cachePath.size().
     */
    private int cleanNum = 0;
    /**
     * Delay in ms before the first tick and between ticks of the path ticker.
     */
    public int mTime = 300;
    public CleanHandler mHandler = new CleanHandler(this);

    /**
     * Sums deleteFileList, formats the total with splitSize, opens the result screen and finishes
     * this one. Example: deleted files of 1000 and 500 bytes give junk_size 1500, and the size
     * text joins split[0] and split[1].
     */
    private void goResult() {
        long totalSize = 0;
        for (int i = 0; i < deleteFileList.size(); i++) {
            totalSize += deleteFileList.get(i).getSize();
        }
        String[] split = FileSizeUtils.splitSize(totalSize, 1);
        Intent intent = new Intent(this, RubbishCleaningScanActivity.class);
        intent.putExtra("commontransition_title_text", mTitle);
        intent.putExtra("commontransition_context", "相关文件被清理");
        intent.putExtra("rubbish_clean_text_size", split[0] + split[1]);
        intent.putExtra("junk_size", totalSize);
        intent.putExtra("isFromPopup", isFromPopup);
        // Only a title equal to one of the two string resources adds function_int, saves the last
        // clean time and posts the refresh event; any other title opens the result screen without
        // them.
        if (mTitle.equals(mContext.getString(R.string.main_clean_function_weixinzhuanqing))) {
            intent.putExtra("function_int", 7);
            UserData.saveLaseWxClean(System.currentTimeMillis());//保存微信清理的上次时间
            EventBus.getDefault().post(new EventRefreshCleanFunction(104, 99, totalSize));
        } else if (mTitle.equals(mContext.getString(R.string.main_clean_qq_clean))) {
            intent.putExtra("function_int", 11);
            UserData.saveLaseQQClean(System.currentTimeMillis());//保存qq清理的上次时间
            EventBus.getDefault().post(new EventRefreshCleanFunction(105, 99, totalSize));
        }
        startActivity(intent);
        finish();
    }


    private DeleteTipsDialog dialogDeleteTips;

    /**
     * Builds a dialog only when none is showing, so a call while one is open does nothing; cancel,
     * confirm and dismiss each just close it.
     */
    private void showDeleteDialog(int position, String message) {
        if (dialogDeleteTips == null || !dialogDeleteTips.isShowing()) {
            dialogDeleteTips = new DeleteTipsDialog(this, "提示", message, getString(R.string.wa_clean_dialog_cancel_text), getString(R.string.wa_clean_dialog_delete_text));
            dialogDeleteTips.setIcon(R.drawable.ic_dialog_video_clean);
            dialogDeleteTips.setListener(new DeleteTipsDialog.OnActionListener() {
                // 取消
                @Override
                public void onCancel() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onConfirm() {
                    DialogUtils.dismissDialog(dialogDeleteTips);

                }

                @Override
                public void onDismiss() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }
            });

            // The first-time tip appears on the first dialog of this screen only, because the flag
            // is cleared right away.
            if (isFirstTimeDeleting) {
                dialogDeleteTips.setShowFirstTimeTip(true);
                isFirstTimeDeleting = false;
            } else {
                dialogDeleteTips.setShowFirstTimeTip(false);
            }
            DialogUtils.showDialog(dialogDeleteTips);
        }
    }

    @Override
    public void initViews() {
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        mTitle = getIntent().getStringExtra("title");
        tv_title.setText(mTitle);

        title_layout.setBackgroundResource(R.color.translucent);

        getWindow().setStatusBarColor(getResources().getColor(R.color.color_title));
        // Registered before startScan so the scan's item and finish events reach this subscriber
        // from the start; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The literal title selects the first path set and keeps the layout's default texts and
        // images; any other title takes the second set and replaces them.
        if (mTitle.equals("微信专清")) {
            taskId = CleanManager.getInstance(this).startScan(CachePathStore.getInstance().getWxScanPaths());
            cachePath.addAll(CachePathStore.getInstance().getWxCachePaths());
        } else {
            cachePath.addAll(CachePathStore.getInstance().getQqCachePaths());
            taskId = CleanManager.getInstance(this).startScan(CachePathStore.getInstance().getQqScanPaths());
            textView3.setText("定期清理QQ，释放更多空间");
            layout_top.setBackgroundResource(R.drawable.bg_clean_qq);
            iv_wxclean_bg.setImageResource(R.drawable.img_qqzhuanqing);
            iv_scan_bg.setImageResource(R.drawable.ic_qq_scan);
            tv_scan_filename.setText("正在扫描QQ，请耐心等待");
        }
        recycler_deep_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Custom row callback: header rows are removed, and group rows open the file list screen.
        customAdapter = new CleanCustomAdapter(mList, new CleanCustomAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View item, int position) {
                // The TYPE_AD_ITEM row is the header row that deepSuccess adds first. Tapping it
                // removes index 0, and when nothing is left a TYPE_EMPTY_ITEM row replaces it.
                if (mList.get(position).getItemType() == CleanCustomAdapter.TYPE_AD_ITEM) {
                    mList.remove(0);
                    if (mList.size() == 0) {
                        mList = new ArrayList<>();
                        mList.add(new MultiItemEntity() {
                            @Override
                            public int getItemType() {
                                return CleanCustomAdapter.TYPE_EMPTY_ITEM;
                            }
                        });
                        customAdapter.setNewData(mList);
                    } else {
                        customAdapter.setNewData(mList);
                    }
                } else {
                    // The group reaches CleanFileActivity through UserData as Gson JSON, not as an
                    // intent extra; only the title and isFromPopup go in the intent.
                    DeepCleanEntity entity = (DeepCleanEntity) mList.get(position);
                    Gson gson = new Gson();
                    String json = gson.toJson(entity);
                    UserData.setAppItemInfo(mContext, json);
                    Intent intent = new Intent(mContext, CleanFileActivity.class);
                    intent.putExtra("title", mTitle);
                    intent.putExtra("isFromPopup", isFromPopup);
                    startActivity(intent);
                }


            }


            @Override
            public void onItemLongClick(View item, int position) {

            }


        });
        // The adapter's own item click does the same hand-off as the group branch of the custom
        // callback.
        customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ad row (TYPE_AD_ITEM) is no file group.
                if (!(mList.get(position) instanceof DeepCleanEntity)) return;
                DeepCleanEntity entity = (DeepCleanEntity) mList.get(position);
                Gson gson = new Gson();
                String json = gson.toJson(entity);
                UserData.setAppItemInfo(mContext, json);
                Intent intent = new Intent(mContext, CleanFileActivity.class);
                intent.putExtra("title", mTitle);
                intent.putExtra("isFromPopup", isFromPopup);
                startActivity(intent);
            }
        });
        recycler_deep_view.setAdapter(customAdapter);
        // Starts the path ticker. With 3 paths the ticks show indexes 2, 1 and 0, and then message
        // 1 ends the chain.
        cleanNum = cachePath.size();
        mHandler.sendEmptyMessageDelayed(2, mTime);

    }

    /**
     * Handles finish events for both tasks: the scan id builds the rows and closes the scan UI,
     * and the delete id opens the result screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deepSuccess(DeepScanFinishEvent event) {
        if (taskId == event.getTaskId()) {
            // Header row first; the tap handler removes index 0 and relies on it being this row.
            mList.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return CleanCustomAdapter.TYPE_AD_ITEM;
                }
            });
            // Groups appear in this fixed order and only when non-empty, each with its total
            // formatted by formatSize.
            if (imageList.size() > 0) {
                mList.add(new DeepCleanEntity(imageList, getString(R.string.image), getString(R.string.cleaning_tip_img), FileSizeUtils.formatSize(imageSize)));
            }
            if (videoList.size() > 0) {
                mList.add(new DeepCleanEntity(videoList, getString(R.string.video), getString(R.string.cleaning_tip_vi), FileSizeUtils.formatSize(videoSize)));
            }
            if (audioList.size() > 0) {
                mList.add(new DeepCleanEntity(audioList, getString(R.string.audio), getString(R.string.cleaning_tip_audio), FileSizeUtils.formatSize(audioSize)));
            }
            if (docList.size() > 0) {
                mList.add(new DeepCleanEntity(docList, getString(R.string.doc), getString(R.string.cleaning_tip_doc), FileSizeUtils.formatSize(docSize)));
            }
            if (archive_apkList.size() > 0) {
                mList.add(new DeepCleanEntity(archive_apkList, getString(R.string.zip_apk), getString(R.string.cleaning_tip_zip_apk), FileSizeUtils.formatSize(archive_apkSize)));
            }
            customAdapter.setNewData(mList);
        }
        if (deleteTaskId == event.getTaskId()) {
            goResult();
        }
        // The rest belongs to the end of this screen's scan only, not to other tasks' events.
        if (taskId != event.getTaskId()) return;
        // A non-empty scan picks the status bar colour by the same literal title used in
        // initViews.
        if (sizeNums > 0) {
            if (mTitle.equals("微信专清")) {
                topColor = R.color.c_19c4b0;
            } else {
                topColor = R.color.c_0F8DEE;
            }

        }
        // Nothing found: after 1.5 s the scan visuals are hidden and goResult runs with an empty
        // delete list, so the result shows 0 bytes; isScanFinish stays false because the screen
        // finishes anyway.
        if (sizeNums == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    iv_scan_bg.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(topColor));
                    goResult();
                }
            }, 1500);
        } else {
            // Something found: after 1.5 s the scan overlay is hidden and isScanFinish lets back
            // press leave the screen.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isScanFinish = true;
                    short_video_lottie_scan.cancelAnimation();
                    short_video_lottie_scan.setVisibility(View.GONE);
                    short_video_iv_scan_bg.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(topColor));
                    layout_scan.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * Queues all seven groups for deletion. The completion arrives as a DeepScanFinishEvent carrying
     * deleteTaskId.
     */
    public void deleteAll() {
        // One delete per screen: another tap would queue the same files again.
        if (deleteTaskId != -1) return;
        deleteFileList.addAll(imageList);
        deleteFileList.addAll(videoList);
        deleteFileList.addAll(audioList);
        deleteFileList.addAll(docList);
        deleteFileList.addAll(archive_apkList);
        deleteFileList.addAll(tmpList);
        deleteFileList.addAll(unknowList);
        // The id is stored at once so deepSuccess can tell this task's finish event from the
        // scan's.
        deleteTaskId = CleanManager.getInstance(mContext).startDelete(deleteFileList, 0);
    }

    /**
     * Same as deleteAll without the image and video lists; it shares deleteTaskId, so after either
     * button both are blocked.
     */
    public void deleteCache() {
        if (deleteTaskId != -1) return;
        deleteFileList.addAll(audioList);
        deleteFileList.addAll(docList);
        deleteFileList.addAll(archive_apkList);
        deleteFileList.addAll(tmpList);
        deleteFileList.addAll(unknowList);
        deleteTaskId = CleanManager.getInstance(mContext).startDelete(deleteFileList, 0);
    }

    /**
     * Runs once per found item of this scan, files the item into exactly one list by its type
     * string and refreshes both size labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeepList(DeepScanEvent event) {

        // Only the items of this screen's scan.
        if (event.getTaskId() != taskId) return;
        BaseItem item = event.getItem();
        fileCounts++;
        sizeNums += item.getSize();

        // apk and archive share one group. Example: a "tmp" item of 2048 bytes adds 2048 to
        // sizeNums and tmpSize, so both labels grow by 2048 bytes; a type not matched here goes to
        // unknowList.
        if (item.getType().equals("apk") || item.getType().equals("archive")) {
            archive_apkSize += item.getSize();
            archive_apkList.add(item);
        } else if (item.getType().equals("image")) {
            imageSize += item.getSize();
            imageList.add(item);
        } else if (item.getType().equals("doc")) {
            docSize += item.getSize();
            docList.add(item);
        } else if (item.getType().equals("tmp")) {
            tmpSize += item.getSize();
            tmpList.add(item);
        } else if (item.getType().equals("audio")) {
            audioSize += item.getSize();
            audioList.add(item);
        } else if (item.getType().equals("video")) {
            videoSize += item.getSize();
            videoList.add(item);
        } else {
            unknowSize += item.getSize();
            unknowList.add(item);
        }

        tv_deep_size.setText(FileSizeUtils.formatSize(sizeNums));
        // The cache label counts only tmp and unknown sizes, not every group deleteCache removes.
        tv_cache_size.setText(FileSizeUtils.formatSize(tmpSize + unknowSize));
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored until the non-empty scan path sets isScanFinish; iv_back still closes
        // the screen at any time.
        if (isScanFinish) {
            EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
            super.onBackPressedSupport();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_clean_now, R.id.tv_clean_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
                finish();
                break;
            case R.id.tv_clean_all:
                deleteAll();
                break;
            case R.id.btn_clean_now:
                deleteCache();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHomePage(EventGoHomePage event) {
        // Only page type 1 closes this screen; every other type is ignored.
        switch (event.getPageType()) {
            case 1:
                finish();
                break;
        }
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_clean;
    }

    @Override
    public LargeFileCleanPresenter createPresenter() {
        return new LargeFileCleanPresenter();
    }

    /**
     * Holds the activity weakly so queued ticks do not keep a closed screen alive; once it is
     * collected, a tick does nothing and the chain stops.
     */
    public static class CleanHandler extends Handler {
        public WeakReference<WxinCleanActivity> activityRef;

        public CleanHandler(WxinCleanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WxinCleanActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        break;
                    case 2:
                        // Shows the cache paths one after another while scanning, from the last
                        // down to the first
                        activity.cleanNum--;
                        // The range check skips the text when cachePath is empty and cleanNum
                        // drops to -1 on the first tick.
                        if (activity.cleanNum >= 0 && activity.cleanNum < activity.cachePath.size()) {
                            activity.tv_scan_path.setText("扫描中:" + activity.cachePath.get(activity.cleanNum));
                        }

                        // Reaching 0 (or below, for an empty path list) posts message 1, which does
                        // nothing, so the tick chain stops.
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


}
