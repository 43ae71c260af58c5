/*
 * Shows one group of cleanable files as a selectable list and lets the cleaner screen read and
 * edit that selection. setCleanObjectGroup builds the adapter and must run before the view is
 * created, since onCreateView and the selection and removal methods all use that adapter; the two
 * tip setters must also come first, because onCreateView reads them. The host reads selected sizes
 * and items, removes deleted or selected rows, and pushes back a selection chosen in a preview.
 * After each removal, refreshEmptyView shows the empty text once no row is left.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.view.adapter.clean.filecleaner.FileCleanerRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.adapter.clean.bean.CleanItem;

/**
 * The list of one file group with its selection. funcType is the cleaner's request code;
 * 12 (videos) and 13 (images) mean the recycle-bin scenario, also for the preview it opens.
 */
public class FileCleanerFragment extends Fragment {
    /**
     * Passed to each adapter that setCleanObjectGroup builds, so selection changes reach the host.
     */
    private final FileCleanerRecyclerViewAdapter.OnSelectedItemsChangedListener listener;
    private final int funcType;
    private CleanObjectGroup cleanObjectGroup;
    private FileCleanerRecyclerViewAdapter adapter;
    private String strEmptyDataTips;
    private String str15DaysHoldTips;
    private TextView tvEmpty;

    public FileCleanerFragment(FileCleanerRecyclerViewAdapter.OnSelectedItemsChangedListener listener, int funcType) {
        this.listener = listener;
        this.funcType = funcType;
    }

    public void setCleanObjectGroup(CleanObjectGroup group) {
        cleanObjectGroup = group;
        // The boolean is true only for request codes 12 and 13, so 12 gives true and 5 gives
        // false; a later call replaces both the group and the adapter.
        adapter = new FileCleanerRecyclerViewAdapter(group, funcType == 12 || funcType == 13, listener);
    }

    public CleanObjectGroup getCleanObjectGroup() {
        return cleanObjectGroup;
    }

    public FileCleanerRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public void setStrEmptyDataTips(String tips) {
        strEmptyDataTips = tips;
    }

    public void setStr15DaysHoldTips(String tips) {
        str15DaysHoldTips = tips;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_cleaner, container, false);
        TextView tvHoldTips = view.findViewById(R.id.tv_hold_tips);
        tvHoldTips.setText(str15DaysHoldTips);
        // The hold tip row is hidden when its text was never set or is empty.
        tvHoldTips.setVisibility(TextUtils.isEmpty(str15DaysHoldTips) ? View.GONE : View.VISIBLE);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // Falls back to the file_cleaner_empty string when no custom tip was set.
        tvEmpty.setText(TextUtils.isEmpty(strEmptyDataTips) ? getString(R.string.file_cleaner_empty) : strEmptyDataTips);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshEmptyView();
        return view;
    }

    private void refreshEmptyView() {
        // tvEmpty is null until onCreateView runs, so removals made before the view exists only
        // change the adapter.
        if (tvEmpty != null) {
            tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public long getSelectedItemFileSize() {
        return adapter.getSelectedFileSize();
    }

    public List<CleanItem> getSelectedBodyItems() {
        return adapter.getSelectedItems();
    }

    /** Drops the files another list deleted. */
    public void syncRemoveSameSelectedItems(List<CleanItem> items) {
        // Files are matched by path: a row sharing a path with any given item is removed, and
        // duplicate paths collapse into one set entry.
        Set<String> paths = new HashSet<>();
        for (CleanItem item : items) {
            paths.add(item.cleanObject.filePath);
        }
        adapter.removeItems(paths);
        refreshEmptyView();
    }

    /** Drops the selected rows; true when the list is then empty. */
    public boolean removeSelectedItems() {
        // A null set selects the rows to drop by their selection state rather than by path.
        adapter.removeItems(null);
        refreshEmptyView();
        return adapter.getItemCount() == 0;
    }

    public void removeObjectByFilePath(String filePath) {
        adapter.removeItems(Collections.singleton(filePath));
        refreshEmptyView();
        // Removing by path can drop a selected row, so the selection change is announced
        // afterwards.
        adapter.notifySelectionChanged();
    }

    /** Selects exactly the rows at these indexes (the selection made in the preview). */
    public void refreshSelectedItems(ArrayList<Integer> indexes) {
        List<CleanItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // A null list clears every row; with indexes [0, 2] over four rows, rows 0 and 2 end
            // up selected and rows 1 and 3 unselected.
            items.get(i).isSelected = indexes != null && indexes.contains(i);
        }
        adapter.notifySelectionChanged();
    }

    public void switchSortMode(int mode) {
        adapter.sort(mode);
    }
}
