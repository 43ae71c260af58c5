/*
 * Lets the user browse scanned files in tabs, one tab per group, and delete the files they select.
 * onCreate shows a loading state and asks the presenter for groups, using the subclass's rubbish
 * type and the intent's request code. onGetAppNameCleanGroupData then builds one
 * FileCleanerFragment and one "name(size)" title per group. Each fragment reports selection
 * changes to the delete button, and the button opens a confirm dialog whose confirm runs doDelete.
 * doDelete deletes the files outright or moves them to the recycle bin, removes the same files
 * from the other tabs, posts one event per file and refreshes the titles. lstFragments and
 * lstTabTitle are parallel lists indexed by tab position.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.clean.utils.CleanFileRubbishManager;
import com.jalrevan.superclean.model.files.ListGroupItemForRubbish;
import com.jalrevan.superclean.view.activity.preview.FilePreviewActivity;
import com.jalrevan.superclean.view.adapter.clean.filecleaner.FileCleanerRecyclerViewAdapter;
import com.jalrevan.superclean.view.adapter.clean.filecleaner.FileCleanerTabViewPagerAdapter;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;
import com.jalrevan.superclean.view.widget.NoScrollViewPager;
import com.jalrevan.superclean.view.widget.SearchBarLayout;

import app.bus.event.CleanEvents;
import app.presenter.FileCleanerPresenter;
import app.clean.contract.AppCleanGroupContract;
import app.utils.FileSizeUtils;
import app.clean.core.util.StatusBarUtils;
import app.clean.core.util.ToastUtils;
import app.utils.common.PopupWindowUtils;
import app.utils.common.FileSizeFormatter;
import app.ui.adapter.clean.bean.CleanItem;
import app.ui.dialog.DeleteConfirmDialog;
import lib.common.core.ui.popup.sort.SortPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件清理页面的基类
 */
public abstract class BaseFileCleanerActivity extends BaseMvpActivity<FileCleanerPresenter> implements AppCleanGroupContract.View, View.OnClickListener {
    private static final String TAG = BaseFileCleanerActivity.class.getSimpleName();

    /**
     * 源
     */
    private int fromSource;
    /**
     * 是否允许恢复
     */
    private boolean allowRecovery;

