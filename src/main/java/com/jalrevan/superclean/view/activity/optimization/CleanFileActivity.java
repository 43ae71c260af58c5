/*
 * Shows a checkable list of files for one cleaning category, deletes the rows the user confirms,
 * and then moves on to a result page. initViews parses a CleanFileEntity from JSON kept in
 * UserData, fills fileItemList from its image list, and wires the adapter, the per-row checks and
 * the select-all box. Tapping tv_clean collects the checked rows into checkedList and totals them
 * into deleteFileSize, then opens a confirm dialog. On confirm, the rows are dropped and the
 * cleaning task is started through CleanManager, and the updated list and entity are posted on
 * EventBus. When a DeepScanFinishEvent carries the same task id, deepSuccess opens
 * RubbishCleaningScanActivity and finishes.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.CleanFileEntity;
import com.jalrevan.superclean.model.clean.CleanFileItem;
import com.jalrevan.superclean.utils.CleanManager;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import app.presenter.LargeFileCleanPresenter;
import app.clean.contract.BlankContract;
import app.ui.dialog.DeleteConfirmDialog;
import app.core.common.util.FileOpenUtils;
import app.utils.FileSizeUtils;
import app.clean.core.util.StatusBarUtils;
import app.clean.core.util.ToastUtils;
import app.util.scan.DeepScanFinishEvent;
import app.utils.common.FileSizeFormatter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every list routine here casts each fileItemList element to CleanFileItem, so the list must hold
 * only that type.
 */
