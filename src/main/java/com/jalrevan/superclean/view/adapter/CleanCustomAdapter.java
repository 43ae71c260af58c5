/*
 * Binds a mixed list of cleanup rows to views for a RecyclerView. Each entity's item type picks
 * both a layout, registered in the constructor, and a branch of convert that fills it. Group rows
 * of the deep-clean, file-clean and short-video kinds build a child CleanCustomAdapter over their
 * own items and show it in a nested RecyclerView, so one class renders both levels. Checkbox
 * changes write back to the entity found at the holder's current position, then report through the
 * optional OnItemCheckListener. Short-video changes also post a CheckMsg on the default EventBus
 * carrying the formatted size of every checked video, while ad rows ask ConfigHelper to fill a
 * native ad container.
 */
package com.jalrevan.superclean.view.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.ShortVideoGroupBean;
import com.jalrevan.superclean.model.ShortVideoItem;
import com.jalrevan.superclean.model.clean.CleanFileEntity;
import com.jalrevan.superclean.model.clean.CleanFileItem;
import com.jalrevan.superclean.model.clean.DeepCleanEntity;
import com.jalrevan.superclean.model.clean.DeepItemViewEntity;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.CheckMsg;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.utils.common.FileSizeFormatter;
import app.core.common.util.FileOpenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCustomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values returned by an entity's getItemType. The constructor keys layouts by them and convert
     * switches on them, so each must stay distinct from the others.
     */
    public static final int TYPE_BASE_ITEM = 0x00C9;
    public static final int TYPE_DIR_ITEM = 0x00CA;
    public static final int TYPE_IMAGE_ITEM = 0x00D5;
    public static final int TYPE_VIDEO_ITEM = 0x00D0;
    public static final int TYPE_AUDIO_ITEM = 0x00D6;
    public static final int TYPE_MEDIA_ITEM = 0x00D8;
    public static final int TYPE_DOCUMENT_ITEM = 0x00D7;
    public static final int TYPE_APK_ITEM = 0x00D9;
    public static final int TYPE_DEEPCLEAN_ITEM = 0x0071;
    public static final int TYPE_FILE_CLEAN_ITEM = 0x0072;
    public static final int TYPE_AD_ITEM = 999;
    public static final int TYPE_DEEP_ITEM = 0x0073;
    public static final int TYPE_EMPTY_ITEM = 0x03E9;
    public static final int TYPE_SHORT_VIDEO_GROUP = 0x00DA;
    public static final int TYPE_CLEAN_FILE_ITEM = 0x00DC;
    public static final int TYPE_SHORT_VIDEO_ITEM = 0x00DB;

    /**
     * Null unless the OnItemCheckListener constructor is used. Every call site checks for null, so
     * without a listener the rows only update their entities.
     */
    private OnItemCheckListener listener;

    public CleanCustomAdapter(List<MultiItemEntity> data, OnItemCheckListener listener) {
        // Delegating first registers all layouts before the listener is stored.
        this(data);
        this.listener = listener;
    }

    public CleanCustomAdapter(List<MultiItemEntity> data, OnItemChildClickListener listener) {
        this(data);
    }

    public CleanCustomAdapter(List<MultiItemEntity> data) {
        super(data);
        // Several types share a layout (item_clean_group, item_deep_clean, item_image), so the
        // convert branches for those types bind the same view ids.
        addItemType(TYPE_DEEP_ITEM, R.layout.item_deep);
        addItemType(TYPE_BASE_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_VIDEO_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_IMAGE_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_AUDIO_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_DOCUMENT_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_APK_ITEM, R.layout.item_clean_group);
        addItemType(TYPE_FILE_CLEAN_ITEM, R.layout.item_deep_clean);
        addItemType(TYPE_DEEPCLEAN_ITEM, R.layout.item_deep_clean);
        addItemType(TYPE_CLEAN_FILE_ITEM, R.layout.item_image);
        addItemType(TYPE_SHORT_VIDEO_GROUP, R.layout.item_short_video_group);
        addItemType(TYPE_SHORT_VIDEO_ITEM, R.layout.item_image);
        addItemType(TYPE_AD_ITEM, R.layout.item_main_ad);
        addItemType(TYPE_EMPTY_ITEM, R.layout.item_wx_empty);
    }

    @Override
    public void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Each branch casts the item to the class its type implies, so an entity reporting a type
        // that does not match its class throws ClassCastException. Types not listed bind nothing.
        switch (item.getItemType()) {
            case TYPE_BASE_ITEM:
            case TYPE_VIDEO_ITEM:
            case TYPE_AUDIO_ITEM:
            case TYPE_IMAGE_ITEM:
            case TYPE_DOCUMENT_ITEM:
            case TYPE_APK_ITEM:
                BaseItem resp = (BaseItem) item;
                // A null or empty name shows a fixed placeholder label instead.
                if (TextUtils.isEmpty(resp.getName())) {
                    holder.setText(R.id.tv_file_name, "未知文件");
                } else {
                    holder.setText(R.id.tv_file_name, resp.getName());
                }
                holder.setText(R.id.tv_file_size, FileSizeFormatter.formatSize(resp.getSize()));
                ImageView ivIcon = holder.getView(R.id.iv_file_icon);
                // Image and video rows load a thumbnail from the file path with Glide, and apk
                // rows with stored icon bytes decode them into a bitmap. Anything else, including
                // an apk with no icon bytes, gets the default unknown-file icon.
                if (resp.getType().equals("image") || resp.getType().equals("video")) {
                    if (ivIcon != null) {
                        Glide.with(mContext).load(resp.getPath()).into(ivIcon);
                    }
                } else if (resp.getAppIconByte() != null && resp.getType().equals("apk")) {
                    ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(resp.getAppIconByte(), 0, resp.getAppIconByte().length));
                } else {
                    holder.setImageResource(R.id.iv_file_icon, R.drawable.ic_default_unknown);
                }
                break;
            case TYPE_AD_ITEM:
                NativeAdContainer linearLayout = holder.getView(R.id.native_ad_container);
                // The container's context is cast to Activity, so this list must be inflated from
                // an Activity context or the cast throws ClassCastException.
                ConfigHelper.getInstance().requestAdShow((Activity) linearLayout.getContext()
                        , AdType.AD_TYPE_NATIVE_1, linearLayout, false, new ConfigHelper.BaseOnAdCallback() {
                            @Override
                            public int getLogoResId() {
                                return 0;
                            }


                            @Override
                            public void onVideoEnd() {

                            }

                            @Override
                            public void onAdShow() {
                                // The row is made visible only once an ad actually shows.
                                holder.itemView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFinish() {
                                // When the ad finishes, the host is told through onItemChecked
                                // with a null view and this row's position, whereas row clicks and
                                // checkbox changes pass a view.
                                if (listener != null) {
                                    listener.onItemChecked(null, holder.getLayoutPosition());
                                }
                            }
                        });


                break;
            //垃圾清理适配器
            case TYPE_DEEP_ITEM:
                // Plain entry rows bind only an icon resource and a title.
                DeepItemViewEntity deepItemViewEntity = (DeepItemViewEntity) item;
                holder.setImageResource(R.id.iv_icon, deepItemViewEntity.getIconRes());
                holder.setText(R.id.tv_title, deepItemViewEntity.getName());
                break;
            case TYPE_DEEPCLEAN_ITEM:
                DeepCleanEntity deepCleanEntity = (DeepCleanEntity) item;
                holder.setText(R.id.tv_deep_title, deepCleanEntity.getFileName());
                holder.setText(R.id.tv_deep_filesize, deepCleanEntity.getFileSize());
                // If getImageList returns null, addAll throws a NullPointerException.
                ArrayList<BaseItem> imageList = deepCleanEntity.getImageList();
                // A new horizontal layout manager and child adapter are built on every bind,
                // replacing whatever a recycled holder held before.
                RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<MultiItemEntity> items = new ArrayList<>();
                items.addAll(imageList);
                // The child adapter gets no listener, so checkbox changes on its rows only update
                // their items; clicks are forwarded by the handler set below.
                CleanCustomAdapter cleanCustomAdapter = new CleanCustomAdapter(items);
                cleanCustomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (listener != null) {
                            // Reports the outer row's position, not the child's, so the host
                            // learns which group was tapped, with the tapped child view passed as
                            // the view.
                            listener.onItemChecked(view, holder.getLayoutPosition());
                        }
                    }
                });
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(cleanCustomAdapter);
                holder.setText(R.id.tv_deep_count, deepCleanEntity.getFileCount());
                CheckBox cb_deep_selected = holder.getView(R.id.cb_deep_selected);
                // The checkbox mirrors the stored flag before this bind's listener is attached.
                if (deepCleanEntity.isIscheck()) {
                    cb_deep_selected.setChecked(true);
                } else {
                    cb_deep_selected.setChecked(false);
                }
                cb_deep_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        try {
                            // Reads the item at the holder's current position rather than the one
                            // captured at bind time, so the entity now shown in that row is the
                            // one updated. Any exception, such as a failed cast, is printed and
                            // the change dropped.
                            DeepCleanEntity entity = (DeepCleanEntity) getItem(holder.getLayoutPosition());
                            // No callback follows here: a deep-clean checkbox change updates only
                            // the entity and never reaches the listener.
                            if (entity.isIscheck() == b) return;
                            entity.setIscheck(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case TYPE_FILE_CLEAN_ITEM:
                CleanFileEntity cleanFileEntity = (CleanFileEntity) item;
                holder.setText(R.id.tv_deep_title, cleanFileEntity.getFileName());
                holder.setText(R.id.tv_deep_filesize, cleanFileEntity.getFileSize());
                // Same nesting as the deep-clean branch, but over CleanFileItem entries.
                ArrayList<CleanFileItem> cleanFileItems = cleanFileEntity.getImageList();
                RecyclerView fileRecyclerView = holder.itemView.findViewById(R.id.recyclerView);
                LinearLayoutManager fileLayoutManager = new LinearLayoutManager(mContext);
                fileLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<MultiItemEntity> fileItems = new ArrayList<>();
                fileItems.addAll(cleanFileItems);
                CleanCustomAdapter fileAdapter = new CleanCustomAdapter(fileItems);
                fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (listener != null) {
                            listener.onItemChecked(view, holder.getLayoutPosition());
                        }
                    }
                });
                fileRecyclerView.setLayoutManager(fileLayoutManager);
                fileRecyclerView.setAdapter(fileAdapter);
                holder.setText(R.id.tv_deep_count, cleanFileEntity.getFileCount());
                CheckBox cb_deep_select = holder.getView(R.id.cb_deep_selected);
                if (cleanFileEntity.isIscheck()) {
                    cb_deep_select.setChecked(true);
                } else {
                    cb_deep_select.setChecked(false);
                }
                cb_deep_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        try {
                            CleanFileEntity entity = (CleanFileEntity) getItem(holder.getLayoutPosition());

                            // Unlike the deep-clean row, the listener is told through
                            // onFileItemChecked even when the stored flag already matched.
                            if (entity.isIscheck() != b) {
                                entity.setIscheck(b);
                            }
                            if (listener != null) {
                                listener.onFileItemChecked(compoundButton, holder.getLayoutPosition());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case TYPE_CLEAN_FILE_ITEM:
                CleanFileItem fileItem = (CleanFileItem) item;
                ImageView ivCover = holder.getView(R.id.iv_cover);
                // Cover choice follows the same rules as the group rows: Glide for image and video
                // paths, decoded icon bytes for apk, otherwise the default icon.
                if (fileItem.getType().equals("image") || fileItem.getType().equals("video")) {
                    if (ivCover != null) {
                        Glide.with(mContext).load(fileItem.getPath()).into(ivCover);
                    }
                } else if (fileItem.getAppIconByte() != null && fileItem.getType().equals("apk")) {
                    ivCover.setImageBitmap(BitmapFactory.decodeByteArray(fileItem.getAppIconByte(), 0, fileItem.getAppIconByte().length));
                } else {
                    ivCover.setImageResource(R.drawable.ic_default_unknown);
                }
                if (TextUtils.isEmpty(fileItem.getName())) {
                    holder.setText(R.id.tv_file_name, "未知文件");
                } else {
                    holder.setText(R.id.tv_file_name, fileItem.getName());
                }
                holder.setText(R.id.tv_file_size, FileSizeFormatter.formatSize(fileItem.getSize()));
                holder.setChecked(R.id.cb_selected, fileItem.isCheckbox());
                CheckBox cb_clean_selected = holder.itemView.findViewById(R.id.cb_selected);
                cb_clean_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        try {
                            CleanFileItem entity = (CleanFileItem) getItem(holder.getLayoutPosition());

                            // Only a real change is stored and reported. Inside a child adapter
                            // built by a group row the listener is null, so nothing is reported.
                            if (entity.isCheckbox() != b) {
                                entity.setCheckbox(b);
                                if (listener != null) {
                                    listener.onFileItemChecked(compoundButton, holder.getLayoutPosition());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case TYPE_SHORT_VIDEO_GROUP:

                ShortVideoGroupBean bean = (ShortVideoGroupBean) item;
                // For a group named X holding 3 videos, the title reads "(X)3" followed by the
                // fixed file-count suffix.
                holder.setText(R.id.tv_title, "(" + bean.getName() + ")" + bean.getList().size() + "个文件");
                RecyclerView videoRecyclerView = holder.itemView.findViewById(R.id.recycler_view);
                // Vertical nested list of the group's videos, rebuilt on each bind.
                videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                List<MultiItemEntity> videos = new ArrayList<>();
                videos.addAll(bean.getList());
                // This listener is created inside the outer adapter, so the unqualified size call
                // in it sums the outer adapter's groups rather than the child's video rows.
                CleanCustomAdapter videoAdapter = new CleanCustomAdapter(videos, new OnItemCheckListener() {
                    @Override
                    public void onItemChecked(View view, int position) {
                        // Sums the sizes of the checked items of every group, as the delete
                        // takes them all.
                        long total = checkedShortVideoSize();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CheckMsg(FileSizeFormatter.formatSize(total)));
                    }

                    @Override
                    public void onFileItemChecked(View view, int position) {

                    }
                });
                holder.itemView.findViewById(R.id.iv_expand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow's current rotation picks the action: at 0 it turns to 180 over
                        // 500 ms and hides the video list; otherwise it turns back and shows the
                        // list. A tap mid-animation, say at 90 degrees while collapsing, takes the
                        // else branch and expands again.
                        if (v.getRotation() == 0) {
                            v.animate().rotation(180f).setDuration(500).start();
                            (holder.itemView.findViewById(R.id.recycler_view)).setVisibility(View.GONE);
                        } else {
                            v.animate().rotation(0).setDuration(500).start();
                            (holder.itemView.findViewById(R.id.recycler_view)).setVisibility(View.VISIBLE);
                        }
                    }
                });
                videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            // Files are opened only below Android 11 (API 30); on newer versions a
                            // tap does nothing here. The path comes from the child adapter's data
                            // at the tapped position.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                BaseItem baseItem = (BaseItem) adapter.getData().get(position);
                                FileOpenUtils.openFile(mContext, new File(baseItem.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.setChecked(R.id.cb_selected, bean.isSelected());
                videoRecyclerView.setAdapter(videoAdapter);
                CheckBox cbGroupSelected = holder.itemView.findViewById(R.id.cb_selected);
                cbGroupSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        try {
                            ShortVideoGroupBean entity = (ShortVideoGroupBean) getItem(holder.getLayoutPosition());
                            // Acting only on a real change means the holder.setChecked call at
                            // bind time does nothing when the stored state already matches.
                            if (entity.isSelected() != b) {
                                entity.setSelected(b);
                                // Every video in the group takes the group's new state, so
                                // checking the group checks all its videos.
                                for (ShortVideoItem videoItem : entity.getList()) {
                                    videoItem.setCheckbox(b);
                                }
                                // The size is summed after the videos are updated, so the posted
                                // total already includes them.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CheckMsg(FileSizeFormatter.formatSize(checkedShortVideoSize())));
                                ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
                                if (listener != null) {
                                    listener.onItemChecked(compoundButton, holder.getLayoutPosition());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case TYPE_SHORT_VIDEO_ITEM:
                ShortVideoItem videoItem = (ShortVideoItem) item;
                // A stored thumbnail is used first. Without one, versions above API 29 get a fixed
                // video icon, and older versions load a frame from the path with Glide.
                if (videoItem.getThumb() != null) {
                    holder.setImageBitmap(R.id.iv_cover, videoItem.getThumb());
                } else {
                    ImageView imageView = holder.getView(R.id.iv_cover);
                    if (imageView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            holder.setImageResource(R.id.iv_cover, R.drawable.icon_default_video);
                        } else {
                            Glide.with(mContext).load(videoItem.getPath()).into(imageView);
                        }
                    }
                }
                holder.setText(R.id.tv_file_name, videoItem.getName());
                holder.setText(R.id.tv_file_size, FileSizeFormatter.formatSize(videoItem.getSize()));
                holder.setChecked(R.id.cb_selected, videoItem.isCheckbox());
                CheckBox cb_selected = holder.itemView.findViewById(R.id.cb_selected);
                cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        try {
                            ShortVideoItem entity = (ShortVideoItem) getItem(holder.getLayoutPosition());

                            // Only a real change is stored and reported. Within a group's child
                            // adapter, the listener is the one that posts the new checked total.
                            if (entity.isCheckbox() != b) {
                                entity.setCheckbox(b);
                                if (listener != null) {
                                    listener.onItemChecked(compoundButton, holder.getLayoutPosition());
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            default:
                break;

        }

    }

    /**
     * 子视图点击事件
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View convertView, int position, int viewType);
    }

    /**
     * Two default chains let implementers override at either level: onItemChecked falls through to
     * onItemClick, and onFileItemChecked falls through to onItemCheck. Both ends do nothing unless
     * overridden.
     */
    public interface OnItemCheckListener {
        default void onItemChecked(View view, int position) {
            onItemClick(view, position);
        }

        default void onFileItemChecked(View view, int position) {
            onItemCheck(view, position);
        }

        default void onItemClick(View view, int position) {
        }

        default void onItemCheck(View view, int position) {
        }
    }

    /**
     * Row listeners as LargeFileCleanActivity and WxinCleanActivity pass them: a click is what the
     * rows report through onItemChecked.
     */
    public interface ItemListener extends OnItemCheckListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

        /**
         * Routes every onItemChecked report, group clicks and ad finishes included, to onClick, so
         * onClick can receive a null view when an ad row finishes.
         */
        default void onItemChecked(View view, int position) {
            onClick(view, position);
        }
    }

    /**
     * Redeclaring onItemClick as abstract forces implementers to supply it, and the inherited
     * onItemChecked default then delivers reports there.
     */
    public interface OnItemActionListener extends OnItemCheckListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /** Sum of the checked short videos of every group in this list. */
    private long checkedShortVideoSize() {
        long total = 0;
        // Only ShortVideoGroupBean entries count and other rows are skipped, so a list with no
        // groups or no checked videos gives 0. With checked videos of 10 MB in one group and 5 MB
        // in another, the total is 15 MB.
        for (MultiItemEntity item : getData()) {
            if (item instanceof ShortVideoGroupBean) {
                for (ShortVideoItem video : ((ShortVideoGroupBean) item).getList()) {
                    if (video.isCheckbox()) {
                        total += video.getSize();
                    }
                }
            }
        }
        return total;
    }
}
