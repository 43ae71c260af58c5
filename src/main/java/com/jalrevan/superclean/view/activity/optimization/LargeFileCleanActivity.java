/*
 * Scans storage for large files and lets the user delete them all. initViews starts the scan
 * through CleanManager and keeps its task id. Each LargeScanEvent for that id adds its items to
 * one of five per-type lists and puts a summary row for that type into mList, after a fixed ad row
 * at index 0. Tapping a row stores that group in UserData and opens CleanFileActivity, and
 * confirming the clean-all dialog sends every gathered item to CleanManager for deletion. The
 * DeepScanFinishEvent for the delete task, or for a scan that found nothing, opens
 * CleanOffActivity and closes this screen.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.CleanFileEntity;
import com.jalrevan.superclean.model.events.EventGoHomePage;
import com.jalrevan.superclean.model.events.LargeScanEvent;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import app.clean.contract.BlankContract;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.presenter.LargeFileCleanPresenter;
import app.utils.FileSizeUtils;
import app.util.scan.DeepScanFinishEvent;
import app.utils.common.DialogUtils;
import app.utils.common.FileSizeFormatter;
import lib.common.core.ui.dialog.tips.DeleteTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargeFileCleanActivity extends BaseMvpActivity<LargeFileCleanPresenter> implements BlankContract.View {

    @BindView(R.id.toolbar)
    public LinearLayout title_layout;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_deep_size)
    public TextView tv_deep_size;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private CleanCustomAdapter mAdapter;

    /**
     * Rows shown by mAdapter: the ad row first, then at most one CleanFileEntity per file type, in
     * the order the types first arrive.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();

    public final static int REQUEST_CLEAN_FILE = 101;

    @Override
    public void initViews() {
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.large_file_clean));
        title_layout.setBackgroundResource(R.color.translucent);
        getWindow().setStatusBarColor(getResources().getColor(R.color.c_0ddfc4));

        // The returned id is kept so the event handlers below can ignore events from other scans
        // or tasks.
        taskId = CleanManager.getInstance(mContext).startLargeFileScan();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new CleanCustomAdapter(mList, new CleanCustomAdapter.ItemListener() {
            @Override
            public void onClick (View view, int index) {
                // The ad row at index 0 is not a CleanFileEntity, so a tap on it does nothing
                // here.
                if (!(mList.get(index) instanceof CleanFileEntity)) return;
                CleanFileEntity entity = (CleanFileEntity) mList.get(index);
                // The chosen group is passed as Gson JSON stored in UserData; the intent carries
                // only the title and function_int 1.
                UserData.setAppItemInfo(mContext,new Gson().toJson(entity));
                Intent intent = new Intent(mContext, CleanFileActivity.class);
                intent.putExtra("title", getString(R.string.large_file_clean));
                intent.putExtra("function_int", 1);
                startActivityForResult(intent, REQUEST_CLEAN_FILE);
            }

            @Override
            public void onLongClick (View view, int index) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ad row (TYPE_AD_ITEM) is no file group.
                if (!(mList.get(position) instanceof CleanFileEntity)) return;
                CleanFileEntity entity = (CleanFileEntity) mList.get(position);
                UserData.setAppItemInfo(mContext,new Gson().toJson(entity));
                Intent intent = new Intent(mContext, CleanFileActivity.class);
                intent.putExtra("title", getString(R.string.large_file_clean));
                intent.putExtra("function_int", 1);
                startActivityForResult(intent, REQUEST_CLEAN_FILE);
            }
        });

        recyclerView.setAdapter(mAdapter);

        // This TYPE_AD_ITEM row is added before any scan result, so group rows start at index
        // 1.
        mList.add(new MultiItemEntity() {
            @Override
            public int getItemType() {
                return CleanCustomAdapter.TYPE_AD_ITEM;
            }
        });
    }

    @Override
    public LargeFileCleanPresenter createPresenter() {
        return new LargeFileCleanPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_largefile_scan;
    }

    @OnClick({R.id.iv_back, R.id.tv_clean_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clean_all:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public boolean isRegisterEvent() {
        // The @Subscribe handlers in this class depend on this activity being registered for
        // events.
        return true;
    }

    private int taskId;

    /**
     * Stays -1 until deleteAll starts a delete. deleteAll uses it to refuse a second run, and
     * deepSuccess uses it to spot the delete's end.
     */
    private int deleteTaskId = -1;

    /**
     * Sum of getSize over every event of this scan, including types that get no row; shown in
     * tv_deep_size, the delete prompt and the final result.
     */
    private long sizeTotal = 0;

    /**
     * Each list grows with every event of its type and is never trimmed, so it holds all items of
     * that type found so far.
     */
    private List<BaseItem> videos = new ArrayList<>();
    private List<BaseItem> images = new ArrayList<>();
    private List<BaseItem> audios = new ArrayList<>();
    private List<BaseItem> docs = new ArrayList<>();

    /**
     * Filled by deleteAll from all five type lists and passed whole to the delete task.
     */
    private List<BaseItem> deleteFileList = new ArrayList<>();

    private List<BaseItem> apks = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseLargeScanEvent(LargeScanEvent event) {
        // Events with another task id, such as the delete task's, change nothing here.
        if (event.getTaskId() != taskId) {
            return;
        }

        // The size is added before the type is checked, so even an unknown type raises the total;
        // the type must not be null, since equals is called on it below.
        sizeTotal += event.getSize();

        // Each event puts the row of its type, holding all items of that type so far, in place of
        // that type's earlier row. For example, two video events of 2 and 3 items leave one row of
        // 5 items. An unknown type only adds to sizeTotal.
        if (event.getType().equals("video")) {
            videos.addAll(event.getItems());
            // The row size is summed again over the whole list, not just the new items, so it
            // always matches the row's contents.
            long size = 0;
            for (BaseItem entity : videos) {
                size += entity.getSize();
            }
            // A video event with no items, arriving before any video, adds no empty row.
            if (videos.size() > 0) putRow(new CleanFileEntity(videos, getString(R.string.video), "", FileSizeUtils.formatSize(size)));
        } else if (event.getType().equals("image")) {
            images.addAll(event.getItems());
            long size = 0;
            for (BaseItem entity : images) {
                size += entity.getSize();
            }
            if (images.size() > 0) putRow(new CleanFileEntity(images, getString(R.string.image), "", FileSizeUtils.formatSize(size)));
        } else if (event.getType().equals("audio")) {
            audios.addAll(event.getItems());
            long size = 0;
            for (BaseItem entity : audios) {
                size += entity.getSize();
            }
            if (audios.size() > 0) putRow(new CleanFileEntity(audios, getString(R.string.audio), "", FileSizeUtils.formatSize(size)));
        } else if (event.getType().equals("doc")) {
            docs.addAll(event.getItems());
            long size = 0;
            for (BaseItem entity : docs) {
                size += entity.getSize();
            }
            if (docs.size() > 0) putRow(new CleanFileEntity(docs, getString(R.string.doc), "", FileSizeUtils.formatSize(size)));
        } else if (event.getType().equals("apk")) {
            apks.addAll(event.getItems());
            long size = 0;
            for (BaseItem entity : apks) {
                size += entity.getSize();
            }
            if (apks.size() > 0) putRow(new CleanFileEntity(apks, getString(R.string.zip_apk), "", FileSizeUtils.formatSize(size)));
        }

        tv_deep_size.setText(FileSizeUtils.formatSize(sizeTotal));
        // The whole list is refreshed because the event may have either replaced a row or added
        // one.
        mAdapter.notifyDataSetChanged();
    }

    /** Puts row in place of the row of the same title, or adds it at the end. */
    private void putRow(CleanFileEntity row) {
        // Rows are matched by getFileName and the ad row is skipped; the five type titles must
        // differ, or two types would share one row.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof CleanFileEntity && ((CleanFileEntity) mList.get(i)).getFileName().equals(row.getFileName())) {
                mList.set(i, row);
                return;
            }
        }
        mList.add(row);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deepSuccess(DeepScanFinishEvent event) {
        // Leaves on the delete task's completion event, or when this scan ends having found
        // nothing (sizeTotal 0).
        if (deleteTaskId == event.getTaskId() || (taskId == event.getTaskId() && sizeTotal == 0)) {
            Intent intent = new Intent(this, CleanOffActivity.class);
            intent.putExtra("title", "大文件清理");
            intent.putExtra("function_int", 1);

            // When reached through an empty scan, sizeTotal is 0 and that is the size shown.
            String[] sizeParts = FileSizeFormatter.format(sizeTotal);
            // The extra is the two parts of format joined with no separator.
            intent.putExtra("result_theme", sizeParts[0] + sizeParts[1]);
            intent.putExtra("result_content", "文件被清理");
            intent.putExtra("clean_tip", "完成清理，手机很干净");

            startActivity(intent);
            finish();
        }
    }

    public void deleteAll() {
        // One delete per screen: a second confirm would queue the same files again.
        if (deleteTaskId != -1) return;
        // Files are queued in the order videos, images, audios, docs, apks.
        deleteFileList.addAll(videos);
        deleteFileList.addAll(images);
        deleteFileList.addAll(audios);
        deleteFileList.addAll(docs);
        deleteFileList.addAll(apks);

        // The returned id is what deepSuccess waits for before leaving the screen.
        deleteTaskId = CleanManager.getInstance(mContext).deleteFiles(deleteFileList, 0);
    }
    private DeleteTipsDialog dialogDeleteTips;

    public boolean isFirstTimeDeleting = true;

    private void showDeleteDialog() {
        // A new dialog is built only when none is on screen, so extra taps while it shows do
        // nothing.
        if (dialogDeleteTips == null || !dialogDeleteTips.isShowing()) {
            dialogDeleteTips = new DeleteTipsDialog(this, "提示",
                    String.format(getString(R.string.clean_ensure_size_tip), FileSizeUtils.formatSize(sizeTotal)),
                    getString(R.string.wa_clean_dialog_cancel_text),
                    getString(R.string.wa_clean_dialog_delete_text));
            dialogDeleteTips
                    .setIcon(R.drawable.ic_dialog_video_clean);
            dialogDeleteTips.setListener(new DeleteTipsDialog.OnActionListener() {

                @Override
                public void onCancel() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onConfirm() {
                    // Deletion starts before the dialog is dismissed.
                    deleteAll();
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onDismiss() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }
            });

            // The first-time tip appears only on the first dialog this activity instance builds;
            // every later one omits it.
            if (isFirstTimeDeleting) {
                dialogDeleteTips.setShowFirstTimeTip(true);
                isFirstTimeDeleting = false;
            } else {
                dialogDeleteTips.setShowFirstTimeTip(false);
            }

            DialogUtils.showDialog(dialogDeleteTips);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHomePage(EventGoHomePage eventGoHomePage) {
        // Only page type 1 closes this screen; other page types are ignored.
        if (eventGoHomePage.getPageType() == 1) {
            finish();
        }
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }
}