public class CleanFileActivity extends BaseMvpActivity<LargeFileCleanPresenter> implements BlankContract.View {
    @BindView(R.id.toolbar)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.cb_all_selected)
    public CheckBox cb_all_selected;
    @BindView(R.id.tv_clean)
    public TextView tv_clean;
    /**
     * The adapter is built over fileItemList itself, so changes to the list show after a notify
     * call.
     */
    private CleanCustomAdapter customAdapter;
    /**
     * checkedList holds BaseItem copies of the checked rows and is rebuilt on each tap of
     * tv_clean. fileItemList is the adapter's backing list.
     */
    private List<BaseItem> checkedList = new ArrayList<>();
    private List<MultiItemEntity> fileItemList = new ArrayList<>();
    /**
     * Parsed once in initViews; its count and size texts are rewritten after each delete and
     * posted on EventBus.
     */
    private CleanFileEntity deepCleanEntity;
    /**
     * Id returned by cleanFiles; deepSuccess acts only on a finish event that carries this id.
     */
    private int taskId;
    /**
     * Sum of the checked rows' sizes at the last tap of tv_clean; used in the dialog message and
     * in the result-page extras.
     */
    private long deleteFileSize = 0;
    /**
     * Total size of the rows still listed after a delete.
     */
    private long filesize = 0;
    /**
     * Read from the starting intent and passed on unchanged to the result page.
     */
    private boolean isFromPopup = false;

    /**
     * Asks for confirmation before deleting; cancel only closes the dialog, and the checked state
     * and totals are left as they were.
     */
    private void showDeleteDialog() {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext);
        dialog.setTitle("提示");
        // The message is the clean_ensure_size_tip format filled with the formatted
        // deleteFileSize, the total built in onClick just before this dialog opens.
        dialog.setMessage(String.format(getString(R.string.clean_ensure_size_tip), FileSizeUtils.formatSize(deleteFileSize)));
        dialog.setNegativeButton("取消", new DeleteConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("删除", new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Checked rows are matched against the shown list with equals(), because
                // checkedList holds converted copies rather than the list's own objects.
                for (int i = 0; i < checkedList.size(); i++) {
                    if (fileItemList.contains(checkedList.get(i))) {
                        fileItemList.remove(checkedList.get(i));
                    }
                }
                // The cleaning is handed to CleanManager with the BaseItem copies; the returned id
                // is what deepSuccess later matches against.
                taskId = CleanManager.getInstance(mContext).cleanFiles(checkedList, 0);
                customAdapter.setNewData(fileItemList);
                customAdapter.notifyDataSetChanged();
                // The entity's texts are rebuilt from the rows that remain, e.g. 5 rows minus 2
                // deleted gives a count of 3 and the sum of those 3 sizes.
                deepCleanEntity.setFileCount(String.format(getString(R.string.files_count), fileItemList.size()));
                filesize = 0;
                for (int i = 0; i < fileItemList.size(); i++) {
                    CleanFileItem fileItemEntity = (CleanFileItem) fileItemList.get(i);
                    filesize += fileItemEntity.getSize();
                }
                deepCleanEntity.setFileSize(FileSizeUtils.formatSize(filesize));
                // Posts the list itself and then the entity, so subscribers elsewhere see the same
                // rows this screen now shows.
                EventBus.getDefault().post(fileItemList);
                EventBus.getDefault().post(deepCleanEntity);
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread because it starts an activity and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deepSuccess(DeepScanFinishEvent event) {
        if (this.taskId == event.getTaskId()) {
            String title = getIntent().getStringExtra("title");
            // The two parts returned by the formatter are joined into a single size text for the
            // result page.
            String[] result = FileSizeFormatter.format(deleteFileSize);
            Intent intent = new Intent(CleanFileActivity.this, RubbishCleaningScanActivity.class);
            intent.putExtra("commontransition_title_text", title);
            intent.putExtra("commontransition_context", "相关文件被清理");
            intent.putExtra("rubbish_clean_text_size", result[0] + result[1]);
            intent.putExtra("junk_size", deleteFileSize);
            intent.putExtra("isFromPopup", isFromPopup);
            // The title picks the function code: the two known titles get fixed codes and record
            // the time of this clean in UserData; any other title passes on the code this activity
            // was started with, or -1.
            if (title.equals(mContext.getString(R.string.main_clean_function_weixinzhuanqing))) {
                intent.putExtra("function_int", 7);
                UserData.saveLaseWxClean(System.currentTimeMillis());
            } else if (title.equals(mContext.getString(R.string.main_clean_qq_clean))) {
                intent.putExtra("function_int", 11);
                UserData.saveLaseQQClean(System.currentTimeMillis());
            } else {
                intent.putExtra("function_int", getIntent().getIntExtra("function_int", -1));
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initViews() {
        // Read first so later code can pass it on to the result page.
        isFromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        title_layout.setBackgroundResource(R.color.colorWhite);
        View titleholderview = findViewById(R.id.textdemo_titleholderview);
        // Sets a spacer view to the status bar's height as both padding and height, so the toolbar
        // sits below the bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        titleholderview.setPadding(0, statusBarHeight, 0, 0);
        titleholderview.getLayoutParams().height = statusBarHeight;
        StatusBarUtils.setLightStatusBar(this, false);
        Gson gson = new Gson();
        deepCleanEntity = gson.fromJson(UserData.getAppItemInfo(mContext), new TypeToken<CleanFileEntity>() {
        }.getType());
        tv_title.setText(getIntent().getStringExtra("title"));
        // A null or empty image list leaves the screen with no rows.
        if (deepCleanEntity.getImageList() != null && deepCleanEntity.getImageList().size() > 0) {
            fileItemList.addAll(deepCleanEntity.getImageList());
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        customAdapter = new CleanCustomAdapter(fileItemList, new CleanCustomAdapter.OnItemCheckListener() {
            @Override
            public void onItemClick(View view, int i) {

            }

            @Override
            public void onItemCheck(View view, int i) {
                // Recounts every row on each check change instead of keeping running totals. For
                // example, rows of 100, 200 and 300 bytes with the first and last checked give
                // checkedNum 2 and checkSize 400; select-all is then unchecked and the button
                // shows the formatted 400 on the green background.
                long checkSize = 0;
                int checkedNum = 0;
                for (int j = 0; j < fileItemList.size(); j++) {
                    CleanFileItem item = (CleanFileItem) fileItemList.get(j);
                    if (item.isCheckbox()) {
                        checkedNum++;
                        checkSize += item.getSize();
                    }
                }
                // With an empty list, 0 equals 0, so select-all shows as checked.
                if (checkedNum == fileItemList.size())
                    cb_all_selected.setChecked(true);
                else cb_all_selected.setChecked(false);
                tv_clean.setText("删除 " + FileSizeUtils.formatSize(checkSize));
                if (checkSize > 0) {
                    tv_clean.setBackgroundResource(R.drawable.out_btn_green_btn24);
                } else {
                    tv_clean.setBackgroundResource(R.drawable.dialog_btn_delete_disabled);
                }
            }
        });
        cb_all_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this runs, so isChecked is its new state.
                // Unchecking leaves checkSize at 0, which selects the disabled background.
                boolean isChecked = cb_all_selected.isChecked();
                long checkSize = 0;
                if (isChecked) {
                    for (int i = 0; i < fileItemList.size(); i++) {
                        ((CleanFileItem) fileItemList.get(i)).setCheckbox(true);
                        checkSize += ((CleanFileItem) fileItemList.get(i)).getSize();
                    }
                } else {
                    for (int i = 0; i < fileItemList.size(); i++) {
                        ((CleanFileItem) fileItemList.get(i)).setCheckbox(false);
                    }
                }
                tv_clean.setText("删除 " + FileSizeUtils.formatSize(checkSize));
                if (checkSize > 0) {
                    tv_clean.setBackgroundResource(R.drawable.out_btn_green_btn24);
                } else {
                    tv_clean.setBackgroundResource(R.drawable.dialog_btn_delete_disabled);
                }
                customAdapter.notifyDataSetChanged();
            }
        });
        recycler_view.setAdapter(customAdapter);

        customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped row's file; any failure, such as a bad path or no app to open
                // it, is only printed.
                try {
                    CleanFileItem fileItemEntity = (CleanFileItem) adapter.getData().get(position);
                    FileOpenUtils.openFile(mContext, new File(fileItemEntity.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public LargeFileCleanPresenter createPresenter() {
        return new LargeFileCleanPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_clean_files;
    }

    @OnClick({R.id.iv_back, R.id.tv_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_clean:
                // Both totals are reset so each tap rebuilds them from the current checks.
                checkedList.clear();
                deleteFileSize = 0;
                for (int i = 0; i < fileItemList.size(); i++) {
                    CleanFileItem item = (CleanFileItem) fileItemList.get(i);
                    if (item.isCheckbox()) {
                        Gson gson = new Gson();
                        // Each checked row is copied into a BaseItem by a JSON round trip, keeping
                        // only the fields that the two classes share by name.
                        BaseItem checkedItem = gson.fromJson(gson.toJson(item), BaseItem.class);
                        new TypeToken<List<BaseItem>>() {
                        }.getType();
                        deleteFileSize += item.getSize();
                        checkedList.add(checkedItem);
                    }
                }

                // The test is on total size, not on count, so checked rows whose sizes add up to 0
                // also get the "pick files first" toast and no dialog.
                if (deleteFileSize == 0) {
                    ToastUtils.show("请选择要删除的文件");
                    return;
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }
}
