/*
 * Lists the CleanObjects of one CleanObjectGroup as CleanItem rows that carry a selection flag.
 * removeItems and sort change both this list and the group's list, so index i refers to the same
 * file in both, as long as the group is changed only through this adapter. Selection changes go
 * through notifySelectionChanged, which redraws every row and reports the selected size and items
 * to the listener. A row tap opens FilePreviewActivity on the group with the row's index and the
 * indexes of the selected rows.
 */
package com.jalrevan.superclean.view.adapter.clean.filecleaner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.view.activity.preview.FilePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.ui.adapter.clean.bean.CleanItem;
import lib.common.core.util.TimeFormatter;

/**
 * Rows of one file group, in the group's own order (the preview pages by the same indexes).
 * The check mark selects; a tap on a row opens the preview of a file that is on storage.
 */
public class FileCleanerRecyclerViewAdapter extends RecyclerView.Adapter<FileCleanerRecyclerViewAdapter.Holder> {

    /**
     * Receives the total of fileSizeBytes over the selected rows together with a newly built list
     * of them.
     */
    public interface OnSelectedItemsChangedListener {
        void onSelectedItemsChanged(long totalFileSize, List<CleanItem> selectedItem);
    }

    /**
     * The group is shared with the preview screen and is pruned and sorted together with items.
     */
    private final CleanObjectGroup group;
    /**
     * This flag is not used for display here; it is only passed on to the preview.
     */
    private final boolean recycleBinMode;
    private final OnSelectedItemsChangedListener listener;
    /**
     * Items are built once in the constructor, so objects added to the group later do not appear.
     */
    private final List<CleanItem> items = new ArrayList<>();

    public FileCleanerRecyclerViewAdapter(CleanObjectGroup group, boolean recycleBinMode, OnSelectedItemsChangedListener listener) {
        this.group = group;
        this.recycleBinMode = recycleBinMode;
        this.listener = listener;
        for (CleanObject object : group.getObjectList()) {
            items.add(new CleanItem(object));
        }
    }

    public List<CleanItem> getItems() {
        // Returns the live list, so a caller that changes it skips both the group sync and the
        // notify.
        return items;
    }

    public List<CleanItem> getSelectedItems() {
        // A new list is built on each call, in the current row order.
        List<CleanItem> selected = new ArrayList<>();
        for (CleanItem item : items) {
            if (item.isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public long getSelectedFileSize() {
        // For example, two selected files of 1,000 and 2,500 bytes give 3,500.
        return sizeOf(getSelectedItems());
    }

    public long getBodyItemFileSize() {
        return sizeOf(items);
    }

    /** What is left after the same files were removed from this list. */
    public long getSyncRemoveFileSize() {
        // Returns the total of the rows still listed, the same value as getBodyItemFileSize.
        return getBodyItemFileSize();
    }

    private static long sizeOf(List<CleanItem> list) {
        // The sum is kept in a long, and an empty list gives 0.
        long size = 0;
        for (CleanItem item : list) {
            size += item.cleanObject.fileSizeBytes;
        }
        return size;
    }

    public void notifySelectionChanged() {
        notifyDataSetChanged();
        // The listener is optional. The full rebind runs first, so the rows already show the new
        // state when the listener is called.
        if (listener != null) {
            listener.onSelectedItemsChanged(getSelectedFileSize(), getSelectedItems());
        }
    }

    /** Drops the rows of these paths (null: the selected rows) from the list and the group. */
    public void removeItems(Collection<String> paths) {
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException. The listener is not called here, so callers that need
        // new totals must call notifySelectionChanged themselves.
        for (Iterator<CleanItem> it = items.iterator(); it.hasNext(); ) {
            CleanItem item = it.next();
            // A null collection means remove the selected rows, and an empty collection removes
            // nothing.
            if (paths == null ? item.isSelected : paths.contains(item.cleanObject.filePath)) {
                it.remove();
                // The group's copy is removed by CleanObject equality.
                group.getObjectList().remove(item.cleanObject);
            }
        }
        notifyDataSetChanged();
    }

    /** 1 newest first, 2 largest first, 3 by name, 4 by suffix; the group keeps the same order. */
    public void sort(final int mode) {
        // Modes 1 and 2 compare b against a, so they sort descending. Mode 3 compares names
        // ignoring case, and any other value, including 4, compares suffixes as strings.
        final Comparator<CleanObject> byMode = new Comparator<CleanObject>() {
            @Override
            public int compare(CleanObject a, CleanObject b) {
                switch (mode) {
                    case 1: return Long.compare(b.lastModifiedTime, a.lastModifiedTime);
                    case 2: return Long.compare(b.fileSizeBytes, a.fileSizeBytes);
                    case 3: return a.fileName.compareToIgnoreCase(b.fileName);
                    default: return String.valueOf(a.suffix).compareTo(String.valueOf(b.suffix));
                }
            }
        };
        // Both lists use the same comparator, and Collections.sort is stable, so two lists that
        // start aligned stay aligned even when keys tie.
        Collections.sort(group.getObjectList(), byMode);
        Collections.sort(items, new Comparator<CleanItem>() {
            @Override
            public int compare(CleanItem a, CleanItem b) {
                return byMode.compare(a.cleanObject, b.cleanObject);
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_cleaner, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CleanItem item = items.get(position);
        CleanObject object = item.cleanObject;
        holder.name.setText(object.fileName);
        // The info line is the friendly size and the formatted modification time, separated by two
        // spaces.
        holder.info.setText(object.friendlySize + "  " + TimeFormatter.formatTime(holder.itemView.getContext(), object.lastModifiedTime));
        holder.check.setImageResource(item.isSelected ? R.drawable.rubbish_list_checked : R.drawable.preview_bottom_select_pic_selector);
        // Images and videos get a thumbnail loaded from the file by Glide. Other types show their
        // cover resource, or the default icon when coverImageResId is 0.
        if ("image".equals(object.fileTypeName) || "video".equals(object.fileTypeName)) {
            Glide.with(holder.thumb).load(new File(object.filePath)).placeholder(R.drawable.ic_file_list_style).into(holder.thumb);
        } else {
            holder.thumb.setImageResource(object.coverImageResId != 0 ? object.coverImageResId : R.drawable.ic_file_list_style);
        }
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the flag and then notifying both redraws the check mark and updates the
                // listener's totals.
                item.isSelected = !item.isSelected;
                notifySelectionChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than taken from the bound position,
                // so it matches the list's current order.
                int index = items.indexOf(item);
                // A file missing from storage is not previewed; the tap acts as a check tap and
                // toggles its selection.
                if (!new File(item.cleanObject.filePath).exists()) {
                    holder.check.performClick();
                    return;
                }
                // Selected indexes are collected in row order, which is also the group's order, so
                // the preview can use them on the group.
                ArrayList<Integer> selected = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected) {
                        selected.add(i);
                    }
                }
                // The row's context must be an Activity for this cast.
                FilePreviewActivity.openFilesPreview((Activity) v.getContext(), group, index, selected, recycleBinMode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView check;
        final TextView name;
        final TextView info;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            check = view.findViewById(R.id.iv_check);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
        }
    }
}