    /**
     * Deletes the selection of the tab that is shown when this is called. isBigFile picks the
     * path: true removes files outright through physicallyDelete, false moves them into the
     * recycle bin through moveToRubbish. processRecycleBin and rubbishType go to the manager
     * unchanged. Both success paths do the same list and title work, and on error only a log line
     * and a toast happen, so the lists stay as they were.
     */
    public void doDelete(final boolean isBigFile, boolean processRecycleBin) {

        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        final FileCleanerFragment selectedFragment = lstFragments.get(selectedTabPosition);
        selectedFragment.getSelectedItemFileSize();
        // This one list object is handed to the manager, to the other tabs' sync removal and to
        // the event loop, so it must still hold the selected items when onFinish runs.
        final List<CleanItem> selectedItems = selectedFragment.getSelectedBodyItems();
        CleanFileRubbishManager manager = CleanFileRubbishManager.getInstance(this);
        if (isBigFile) {
            manager.physicallyDelete(processRecycleBin, rubbishType, selectedItems, new CleanFileRubbishManager.OnProcessListener() {
                @Override
                public void onError(String msg) {
                    Log.e(TAG, "manager.physicallyDelete()==> onError=" + msg);
                    // A fixed string resource is shown here; msg is only logged, unlike the
                    // move-to-rubbish branch, which shows msg itself.
                    ToastUtils.show(getString(R.string.delete_file_music_tip));
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "manager.physicallyDelete()==> onFinish");
                    //同步移除其它列表中相同的选中数据
                    // Removal targets the tab the selection was taken from, even if another tab
                    // is selected by now. Other tabs may hold the same files and drop them first.
                    int currentTabIndex = selectedTabPosition;
                    // Every tab except the source tab drops files matching the selection. Its
                    // title then uses getSyncRemoveFileSize, the size left after that removal. A
                    // tab whose adapter is still null keeps its old title.
                    for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                        if (i != currentTabIndex) {
                            FileCleanerFragment otherFragment = lstFragments.get(i);
                            otherFragment.syncRemoveSameSelectedItems(selectedItems);
                            if (otherFragment.getAdapter() != null)
                                lstTabTitle.set(i, otherFragment.getCleanObjectGroup().getGroupName() + "(" + FileSizeFormatter.formatSize(otherFragment.getAdapter().getSyncRemoveFileSize()) + ")");
                        }
                    }
                    // One PhysicalDeleteEvent is posted per deleted file, carrying its path and
                    // the first group it belongs to, so lstBelongGroup must hold at least one
                    // entry or get(0) throws.
                    for (CleanItem item : selectedItems) {
                        CleanEvents.CleanObjectEvent event = new CleanEvents.PhysicalDeleteEvent();
                        event.filePath = item.cleanObject.filePath;
                        event.group = item.cleanObject.lstBelongGroup.get(0);
                        EventBus.getDefault().post(event);
                    }
                    FileCleanerFragment curFragment = lstFragments.get(currentTabIndex);
                    // A null selection disables the button and shows a zero size, because the
                    // deleted selection no longer exists.
                    refreshCleanBtnStatus(0L, null);

                    // The items are removed before the title is rebuilt, so getBodyItemFileSize
                    // returns the size that remains, not the size before deletion.
                    curFragment.removeSelectedItems();
                    lstTabTitle.set(currentTabIndex, curFragment.getCleanObjectGroup().getGroupName() + "(" + FileSizeFormatter.formatSize(curFragment.getAdapter().getBodyItemFileSize()) + ")");
                    // The adapter holds lstTabTitle and the tab strip was set up from it, so
                    // notifying it makes the tabs show the titles changed by the set() calls
                    // above.
                    viewPagerAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Same flow as the physical branch, but it posts MoveToRubbishEvent and shows the
            // manager's own error text.
            manager.moveToRubbish(processRecycleBin, rubbishType, selectedItems, new CleanFileRubbishManager.OnProcessListener() {
                @Override
                public void onError(String msg) {
                    Log.e(TAG, "manager.moveToRubbish()==> onError=" + msg);
                    ToastUtils.show(msg);
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "manager.moveToRubbish()==> onFinish");
                    //同步移除另一个列表的重复数据
                    int currentTabIndex = selectedTabPosition;
                    // Mirrors the physical branch: other tabs drop the same files and get a title
                    // built from their remaining synced size.
                    for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                        FileCleanerFragment otherFragment = lstFragments.get(i);
                        if (i != currentTabIndex) {
                            otherFragment.syncRemoveSameSelectedItems(selectedItems);
                            if (otherFragment.getAdapter() != null) {
                                //更新标题
                                String strAppName = otherFragment.getCleanObjectGroup().getGroupName() + "(" + FileSizeFormatter.formatSize(otherFragment.getAdapter().getSyncRemoveFileSize()) + ")";
                                lstTabTitle.set(i, strAppName);
                            }
                        }
                    }
                    // Each moved file is announced with its path and the first group in
                    // lstBelongGroup, which therefore must not be empty.
                    for (CleanItem item : selectedItems) {
                        CleanEvents.CleanObjectEvent event = new CleanEvents.MoveToRubbishEvent();
                        event.filePath = item.cleanObject.filePath;
                        event.group = item.cleanObject.lstBelongGroup.get(0);
                        EventBus.getDefault().post(event);
                    }
                    FileCleanerFragment curFragment = lstFragments.get(currentTabIndex);

                    refreshCleanBtnStatus(0L, null);

                    //删除当前列表
                    curFragment.removeSelectedItems();
                    //刷新Tab标题
                    String strAppName = curFragment.getCleanObjectGroup().getGroupName() + "(" + FileSizeFormatter.formatSize(curFragment.getAdapter().getBodyItemFileSize()) + ")";
                    // The title is built after removeSelectedItems, so it shows the size left in
                    // this tab.
                    lstTabTitle.set(currentTabIndex, strAppName);

                    viewPagerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds and shows the confirmation for count selected items; confirm runs doDelete and then
     * dismisses, cancel only dismisses. The description names big-file deletion when isBigFile is
     * set. Otherwise it names a recycle-bin label chosen by rubbishType: 2 gives the video label,
     * and 1 or any other value gives the image label.
     */
    private void showDeleteDialog(int count, boolean isBigFile, boolean processRecycleBin) {
        // The plural resource is picked by count and count is also inserted; Locale.US keeps the
        // digits ASCII whatever the device locale is, so count 3 always prints as "3".
        String title = String.format(Locale.US, getResources().getQuantityString(R.plurals.wa_dialog_delete_x_items, count), count);
        String desc = "";
        if (isBigFile) {
            desc = getString(R.string.app_clean_confirm_delete_dialog_desc, getString(R.string.string_big_file_delete_des));
        } else {
            if (rubbishType == 2) {
                desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_video_recycle_label));
            } else if (rubbishType == 1) {
                desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_image_recycle_label));
            } else {
                desc = getString(R.string.string_source_clean_tip, getString(R.string.string_func_image_recycle_label));
            }
        }
        // isFirstClick is false only for the first dialog this activity shows, because it is set
        // true after show(). The "cannot be restored" tip is left out where files go to the recycle bin.
        final DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext, isFirstClick && isBigFile);
        dialog.setTitle(title);
        dialog.setMessage(desc);
        dialog.setNegativeButton("取消", new DeleteConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton("删除", new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // doDelete reads the selected tab again at confirm time; the count in the title
                // was taken when the button was clicked.
                doDelete(isBigFile, processRecycleBin);
                dialog.dismiss();
            }
        });
        dialog.show();
        isFirstClick = true;
    }

    //当前第一次删除弹框是第一次点击
    private boolean isFirstClick = false;

    /**
     * Read from EXTRA_REQUEST_CODE in initViews, and -1 when the extra is absent. It is also
     * handed to the presenter and to every fragment. The values 12 and 13 switch the screen to the
     * recycle-bin scenario.
     */
    public int requestCode;

    /**
     * 以列表的形式展示
     */
    public abstract boolean shouldDisplayAsList();

    /**
     * 垃圾类型
     */
    public abstract int getRubbishType();

    public abstract String getTitleName();

    public abstract void bindFileGroups(HashMap<String, ListGroupItemForRubbish> hashMap, List<FileCleanerFragment> lstFragments);

    /**
     * With the extra missing, requestCode becomes -1, which is neither 12 nor 13, so the clean
     * button deletes physically.
     */
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";

    private ImageView ivSearch;
    private RelativeLayout rlRootLayout;
    private LinearLayout llTitleRootView;
    /**
     * Created on the first sort click and reused after that.
     */
    private SortPopupWindow fileSortPopupWindow;

    //板块
    private TabLayout tabLayout;
    /**
     * setScroll toggles swiping between tabs; search mode turns it off when the tab fade ends.
     */
    private NoScrollViewPager viewPager;

    /**
     * Copied from shouldDisplayAsList in initViews.
     */
    private boolean isDisplayList;
    private ImageView ivSort;
    private ImageView ivListStyle;
    private SearchBarLayout searchBarLayout;

    /**
     * Null until onGetAppNameCleanGroupData builds it from the loaded groups.
     */
    private FileCleanerTabViewPagerAdapter viewPagerAdapter;

    /**
     * Delete button. Its enabled state, background and label are set only in
     * refreshCleanBtnStatus, and its visibility only in showLoading and hideLoading.
     */
    private TextView tvCleanBtn;
    private TextView tvTitle;
    private RelativeLayout rlLayoutTips;
    private TextView tvTipsBtn;
    private View vTabsShadow;
    private TextView tvTipsText;
    private LinearLayout llEmptyProgress;
    /**
     * Copied from getRubbishType in initViews and passed to the presenter, the dialog text and the
     * rubbish manager.
     */
    private int rubbishType;

    /**
     * 是否是回收站场景
     */
    private boolean isProcessRecycleBin() {
        // Of all request codes, only 12 and 13 count as the recycle-bin scenario.
        return requestCode == 13 || requestCode == 12;
    }

    /**
     * 选中时，是否可进行物理删除
     */
    private boolean isPhysicallyDelete() {
        // Always the negation of isProcessRecycleBin, so for any requestCode exactly one of the
        // two is true.
        return !(requestCode == 13
                || requestCode == 12);
    }

    /**
     * One fragment per loaded group, in the map's key order; the code treats index i as tab i and
     * as lstTabTitle.get(i).
     */
    private List<FileCleanerFragment> lstFragments;

    /**
     * Titles in the form name(size), rewritten in place after each deletion.
     */
    private List<String> lstTabTitle;

    private String tabNameAllLabel;

    private String tabNameOwnerOther;

    /**
     * 从详情页返回后，刷新当前列表的选中项
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the requestCode field, so the preview's code is compared with the
        // returned code, not the field. data is read without a null check, so a RESULT_OK reply
        // must carry an Intent.
        if (requestCode == FilePreviewActivity.REQUEST_CODE_FILE_PREVIEW_ACT && resultCode == RESULT_OK) {
            // The list holds the selected positions reported back by the preview and is applied to
            // whichever tab is selected now.
            ArrayList<Integer> rstDataSelectedLst = data.getIntegerArrayListExtra(FilePreviewActivity.EXTRA_RESULT_SELECTED_INDEX_LIST);

            //更新选中的行
            int currentTabIndex = tabLayout.getSelectedTabPosition();
            FileCleanerFragment curFragment = lstFragments.get(currentTabIndex);
            curFragment.refreshSelectedItems(rstDataSelectedLst);
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressedSupport() {
        closeActivity();
    }

    private void closeActivity() {
        // Result code 1 is set on every exit, whether through a back press or the on-screen back
        // view.
        setResult(1);
        super.onBackPressedSupport();
    }

    /**
     * Runs on the main thread; only the currently selected tab removes the entry with this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanObjectMoveToRubbishEventFromPreview(CleanEvents.PreviewMoveToRubbishEvent event) {
        int currentTabIndex = tabLayout.getSelectedTabPosition();
        FileCleanerFragment curFragment = lstFragments.get(currentTabIndex);
        curFragment.removeObjectByFilePath(event.filePath);
    }

    /**
     * Same handling as the move-to-rubbish event: the selected tab removes the entry by path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanObjectPhysicalDeleteEventFromPreview(CleanEvents.PreviewPhysicalDeleteEvent event) {
        int currentTabIndex = tabLayout.getSelectedTabPosition();
        FileCleanerFragment curFragment = lstFragments.get(currentTabIndex);
        curFragment.removeObjectByFilePath(event.filePath);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked separately and matches at most one branch; the search and list-style
        // views share this listener, but their clicks match no branch and do nothing.
        if (v.getId() == R.id.back) {
            closeActivity();
        }
        if (v.getId() == R.id.clean_btn) {
            int currentTabIndex = tabLayout.getSelectedTabPosition();
            final FileCleanerFragment currentFileCleanerFragment = lstFragments.get(currentTabIndex);
            boolean processRecycleBin = isProcessRecycleBin();
            // The clean button deletes the current tab's selection for good, or, in the recycle-bin
            // scenario, moves it to the recycle bin.
            showDeleteDialog(currentFileCleanerFragment.getSelectedBodyItems().size(), isPhysicallyDelete(), processRecycleBin);
        }
        if (v.getId() == R.id.sort) {
            showSortPopupWindow();
        }
    }

    /**
     * The popup is inflated only once; each call shows it below the sort icon, shifted left by
     * qb_px_82 and down by qb_px_12.
     */
    private void showSortPopupWindow() {
        if (fileSortPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_sort_layout, null);
            fileSortPopupWindow = new SortPopupWindow(contentView);
            fileSortPopupWindow.setOnSortSelectedListener(new SortPopupWindow.OnSortSelectedListener() {
                @Override
                public void onSortByName() {
                    // The callbacks map to sort modes as name 3, date 1, size 2 and type 4.
                    switchSortMode(3);
                    PopupWindowUtils.dismiss(fileSortPopupWindow);
                }

                @Override
                public void onSortByDate() {
                    switchSortMode(1);
                    PopupWindowUtils.dismiss(fileSortPopupWindow);
                }

                @Override
                public void onSortBySize() {
                    switchSortMode(2);
                    PopupWindowUtils.dismiss(fileSortPopupWindow);
                }

                @Override
                public void onSortByType() {
                    switchSortMode(4);
                    PopupWindowUtils.dismiss(fileSortPopupWindow);
                }
            });
        }

        PopupWindowUtils.showAsDropDown(fileSortPopupWindow, ivSort,
                -(int) getResources().getDimension(R.dimen.qb_px_82),
                (int) getResources().getDimension(R.dimen.qb_px_12));
    }

    /**
     * Every tab gets the same mode, so all lists keep one order.
     */
    private void switchSortMode(int mode) {
        for (FileCleanerFragment fragment : lstFragments) {
            fragment.switchSortMode(mode);
        }
    }

    /**
     * A new animator is created each time search mode is entered.
     */
    private ValueAnimator tabFadeAnimator;

    /**
     * true restores the tab strip and swiping at once. false puts the search bar into search mode
     * and fades the tab strip out over 500 ms, hiding it and locking swiping only when the fade
     * ends.
     */
    private void setCanPaging(boolean isPagingMode) {
        if (isPagingMode) {
            searchBarLayout.setSearchMode(false);
            tabLayout.setAlpha(1f);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setScroll(true);
        } else {
            searchBarLayout.setSearchMode(true);
            tabFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            tabFadeAnimator.setDuration(500);
            tabFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tabLayout.setAlpha((float) animation.getAnimatedValue());
                }
            });
            tabFadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Until the fade finishes, the pager can still be swiped.
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setScroll(false);
                }
            });
            tabFadeAnimator.start();
        }
    }

    /**
     * Hides the tabs, pager, delete button and sort icon while groups load; hideLoading shows each
     * of them again.
     */
    private void showLoading() {
        llEmptyProgress.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        tvCleanBtn.setVisibility(View.GONE);
        ivSort.setVisibility(View.GONE);
    }

    private void hideLoading() {
        llEmptyProgress.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        tvCleanBtn.setVisibility(View.VISIBLE);
        ivSort.setVisibility(View.VISIBLE);
    }

    /**
     * The button has three cases. A null list or an empty list disables it and shows size 0. A
     * non-empty list enables it with totalFileSize: two items totalling 2048 bytes show the
     * formatted 2048.
     */
    private void refreshCleanBtnStatus(long totalFileSize, List<CleanItem> selectedItem) {
        if (selectedItem != null) {
            if (selectedItem.size() <= 0) {
                tvCleanBtn.setBackgroundResource(R.drawable.dialog_btn_delete_disabled);
                tvCleanBtn.setEnabled(false);
                tvCleanBtn.setText("删除 " + FileSizeFormatter.formatSize(0));
            } else {
                tvCleanBtn.setEnabled(true);
                tvCleanBtn.setBackgroundResource(R.drawable.out_btn_green_btn24);
                tvCleanBtn.setText("删除 " + FileSizeUtils.formatSize(totalFileSize));
            }
        } else {
            tvCleanBtn.setEnabled(false);
            tvCleanBtn.setBackgroundResource(R.drawable.dialog_btn_delete_disabled);
            tvCleanBtn.setText("删除 " + FileSizeFormatter.formatSize(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views, rubbishType and requestCode are assigned only in initViews, which has to have run
        // by this point. The tabs are rebuilt from a new scan, so no saved state (of pages that
        // cannot be restored) is passed on.
        super.onCreate(null);
        // The button starts disabled, and loading stays visible until onGetAppNameCleanGroupData
        // calls hideLoading.
        refreshCleanBtnStatus(0, null);
        showLoading();
        mPresenter.loadAppCleanGroups(this, rubbishType, requestCode);
    }

    /** Needed for the two preview event handlers; BaseActivity registers and unregisters. */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_file_cleaner;
    }

    @Override
    public FileCleanerPresenter createPresenter() {
        return new FileCleanerPresenter();
    }

    /**
     * 按分组数据创建各个Tab页
     *
     * @param hashMap 分组名与分组数据
     */
    @Override
    public void onGetAppNameCleanGroupData(Map<String, CleanObjectGroup> hashMap) {

        // The lists are created once and reused; each call appends one fragment and one title for
        // each map entry.
        if (lstFragments == null) {
            lstFragments = new ArrayList<>();
        }

        if (lstTabTitle == null) {
            lstTabTitle = new ArrayList<>();
        }

        // Tab order follows the map's key iteration order. The first title uses the group's own
        // friendly size; titles rebuilt after deletions use FileSizeFormatter.
        for (String key : hashMap.keySet()) {
            CleanObjectGroup appGroup = hashMap.get(key);
            // Each fragment pushes its selected items and their total size to
            // refreshCleanBtnStatus whenever its selection changes.
            FileCleanerFragment fragment = new FileCleanerFragment(new FileCleanerRecyclerViewAdapter.OnSelectedItemsChangedListener() {
                @Override
                public void onSelectedItemsChanged(long totalFileSize, List<CleanItem> selectedItem) { //回调选中的列表数据和大小
                    refreshCleanBtnStatus(totalFileSize, selectedItem);
                }
            }, requestCode);
            fragment.setCleanObjectGroup(appGroup);
            lstFragments.add(fragment);
            String strAppName = key + "(" + appGroup.getFriendyTotalSize() + ")";
            lstTabTitle.add(strAppName);
        }

        //刷新当前的tabLayout展示界面
        viewPagerAdapter = new FileCleanerTabViewPagerAdapter(getSupportFragmentManager(), lstFragments, lstTabTitle, true);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setScroll(true); //可以左右滑动

        // Tabs are created from the adapter's pages and their titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button shows one tab's selection at a time, so switching pages reloads it
                // from the new page's fragment.
                FileCleanerFragment cFragment = lstFragments.get(position);

                //按当前页的选中状态刷新删除按钮
                List<CleanItem> selectedItem = cFragment.getSelectedBodyItems();
                long totalFileSize = cFragment.getSelectedItemFileSize();
                refreshCleanBtnStatus(totalFileSize, selectedItem);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only now are the tabs, pager, button and sort icon shown again.
        hideLoading();
    }


    /**
     * Reads the subclass hooks and the intent extras, then looks up the views. The extras default
     * to from_source 0, allow_recovery false and request code -1. With no intent at all,
     * requestCode keeps its field default 0, which also means physical deletion.
     */
    @Override
    public void initViews() {

        StatusBarUtils.setLightStatusBar(this, false);

        isDisplayList = shouldDisplayAsList();

        rubbishType = getRubbishType();

        Intent intent = getIntent();
        if (intent != null) {
            //设置fromsource
            fromSource = intent.getIntExtra("from_source", 0);
            allowRecovery = intent.getBooleanExtra("allow_recovery", false);
            requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, -1);
        }

        tabNameAllLabel = getResources().getString(R.string.all_label);
        tabNameOwnerOther = getResources().getString(R.string.owner_other);

        llTitleRootView = findViewById(R.id.title_root_view);
        rlRootLayout = findViewById(R.id.root_layout);

        viewPager = findViewById(R.id.viewpager);
        // Up to five pages on each side of the current one stay created. Tabs further away may
        // have no adapter yet, which the null checks in doDelete allow for.
        viewPager.setOffscreenPageLimit(5);

        tabLayout = findViewById(R.id.tabs);

        tvCleanBtn = findViewById(R.id.clean_btn);
        tvCleanBtn.setOnClickListener(this);

        ivSort = findViewById(R.id.sort);
        ivSort.setOnClickListener(this);

        searchBarLayout = findViewById(R.id.search_layout);

        findViewById(R.id.back).setOnClickListener(this);

        ivSearch = findViewById(R.id.search);
        ivSearch.setOnClickListener(this);

        ivListStyle = findViewById(R.id.list_style);
        ivListStyle.setOnClickListener(this);
        ivListStyle.setVisibility(View.GONE); //隐藏列表样式切换

        tvTitle = findViewById(R.id.title);
        tvTitle.setText(getTitleName());

        rlLayoutTips = findViewById(R.id.layout_tips);
        tvTipsBtn = findViewById(R.id.tips_btn);
        vTabsShadow = findViewById(R.id.tabs_shadow);
        tvTipsText = findViewById(R.id.tips_text);

        // Progress view that showLoading makes visible and hideLoading hides.
        llEmptyProgress = findViewById(R.id.llEmptyProgress);
    }
}
