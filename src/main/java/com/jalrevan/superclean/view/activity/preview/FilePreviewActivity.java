/*
 * Shows a swipeable, full-screen preview of one or more cleanable files and lets the user mark
 * pages, delete the file on screen or move it to the rubbish bin. The static open methods write
 * the files, start page, prior selection and mode into the PreviewState singleton, then start this
 * screen for a result. initViews reads that state to build the pager, and refreshViewData redraws
 * the info bar and select button for the page on screen. The selection is kept as page indexes in
 * lstSelectedIndex, and deletions shift those indexes down. On finish the selection is sent back
 * only if it changed, and the shared state is then reset.
 */
package com.jalrevan.superclean.view.activity.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.clean.utils.CleanFileRubbishManager;
import com.jalrevan.superclean.view.adapter.preview.FilePreviewFragmentStatePagerAdapter;
import com.jalrevan.superclean.view.widget.preview.PreviewViewPager;

import app.bus.event.CleanEvents;
import app.clean.presenter.FilePreviewPresenter;
import app.clean.contract.BlankContract;
import lib.common.core.ui.dialog.tips.DeleteTipsDialog;
import app.clean.core.util.StatusBarUtils;
import app.clean.core.util.ToastUtils;
import app.utils.common.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件预览页面
 */
public class FilePreviewActivity extends BaseMvpActivity<FilePreviewPresenter> implements BlankContract.View, View.OnClickListener {


    private static final boolean RELEASE = true;


    /**
     * Both open methods start this screen with this request code, so the caller's result arrives
     * under it.
     */
    public static final int REQUEST_CODE_FILE_PREVIEW_ACT = 100;

    public static final String EXTRA_CLEAN_SINGLE_GROUP_NAME = "extra_clean_single_group_name";
    public static final String EXTRA_CLEAN_SINGLE_CLEAN_OBJECT = "extra_clean_single_file_path";
    public static final String EXTRA_CLEAN_MULTI_GROUP = "extra_clean_mutil_group";
    public static final String EXTRA_CLEAN_MULTI_SELECTED_INDEX = "extra_clean_mutil_selected_index";

    /**
     * Key of the result extra that holds the final selected page indexes; finish sets it only when
     * the selection changed.
     */
    public static final String EXTRA_RESULT_SELECTED_INDEX_LIST = "extra_result_selected_index_list";

    private static final String TAG = FilePreviewActivity.class.getSimpleName();

    /**
     * Process-wide holder that carries the preview input from the open methods to the new activity
     * in place of intent extras. It is empty again after reset, or when the process has been
     * recreated, which initViews checks for.
     */
    public static class PreviewState {
        private static PreviewState instance = null;

        public String groupName;
        public CleanObject currentObject;
        public CleanObjectGroup objectGroup;
        /**
         * Page the pager opens on; it must be a valid index into objectGroup's object list, since
         * refreshViewData reads the file at that index.
         */
        public int currentIndex = 0;
        /**
         * The caller's selection as page indexes into objectGroup; may be null. finish compares it
         * with the final selection.
         */
        public ArrayList<Integer> selectedIndexes;
        /**
         * When true the delete button moves the file to the rubbish bin; when false it deletes the
         * file physically (see isPhysicallyDelete).
         */
        public boolean recycleBinMode;

        public ArrayList<Integer> pendingIndexes;

        public static PreviewState getInstance() {
            if (instance == null) {
                instance = new PreviewState();
            }
            return instance;
        }

        /**
         * reset leaves pendingIndexes alone, so it is cleared only through this call.
         */
        public void clearPendingIndexes() {
            if (pendingIndexes != null) {
                pendingIndexes.clear();
                pendingIndexes = null;
            }
        }

        /**
         * Called from finish after the result has been set, so the comparison there still reads
         * the caller's selection. objectGroup goes back to null, which is the state initViews
         * treats as nothing to preview.
         */
        public void reset() {
            groupName = "";
            currentObject = null;
            objectGroup = null;
            currentIndex = 0;
            if (selectedIndexes != null) {
                selectedIndexes.clear();
                selectedIndexes = null;
            }
            recycleBinMode = false;
        }

    }

