/*
 * Shows the image or video recycle bin. The rubbish type comes from the intent,
 * CleanFileRubbishManager loads the stored rows for that type, and the rows are turned into a
 * single CleanObjectGroup that a FileCleanerFragment displays. The fragment reports each selection
 * change back, which keeps the delete button's state and size label current. Recover and delete
 * both act on the fragment's selected items through the manager. When one finishes, each item is
 * announced on EventBus and the items leave the list. The fragment field is assigned only in
 * initViews, so every click path depends on that having run first.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.clean.db.TbFileRubbishEntity;
import com.jalrevan.superclean.model.clean.utils.CleanFileRubbishManager;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.PureAdEvent;
import com.jalrevan.superclean.view.adapter.clean.filecleaner.FileCleanerRecyclerViewAdapter;
import com.jalrevan.superclean.view.fragment.clean.FileCleanerFragment;

import app.bus.event.CleanEvents;
import lib.common.core.presenter.ImageRecyclePresenter;
import app.clean.contract.BlankContract;
import app.ui.adapter.clean.bean.CleanItem;
import lib.common.core.ui.dialog.tips.DeleteTipsDialog;
import lib.common.core.ui.popup.sort.SortPopupWindow;
import app.clean.core.util.StatusBarUtils;
import lib.common.core.util.TimeFormatter;
import app.clean.core.util.ToastUtils;
import app.utils.common.DialogUtils;
import app.utils.common.PopupWindowUtils;
import app.utils.common.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ImageRecycleActivity extends BaseMvpActivity<ImageRecyclePresenter> implements  BlankContract.View , View.OnClickListener{

    private static final String TAG = ImageRecycleActivity.class.getSimpleName();

    /**
     * Intent key for the rubbish type. When the extra is absent, 1 (images) is used.
     */
    public static final String EXTRA_RUBBISH_TYPE = "rubbish_type";

    private FrameLayout back;

    private RelativeLayout rl_title;

    private TextView title;

    private ImageView list_style;

    private FrameLayout fragment_container;

    /**
     * Created on the first tap on sort and reused for every later tap.
     */
    private SortPopupWindow fileSortPopupWindow;
    private ImageView sort;

    /**
     * 1 gives the image title, the "image" group, function type 13 and image tips. 2 gives the
     * video title, the "video" group, function type 12 and video tips. Any other value, such as 3,
     * takes the video title but the image group, function type and tips, because the title test is
     * "== 1" while the others test "== 2".
     */
    private int rubbishType;

    /**
     * Assigned once in initViews. The click handlers, the delete and recover callbacks and
     * switchSortMode all read the selection and the list from it.
     */
    private FileCleanerFragment fragment;
    private  View tabs_shadow;
    private LinearLayout ll_recycle_menu;
    private TextView tv_recovery;
    private TextView clean_btn;

    /**
     * Kept so that a delete tap while the dialog is still showing does not open a second one.
     */
    private DeleteTipsDialog dialogDeleteTips;


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_recyle;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setLightStatusBar(this, false);

        rl_title = findViewById(R.id.rl_title);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        list_style = findViewById(R.id.list_style);
        list_style.setVisibility(View.GONE);
        sort = findViewById(R.id.sort);
        sort.setOnClickListener(this);
        fragment_container = findViewById(R.id.fragment_container);

        tabs_shadow = findViewById(R.id.tabs_shadow);

        ll_recycle_menu = findViewById(R.id.ll_recycle_menu);
        tv_recovery =  findViewById(R.id.tv_recovery);
        tv_recovery.setOnClickListener(this);

        clean_btn =  findViewById(R.id.clean_btn);
        clean_btn.setOnClickListener(this);

        // 获取传递的参数
        Intent intent = getIntent();
        if (null != intent) {
            // With no intent, or an intent without the extra, the type falls back to images.
            rubbishType = intent.getIntExtra(EXTRA_RUBBISH_TYPE, 1);
        } else {
            rubbishType = 1;
        }


        if(rubbishType == 1){
            title.setText(R.string.string_func_image_recycle_label);
        }else {
            title.setText(R.string.string_func_video_recycle_label);
        }

        CleanFileRubbishManager manager = CleanFileRubbishManager.getInstance(this);
        // Reads every stored recycle row of this type and converts the rows to one group in a
        // single pass. The list is built once here and later changes only through the fragment.
        List<TbFileRubbishEntity> rubbishEntities = manager.queryTbFileRubbish(rubbishType);
        CleanObjectGroup group=   createCleanObjectGroup(rubbishEntities);
        // 无数据
        if (group.getObjectList().size() <= 0) {
            ll_recycle_menu.setVisibility(View.GONE);
            sort.setVisibility(View.GONE);
        }else {
            refreshCleanBtnStatus(0,null);
        }
        int funcType= 13;
        if(rubbishType == 2){
            funcType= 12;
        }
        // 列表 Fragment
        fragment = new FileCleanerFragment(new FileCleanerRecyclerViewAdapter.OnSelectedItemsChangedListener() {
            @Override
            public void onSelectedItemsChanged(long selectedSize, List<CleanItem> selectedItem) {
                refreshCleanBtnStatus(selectedSize, selectedItem);
            }
        }, funcType);
        // The group is set before the fragment is added, so the fragment has its data when it is
        // attached.
        fragment.setCleanObjectGroup(group);

        if(rubbishType == 2){
            // The empty-list tip and the hold tip fill their resource strings with a literal word
            // chosen by type 2 versus anything else.
            fragment.setStrEmptyDataTips( getString(R.string.string_source_recycle_empty_tip,"视频"));
        }else{
            fragment.setStrEmptyDataTips( getString(R.string.string_source_recycle_empty_tip,"图片"));
        }

        if(rubbishType == 2){
            fragment.setStr15DaysHoldTips( getString(R.string.string_source_clean_recycle_tip,"视频"));
        }else{
            fragment.setStr15DaysHoldTips( getString(R.string.string_source_clean_recycle_tip,"图片"));
        }
        // 提交事务
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

        // Only when the photo-regain lock flag is set is an interaction-video ad requested. If it
        // shows, the current time is saved as the last regain time. When requestAdShow returns
        // true, a long toast with the wifi_scan_too_long text is also shown.
        if (UserData.isLockPhotoRegain()) {
            if (ConfigHelper.getInstance().requestAdShow(this, AdType.AD_TYPE_INTERACTION_VIDEO, null,
                    false, new ConfigHelper.BaseOnAdCallback() {
                        @Override
                        public void onAdShow() {
                            super.onAdShow();
                            // 记录广告展示时间
                            UserData.saveLastPhotoRegainTime(System.currentTimeMillis());
                        }
                    }
            )) {
                Toast.makeText(this, getString(R.string.wifi_scan_too_long), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The ids are checked with separate ifs. A view has one id, so only the matching branch
        // acts.
        if(v.getId() == R.id.back){
            this.finish();
        }
        if(v.getId() == R.id.sort){
            showSortPopupWindow();
        }
        if(v.getId() == R.id.tv_recovery){
            long selectedSize=  fragment.getSelectedItemFileSize();
            List<CleanItem> selectedItems= fragment.getSelectedBodyItems();
            // With nothing selected, recovery returns at once without calling the manager.
            if(selectedItems.size() <=0){
                return ;
            }
            CleanFileRubbishManager  manager=CleanFileRubbishManager.getInstance(this);
            // Recovery runs through the manager with the selected items. The callbacks update the
            // UI only after the manager reports its result.
            manager.recovery(rubbishType, selectedItems, new CleanFileRubbishManager.OnProcessListener() {
                @Override
                public void onFinish() {

                    Log.e(TAG, "manager.physicallyDelete()==> onFinish");

                    // The selection has been consumed, so the button goes back to disabled with a
                    // zero size.
                    refreshCleanBtnStatus(0,null);

                    // Each event carries the file path, at most one group and the whole
                    // CleanObject, so listeners can put the file back into their own lists.
                    for (CleanItem item:selectedItems ) {
                        CleanEvents.RecoverFileEvent event =new CleanEvents.RecoverFileEvent();
                        event.filePath= item.cleanObject.filePath;
                        // Only the first group is carried; a row stored without groups carries none.
                        event.group= item.cleanObject.lstBelongGroup.isEmpty() ? null : item.cleanObject.lstBelongGroup.get(0);
                        event.cleanObject= item.cleanObject;
                        EventBus.getDefault().post(event);
                    }

                    // removeSelectedItems reports whether the list is now empty. Either way both
                    // controls are set explicitly, so neither keeps a stale state.
                    boolean isEmpty= fragment.removeSelectedItems();
                    if(isEmpty){
                        ll_recycle_menu.setVisibility(View.GONE);
                        sort.setVisibility(View.GONE);
                    }else {
                        ll_recycle_menu.setVisibility(View.VISIBLE);
                        sort.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String msg) {
                    // On failure the message is logged and shown. The list, the selection and the
                    // button are left as they were.
                    Log.e(TAG, "manager.physicallyDelete()==> onError=" + msg);
                    ToastUtils.show(msg);
                }
            });
        }
        if(v.getId() == R.id.clean_btn){
            long selectedSize=  fragment.getSelectedItemFileSize();
            List<CleanItem> selectedItems= fragment.getSelectedBodyItems();
            // Deletion always goes through the confirmation dialog. The actual delete runs only
            // from its confirm button.
            showPhysicallyDeleteDialog(selectedItems);

        }
    }

    // 刷新清理
    private void refreshCleanBtnStatus(long selectedSize, List<CleanItem> selectedItem) {
        // A null list and an empty list both disable the button and label it with the delete
        // prefix and a zero size. Otherwise the button is enabled and the label is
        // FileSizeFormatter's text for selectedSize.
        if (null != selectedItem) {
            if (selectedItem.size() <= 0) {
                // 无数据
                clean_btn.setEnabled(false);
                clean_btn.setText("删除 " +  FileSizeFormatter.formatSize(0));
            } else {
                clean_btn.setEnabled(true);
                clean_btn.setText("删除 " +  FileSizeFormatter.formatSize(selectedSize));
            }
        } else {
            clean_btn.setEnabled(false);
            clean_btn.setText("删除 " +  FileSizeFormatter.formatSize(0));
        }
    }

    /**
     * Builds one group named "image", or "video" when the type is 2, holding one CleanObject per
     * stored row, in the order the rows come. The size and the modified time are also formatted
     * for display as each object is filled.
     */
    private  CleanObjectGroup createCleanObjectGroup(List<TbFileRubbishEntity>  rubbishEntities){
        String groupName = "image" ;
        if (rubbishType == 2) {
            groupName = "video" ;
        }
        CleanObjectGroup group = new CleanObjectGroup( groupName );
        for (TbFileRubbishEntity data : rubbishEntities) {
            CleanObject obj= new CleanObject();

            obj.filePath= data.filePath;
            // The File is built from the stored path alone. Whether the file exists is not checked
            // here.
            obj.file=new File(obj.filePath);
            obj.fileName= data.fileName;
            obj.fileTypeName= data.fileTypeName;
            obj.fileSizeBytes= data.fileSizeBytes;
            obj.friendlySize= FileSizeFormatter.formatSize(data.fileSizeBytes);
            obj.suffix= data.fileSuffix;
            obj.coverImageResId= data.coverImageResId;
            obj.dataAddTime= data.dataAddTime;
            obj.lastModifiedTime= data.lastModifiedTime;
            obj.friendlyLastModifiedTime= TimeFormatter.formatTime(this, data.lastModifiedTime);
            obj.belongAppName= data.belongAppName;
            // The stored comma-joined group names become a list. A row with no groups gives an
            // empty list, which the event code checks before reading element 0.
            obj.lstBelongGroup= getListBelongGroup(data.belongGroupList);

            obj.playDuration= data.playDuration;
            obj.thumbnailsImagePath= data.thumbailsImagePath;
            obj.thumbailsQuerySelect= data.thumbailsQuerySelect;
            // The column list is split on commas only when the stored text is non-empty. Otherwise
            // the field is left unassigned.
            if(! TextUtils.isEmpty(data.thumbailsQueryCols)){
                obj.thumbailsQueryCols= data.thumbailsQueryCols.split(",");
            }
            Uri uri=null;
            // Any exception while parsing the stored query URI leaves the URI null, so one bad row
            // does not stop the group from being built.
            try{
                uri=Uri.parse(data.thumbailsQueryUri);
            }catch (Exception e){
                uri=null;
            }
            obj.thumbailsQueryUri= uri;
            group.addObject(obj);
        }
        return  group;
    }


    /**
     * Splits on commas with String.split, which drops trailing empty parts but keeps leading ones.
     * "a,b" gives [a, b], "a," gives [a], ",a" gives ["", a], and null or "" gives an empty list.
     */
    private List<String> getListBelongGroup(String belongGroup){
        List<String > lstBelongGroup= new ArrayList<>();
        if(TextUtils.isEmpty(belongGroup)){
            return lstBelongGroup;
        }
        String[] strlstBelongGroup= belongGroup.split(",");
        for (String strBelong :strlstBelongGroup ) {
            lstBelongGroup.add(strBelong);
        }
        return lstBelongGroup;
    }

    private void showPhysicallyDeleteDialog(List<CleanItem> selectedItems) {
        int totalSize = selectedItems.size();
        // A dialog is built only when none exists or the last one is closed. Each new dialog
        // captures the current selectedItems list.
        if (null == dialogDeleteTips || !dialogDeleteTips.isShowing()) {
            // The title is the plural resource chosen by the count and then formatted with it. For
            // example, 3 selected items pick the resource's form for 3 and fill in 3.
            String dialogTitle = String.format(Locale.US, getResources().getQuantityString(R.plurals.wa_dialog_delete_x_items, totalSize), totalSize);

            String contentString = getString(R.string.app_clean_confirm_delete_dialog_desc,getString(R.string.string_big_file_delete_des));
            String dialogContent = String.format(Locale.US,contentString,getString(R.string.string_big_file_delete_des)    );


            dialogDeleteTips = new DeleteTipsDialog(ImageRecycleActivity.this, dialogTitle, dialogContent, getString(R.string.wa_clean_dialog_cancel_text), getString(R.string.wa_clean_dialog_delete_text));
            dialogDeleteTips.setIcon(R.drawable.ic_dialog_video_clean);
            dialogDeleteTips.setListener(new DeleteTipsDialog.OnActionListener() {
                @Override
                public void onCancel() {
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onConfirm() {
                    // The delete starts before the dialog is dismissed. Its result arrives later
                    // through the manager's callbacks.
                    doPhysicallyDelete(selectedItems);
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }

                @Override
                public void onDismiss() {
                    // Cancel and an outside dismissal both only close the dialog, so nothing is
                    // deleted.
                    DialogUtils.dismissDialog(dialogDeleteTips);
                }
            });
            DialogUtils.showDialog(dialogDeleteTips);
        }
    }

    /**
     * On finish, the button is reset and a DeleteFileEvent goes out per item with its path and
     * first group. The items then leave the list, and the menu and sort hide once the list is empty.
     */
    private void doPhysicallyDelete(List<CleanItem> selectedItems) {
        CleanFileRubbishManager  manager=CleanFileRubbishManager.getInstance(this);
        manager.physicallyDelete(true,rubbishType, selectedItems, new CleanFileRubbishManager.OnProcessListener() {
            @Override
            public void onFinish() {

                Log.e(TAG, "manager.physicallyDelete()==> onFinish");

                refreshCleanBtnStatus(0,null);

                for (CleanItem item:selectedItems ) {
                    // The event is declared as the base CleanObjectEvent and created as a
                    // PhysicalDeleteEvent. Unlike the recover event, it sets only the path and the
                    // group.
                    CleanEvents.CleanObjectEvent event =new CleanEvents.PhysicalDeleteEvent();
                    event.filePath= item.cleanObject.filePath;
                    // As in recovery, a row stored without groups carries none.
                    event.group= item.cleanObject.lstBelongGroup.isEmpty() ? null : item.cleanObject.lstBelongGroup.get(0);
                    EventBus.getDefault().post(event);
                }

                  // This runs after the events are posted, using the same captured selection that
                  // the manager deleted.
                  boolean isEmpty= fragment.removeSelectedItems();
                if(isEmpty){
                    ll_recycle_menu.setVisibility(View.GONE);
                    sort.setVisibility(View.GONE);
                }else {
                    ll_recycle_menu.setVisibility(View.VISIBLE);
                    sort.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // On failure the message is logged and shown. The items stay in the list and
                // remain selected.
                Log.e(TAG, "manager.physicallyDelete()==> onError=" + msg);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 展示筛选界面
     */
    private void showSortPopupWindow() {
        // 创建文件筛选 PopupWindow
        if (null == fileSortPopupWindow) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_sort_layout, null);

            fileSortPopupWindow = new SortPopupWindow(contentView);

            // Each choice passes a sort-mode number to the fragment and then closes the popup:
            // name is 3, date is 1, size is 2 and type is 4.
            fileSortPopupWindow.setOnSortSelectedListener(new SortPopupWindow.OnSortSelectedListener() {
                @Override
                public void onSortByName() {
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

        // 展示排序筛选 PopupWindow
        PopupWindowUtils.showAsDropDown(fileSortPopupWindow, sort, -(int) getResources().getDimension(R.dimen.qb_px_82), (int) getResources().getDimension(R.dimen.qb_px_12));
    }

    /**
     * 切换排序方式
     *
     * @param sortMode 排序方式
     */
    private void switchSortMode(int sortMode) {
        // The sorting itself is done by the fragment. The activity only forwards the mode number.
        fragment.switchSortMode(sortMode);
    }

    @Override
    public ImageRecyclePresenter createPresenter() {
        return new ImageRecyclePresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list is reloaded from the recycle store, so no saved state (of a page that cannot be
        // restored) is passed on.
        super.onCreate(null);
    }

    @Override
    public void onDestroy() {
        // Posts the same interaction-ad event with false as ImageCleanerActivity does, before the
        // base teardown.
        EventBus.getDefault().post(new PureAdEvent(AdType.AD_TYPE_INTERACTION.name(), false));
        super.onDestroy();
    }
}
