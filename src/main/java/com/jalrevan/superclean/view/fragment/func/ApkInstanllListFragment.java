/*
 * Lists APK files taken from the fragment arguments, with a delete button on each row and an
 * install button when the page argument is 1. initViews reads the list and builds the adapter over
 * shown. Every change, whether a SearchMsg or a deletion, goes through refresh, which rebuilds
 * shown from apks by filtering on the search text and then sorting. apks keeps the full list;
 * shown holds only the visible, filtered entries.
 */
package com.jalrevan.superclean.view.fragment.func;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.events.SearchMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.common.util.FileOpenUtils;
import app.utils.FileSizeUtils;

/**
 * The APK manager's "已安装" page: APK files whose app is installed, sorted and filtered by
 * SearchMsg (0 name, 1 default, 4 time, 3 size; 2 the search text, which keeps the sort); a row's
 * button deletes the file. The "未安装" page (ApkUninstallListFragment) also offers to install the
 * APK.
 */
public class ApkInstanllListFragment extends BaseFragment {
    private List<ApkEntity> apks;
    /**
     * The adapter was built on this list, so refresh clears and refills it in place rather than
     * replacing it.
     */
    private final List<ApkEntity> shown = new ArrayList<>();
    private BaseQuickAdapter<ApkEntity, BaseViewHolder> adapter;
    /**
     * 1 selects no comparator, so shown keeps the order of apks.
     */
    private int sortType = 1;
    private String search = "";

    public static ApkInstanllListFragment newInstance(ArrayList<ApkEntity> list) {
        return AppListFragment.withArgs(new ApkInstanllListFragment(), list, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_func_list;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(View view) {
        apks = (List<ApkEntity>) requireArguments().getSerializable("list");
        // Page 1 is what ApkUninstallListFragment.newInstance passes; this class's own newInstance
        // passes 0.
        boolean canInstall = requireArguments().getInt("page") == 1;
        adapter = new BaseQuickAdapter<ApkEntity, BaseViewHolder>(R.layout.item_func_list, shown) {
            @Override
            protected void convert(BaseViewHolder holder, ApkEntity apk) {
                holder.setText(R.id.tv_name, apk.getName() + " " + (apk.getVersionName() == null ? "" : apk.getVersionName()))
                        .setText(R.id.tv_size, FileSizeUtils.formatSize(apk.getApkSize()))
                        .setText(R.id.tv_action, getString(R.string.wa_clean_dialog_delete_text))
                        .setImageResource(R.id.iv_icon, R.drawable.ic_default_unknown);
                holder.getView(R.id.tv_install).setVisibility(canInstall ? View.VISIBLE : View.GONE);
                // Only reachable on page 1, since the button is hidden on other pages.
                holder.getView(R.id.tv_install).setOnClickListener(v -> FileOpenUtils.openFile(requireContext(), new File(apk.getPath())));
                holder.getView(R.id.tv_action).setOnClickListener(v -> {
                    // The entry leaves apks whatever the file deletion returned, and refresh then
                    // drops it from shown.
                    new File(apk.getPath()).delete();
                    apks.remove(apk);
                    refresh();
                });
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchMsg msg) {
        if (msg.getType() != 2) sortType = msg.getType();
        // Any non-search message clears the search text: type 3 sets sortType to 3 and search to
        // "", while type 2 with text "Ab" keeps sortType and filters on "ab".
        search = msg.getType() == 2 && msg.getText() != null ? msg.getText() : "";
        refresh();
    }

    private void refresh() {
        shown.clear();
        for (ApkEntity apk : apks) {
            // Matching is a case-insensitive substring test; an APK with no name always stays, and
            // an empty search keeps every APK.
            if (apk.getName() == null || apk.getName().toLowerCase().contains(search.toLowerCase())) shown.add(apk);
        }
        // The name sort is ascending and compares a null name as "null"; the time sort puts the
        // newest file modification first; the size sort puts the largest first. Collections.sort
        // is stable, so equal keys keep the order of apks.
        Comparator<ApkEntity> order = sortType == 0 ? (a, b) -> String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()))
                : sortType == 4 ? (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified())
                : sortType == 3 ? (a, b) -> Long.compare(b.getApkSize(), a.getApkSize()) : null;
        if (order != null) Collections.sort(shown, order);
        adapter.notifyDataSetChanged();
    }
}