    /**
     * Each view field below is set by FilePreviewActivity_ViewBinding from the layout id in its
     * annotation and cleared again by its unbind.
     */
    @BindView(R.id.relativelayout_view)
    public RelativeLayout relativelayout_view;
    /**
     * One page per file in objectGroup; its current item is the file that delete acts on.
     */
    @BindView(R.id.file_preview_recycler)
    public PreviewViewPager viewPager;
    @BindView(R.id.top)
    public RelativeLayout top;
    @BindView(R.id.file_info_img)
    public ImageView file_info_img;
    //返回
    @BindView(R.id.back)
    public ImageView back;
    //第几个
    @BindView(R.id.file_current_pos)
    public TextView tvFileCurrentPos;
    //文件名字
    @BindView(R.id.file_title_des)
    public TextView file_title_des;
    //文件大小
    @BindView(R.id.file_size_tv)
    public TextView file_size_tv;
    //文件路径
    @BindView(R.id.file_path)
    public TextView file_path;
    //文件创建时间
    @BindView(R.id.file_create_time)
    public TextView file_create_time;
    //底部按钮
    @BindView(R.id.bottom_button)
    public LinearLayout bottom_button;
    //选择按钮
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;
    /**
     * Its left icon and text switch between the selected and unselected looks, set in both
     * refreshViewData and onClick.
     */
    @BindView(R.id.select_file)
    public TextView select_file;
    //恢复按钮
    @BindView(R.id.revert_file)
    public TextView revert_file;
    //删除按钮
    @BindView(R.id.rl_delete)
    public RelativeLayout rl_delete;
    @BindView(R.id.del_file)
    public TextView del_file;
    //分享按钮
    @BindView(R.id.rl_share)
    public RelativeLayout rl_share;
    @BindView(R.id.select_share)
    public TextView select_share;
    /**
     * Built in initViews over objectGroup; removeIndex keeps its pages in step with the object
     * list after a delete.
     */
    private FilePreviewFragmentStatePagerAdapter adapter;

    /**
     * Page on screen, updated in onPageSelected; refreshViewData and the select toggle both read
     * it.
     */
    private int currentDisplayIndex;

    /**
     * Working selection as page indexes. It stays null until initViews runs past its early return,
     * and it is the list returned in finish.
     */
    private ArrayList<Integer> lstSelectedIndex;
    /**
     * Set back to false after the first delete dialog, so only that dialog gets the first-time
     * tip.
     */
    public boolean isFirstTimeDeleting = true;


    /**
     * Previews a single file by wrapping it in a new one-item group named groupName, so index 0 is
     * the only page and any indexes in selectIndexList refer to that group. context must be an
     * Activity, because it is cast to one to start for a result. Always returns true.
     */
    public static boolean openFilePreview(Context context, String groupName, CleanObject cleanObject,
                                          ArrayList<Integer> selectIndexList,
                                          boolean recycleBinMode) {
        PreviewState.getInstance().groupName = groupName;
        PreviewState.getInstance().currentObject = cleanObject;
        PreviewState.getInstance().objectGroup = new CleanObjectGroup(groupName);
        PreviewState.getInstance().objectGroup.addObject(cleanObject);
        PreviewState.getInstance().currentIndex = 0;
        PreviewState.getInstance().selectedIndexes = selectIndexList;
        PreviewState.getInstance().recycleBinMode = recycleBinMode;
        ((Activity) context).startActivityForResult(new Intent(context, FilePreviewActivity.class), REQUEST_CODE_FILE_PREVIEW_ACT);
        return true;
    }

    /**
     * Previews every file of objectGroup, starting at selectIndex, which must be in range or the
     * get call throws before the screen starts. The group object itself is stored, and doDelete
     * later removes entries through it. Always returns true.
     */
    public static boolean openFilesPreview(Context context, CleanObjectGroup objectGroup, int selectIndex,
                                           ArrayList<Integer> selectIndexList,
                                           boolean recycleBinMode) {
        PreviewState.getInstance().groupName = objectGroup.getGroupName();
        PreviewState.getInstance().currentObject = objectGroup.getObjectList().get(selectIndex);
        PreviewState.getInstance().objectGroup = objectGroup;
        PreviewState.getInstance().currentIndex = selectIndex;
        PreviewState.getInstance().selectedIndexes = selectIndexList;
        PreviewState.getInstance().recycleBinMode = recycleBinMode;
        ((Activity) context).startActivityForResult(new Intent(context, FilePreviewActivity.class), REQUEST_CODE_FILE_PREVIEW_ACT);
        return true;
    }

    /**
     * Sends the selection back only when isListDataEquals finds it different from the one passed
     * in; otherwise the result is RESULT_CANCELED. For example, [2, 5] passed in and [5, 2] at the
     * end counts as unchanged. If initViews closed early, lstSelectedIndex is still null, so the
     * result is also cancelled. The result reuses the launching intent as its data, and the shared
     * state is reset only after the comparison has read it.
     */
    @Override
    public void finish() {
        if (isListDataEquals(
                PreviewState.getInstance().selectedIndexes,
                lstSelectedIndex)) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = getIntent();
            intent.putIntegerArrayListExtra(EXTRA_RESULT_SELECTED_INDEX_LIST, lstSelectedIndex);
            setResult(Activity.RESULT_OK, intent);
        }
        PreviewState.getInstance().reset();
        super.finish();
    }

    /**
     * The pages are built from PreviewState alone and cannot be restored from a saved state (a
     * killed process leaves PreviewState empty), so none is passed on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    //根据全局变量初始化界面以及相关数据
    @Override
    public void initViews() {
        // Recreated after the process was killed: nothing to preview, so the screen closes.
        if (PreviewState.getInstance().objectGroup == null) {
            finish();
            return;
        }
        StatusBarUtils.setTransparent(this, true);
        // Starts on the page the open method asked for.
        currentDisplayIndex = PreviewState.getInstance().currentIndex;
        back.setClickable(true);
        back.setOnClickListener(this);
        rl_select.setClickable(true);
        rl_select.setOnClickListener(this);
        rl_delete.setClickable(true);
        rl_delete.setOnClickListener(this);
        rl_share.setClickable(true);
        rl_share.setOnClickListener(this);

        // Works on a copy, so toggles made here do not change the caller's list before finish
        // compares the two. A null or empty input gives a fresh empty list.
        this.lstSelectedIndex = new ArrayList<Integer>();
        if (PreviewState.getInstance().selectedIndexes != null
                && PreviewState.getInstance().selectedIndexes.size() > 0)
            this.lstSelectedIndex = (ArrayList<Integer>) PreviewState.getInstance().selectedIndexes.clone();

        adapter = new FilePreviewFragmentStatePagerAdapter(getSupportFragmentManager(), PreviewState.getInstance().objectGroup);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);//左右各保持加载一个pager对应的fragment
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The index is updated first because refreshViewData reads it; the adapter then
            // refreshes that page's fragment.
            @Override
            public void onPageSelected(int position) {
                //position 0 -> count-1
                currentDisplayIndex = position;
                refreshViewData();
                adapter.refreshFragmentViewData(position);
            }
        });
        // Moving to the page that is already current reports no page change (as with index 0), so
        // the info bar is filled by the direct refreshViewData call that follows.
        viewPager.setCurrentItem(currentDisplayIndex);
        refreshViewData();
    }

    /**
     * Reads the file at currentDisplayIndex, which must be in range; after a delete, callers skip
     * this once the list is empty. The counter is shown only when there is more than one file, the
     * share button is hidden on every refresh, and the select button takes its look from whether
     * the page is in lstSelectedIndex.
     */
    private void refreshViewData() {
        //更新文件信息以及底部的按钮显示
        CleanObject info = PreviewState.getInstance().objectGroup.getObjectList().get(currentDisplayIndex);


        //Refresh File Info
        if (PreviewState.getInstance().objectGroup.getObjectCount() > 1)
            tvFileCurrentPos.setVisibility(View.VISIBLE);
        else
            tvFileCurrentPos.setVisibility(View.GONE);
        rl_share.setVisibility(View.GONE);
        // One-based position over the total, for example page index 2 of 7 files reads "3/7".
        tvFileCurrentPos.setText((currentDisplayIndex + 1) + "/" + PreviewState.getInstance().objectGroup.getObjectCount());

        file_title_des.setText(info.fileName);
        file_size_tv.setText(info.friendlySize);
        // Keeps the path up to its last "/" to leave the folder. For example,
        // "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/".
        String folderPath = info.filePath.substring(0, info.filePath.lastIndexOf('/') + 1);
        file_path.setText(folderPath);

        if (lstSelectedIndex.contains(currentDisplayIndex)) {
            Drawable drawable = getResources().getDrawable(R.drawable.rubbish_list_checked,null);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; the same steps repeat in each place the button look changes.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            select_file.setCompoundDrawables(drawable,null,null,null);
            select_file.setText(getString(R.string.selected));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.preview_bottom_select_pic_selector,null);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            select_file.setCompoundDrawables(drawable,null,null,null);
            select_file.setText(getString(R.string.choose_pic));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;

    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }


    /**
     * Kept so that a tap while the dialog is already showing does not open a second one.
     */
    private DeleteTipsDialog dialogDeleteTips;

    /**
     * Builds and shows the confirmation for deleting fileCount items, and does nothing while one
     * is showing. physicalDelete chooses the text: a fixed physical-delete description, or one
     * that names the video or image recycle area from the current file's type. Confirming runs
     * doDelete with the same two flags, then dismisses the dialog.
     */
    private void showDeleteDialog(final int fileCount, final boolean physicalDelete, final boolean recycleBinMode) {
        if (dialogDeleteTips == null || !dialogDeleteTips.isShowing()) {
            // The plural form is picked by fileCount and the count is formatted into it; Locale.US
            // keeps the digits ASCII.
            String message = String.format(Locale.US, getResources().getQuantityString(R.plurals.wa_dialog_delete_x_items, fileCount), fileCount);

            String desc;
            if (physicalDelete) {
                desc = getString(R.string.app_clean_confirm_delete_dialog_desc, getString(R.string.string_big_file_delete_des));
            } else {
                // The description follows the type of the file on screen. Types other than video
                // and image use the image label.
                CleanObject fileProperties = PreviewState.getInstance().objectGroup.getObjectList().get(viewPager.getCurrentItem());
                if (fileProperties.fileTypeName.equalsIgnoreCase("video")) {
                    desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_video_recycle_label));
                } else if (fileProperties.fileTypeName.equalsIgnoreCase("image")) {
                    desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_image_recycle_label));
                } else {
                    desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_image_recycle_label));
                }
            }


            // desc is used once more as a format pattern, with the delete description as its
            // argument; String.format ignores unused arguments, so a desc with no placeholder is
            // shown unchanged.
            dialogDeleteTips = new DeleteTipsDialog(this, message, String.format(Locale.US, desc,
                    getString(R.string.string_big_file_delete_des)),
                    getString(R.string.wa_clean_dialog_cancel_text),
                    getString(R.string.wa_clean_dialog_delete_text));
            dialogDeleteTips.setIcon(R.drawable.ic_dialog_video_clean);
            dialogDeleteTips.setListener(new DeleteTipsDialog.OnActionListener() {
                @Override
                public void onCancel() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onConfirm() {
                    doDelete(physicalDelete, recycleBinMode);
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onDismiss() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }
            });

            // The flag lives on this activity instance, so only the first dialog of each preview
            // session gets setShowFirstTimeTip(true).
            if (isFirstTimeDeleting) {
                dialogDeleteTips.setShowFirstTimeTip(true);
                isFirstTimeDeleting = false;
            } else {
                dialogDeleteTips.setShowFirstTimeTip(false);
            }
            DialogUtils.showDialog(dialogDeleteTips);
        }
    }

    /**
     * Acts only on the file of the current page, through CleanFileRubbishManager. The type code
     * passed along is 2 for video, 1 for image and -1 for anything else. On finish the file leaves
     * the group and the adapter, the selection is reindexed, the info bar is redrawn while files
     * remain, and two events per file are posted on the default EventBus. On error there is only a
     * log line and a toast, and nothing is removed.
     */
    public void doDelete(boolean physicallyDelete, boolean recycleBinMode) {
        // Read before the manager call, so the callbacks remove the page that was current when the
        // delete was confirmed.
        final int position = viewPager.getCurrentItem();
        final CleanObject property = PreviewState.getInstance().objectGroup.getObjectList().get(position);
        int type = -1;
        if (property.fileTypeName.equalsIgnoreCase("video")) {
            type = 2;
        } else if (property.fileTypeName.equalsIgnoreCase("image")) {
            type = 1;
        }
        final int fType = type;

        List<CleanObject> toDeleteList = new ArrayList<>();
        toDeleteList.add(property);

        CleanFileRubbishManager manager = CleanFileRubbishManager.getInstance(this);


        // The two branches differ only in the manager method and the event types; the list,
        // adapter and selection updates are the same.
        if (physicallyDelete) {
            manager.physicallyDelete_cleanObjects(recycleBinMode, fType, toDeleteList,
                    new CleanFileRubbishManager.OnProcessListener() {

                        @Override
                        public void onError(String error) {
                            Log.e(TAG, "manager.physicallyDelete()==> onError=" + error);
                            ToastUtils.show(error);
                        }

                        @Override
                        public void onFinish() {
                            Log.e(TAG, "manager.physicallyDelete()==> onFinish");
                            //更新update view
                            PreviewState.getInstance().objectGroup.getObjectList().remove(position);
                            // The total drops by one while the displayed position is left as it
                            // was.
                            tvFileCurrentPos.setText((currentDisplayIndex + 1) + "/" + PreviewState.getInstance().objectGroup.getObjectCount());
                            adapter.removeIndex(position);


                            int indexOfSelected = lstSelectedIndex.indexOf(position);//查找position是否是被选了
                            if (0 <= indexOfSelected && indexOfSelected <= lstSelectedIndex.size() - 1)
                                lstSelectedIndex.remove(indexOfSelected);//让被选了的下标移除，然后剩余的被选了的下标应该左移一格

                            // Example: selection [1, 3, 5] and page 3 deleted: 3 is removed,
                            // giving [1, 5], then 5 becomes 4, giving [1, 4], which matches the
                            // shifted pages.
                            for (int i = 0; i < lstSelectedIndex.size(); i++) {
                                Integer index = lstSelectedIndex.get(i);//查找position之后的(大于position的)被选了的下标，应该减1
                                if (index > position)
                                    lstSelectedIndex.set(i, index - 1);
                            }
                            // With no files left, refreshViewData would read from an empty list,
                            // so it is skipped.
                            if (PreviewState.getInstance().objectGroup.getObjectCount() > 0) refreshViewData();

                            for (CleanObject cleanObject : toDeleteList) {
                                //1.事件更新
                                CleanEvents.CleanObjectEvent deletedEvent = new CleanEvents.PhysicalDeleteEvent();
                                deletedEvent.filePath = cleanObject.filePath;
                                // Each deleted file must belong to at least one group, or get(0)
                                // throws. Two events go out per file: the deletion, then the one
                                // that removes it from the list the preview was opened from.
                                deletedEvent.group = cleanObject.lstBelongGroup.get(0);
                                EventBus.getDefault().post(deletedEvent);

                                CleanEvents.CleanObjectEvent event = new CleanEvents.PreviewPhysicalDeleteEvent();
                                event.filePath = cleanObject.filePath;
                                event.group = cleanObject.lstBelongGroup.get(0);
                                EventBus.getDefault().post(event);
                            }

                        }
                    });
        } else {
            manager.moveToRubbish_cleanObjects(recycleBinMode, fType, toDeleteList,
                    new CleanFileRubbishManager.OnProcessListener() {

                        @Override
                        public void onError(String error) {
                            Log.e(TAG, "manager.moveToRubbish()==> onError=" + error);
                            ToastUtils.show(error);
                        }

                        @Override
                        public void onFinish() {
                            Log.e(TAG, "manager.moveToRubbish()==> onFinish");

                            //更新update view
                            PreviewState.getInstance().objectGroup.getObjectList().remove(position);
                            tvFileCurrentPos.setText((currentDisplayIndex + 1) + "/" + PreviewState.getInstance().objectGroup.getObjectCount());
                            adapter.removeIndex(position);

                            // indexOf returns -1 when the page was not selected, so the range
                            // check just tests whether it was found.
                            int indexOfSelected = lstSelectedIndex.indexOf(position);//查找position是否是被选了
                            if (0 <= indexOfSelected && indexOfSelected <= lstSelectedIndex.size() - 1)
                                lstSelectedIndex.remove(indexOfSelected);//让被选了的下标移除，然后剩余的被选了的下标应该左移一格

                            for (int i = 0; i < lstSelectedIndex.size(); i++) {
                                Integer index = lstSelectedIndex.get(i);//查找position之后的(大于position的)被选了的下标，应该减1
                                if (index > position)
                                    lstSelectedIndex.set(i, index - 1);
                            }
                            if (PreviewState.getInstance().objectGroup.getObjectCount() > 0) refreshViewData();


                            for (CleanObject cleanObject : toDeleteList) {
                                //1.事件更新
                                CleanEvents.CleanObjectEvent deletedEvent = new CleanEvents.MoveToRubbishEvent();
                                deletedEvent.filePath = cleanObject.filePath;
                                deletedEvent.group = cleanObject.lstBelongGroup.get(0);
                                EventBus.getDefault().post(deletedEvent);

                                CleanEvents.CleanObjectEvent event = new CleanEvents.PreviewMoveToRubbishEvent();
                                event.filePath = cleanObject.filePath;
                                event.group = cleanObject.lstBelongGroup.get(0);
                                EventBus.getDefault().post(event);
                            }
                        }
                    });
        }
    }

    /**
     * Maps each selected page index to its file in the current list order; every index must be in
     * range.
     */
    private List<CleanObject> getSelectedCleanObjects() {
        List<CleanObject> list = new ArrayList<>();
        for (int index : lstSelectedIndex) {
            list.add(PreviewState.getInstance().objectGroup.getObjectList().get(index));
        }
        return list;
    }


    /**
     * True when either list is null, or when both have the same size and each element of A is
     * found somewhere in B, order ignored. For example, [2, 5] and [5, 2] give true, while [2, 5]
     * and [2, 6] give false.
     */
    private boolean isListDataEquals(ArrayList<Integer> datasetA, ArrayList<Integer> datasetB) {
        if (datasetA == null || datasetB == null)
            return true;
        if (datasetA.size() != datasetB.size())
            return false;
        int totalMatchedCount = 0;
        for (Integer indexA : datasetA) {
            for (Integer indexB : datasetB) {
                if (indexA.equals(indexB)) {
                    totalMatchedCount++;
                    break;
                }
            }
        }
        return totalMatchedCount == datasetA.size();
    }


    /**
     * The two flags are always opposite: recycle bin mode moves the file to the rubbish bin, and
     * any other mode deletes it physically.
     */
    private boolean isPhysicallyDelete() {
        return !PreviewState.getInstance().recycleBinMode;
    }

    private boolean isProcessRecycleBin() {
        return PreviewState.getInstance().recycleBinMode;
    }

    /**
     * Dispatches on the view id. Back finishes with the result, select toggles the current page,
     * delete always asks about one file, and share only shows a toast.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
            finish();
        }

        if(v.getId()==R.id.rl_select){
            if(lstSelectedIndex.contains(currentDisplayIndex)){
                // remove with an int removes by position, so the value's position is looked up
                // first; passing currentDisplayIndex directly would remove whatever sits at that
                // position.
                int indexOf = lstSelectedIndex.indexOf(currentDisplayIndex);
                lstSelectedIndex.remove(indexOf);
                Drawable drawable = getResources().getDrawable(R.drawable.preview_bottom_select_pic_selector,null);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                select_file.setCompoundDrawables(drawable,null,null,null);
                select_file.setText(getString(R.string.choose_pic));
            }else{
                // The button look is set here directly instead of through refreshViewData, and it
                // matches what refreshViewData would show.
                lstSelectedIndex.add(currentDisplayIndex);
                Drawable drawable = getResources().getDrawable(R.drawable.rubbish_list_checked,null);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                select_file.setCompoundDrawables(drawable,null,null,null);
                select_file.setText(getString(R.string.selected));
            }
        }
        if(v.getId()==R.id.rl_delete){

            showDeleteDialog(1, isPhysicallyDelete(), isProcessRecycleBin());

        }
        if(v.getId()==R.id.rl_share){
            ToastUtils.show("分享");
        }
    }

    @Override
    public FilePreviewPresenter createPresenter() {
        return new FilePreviewPresenter();
    }
}
