/*
 * Lists installed apps taken from the fragment arguments, each row with icon, name, size and one
 * action button. The button either uninstalls the app (page 0) or opens its system settings (page
 * 1). initViews builds the adapter over shown, and both SearchMsg events and onResume end in
 * refresh, which rebuilds shown from apps by filter and sort. withArgs is the shared factory the
 * APK and app list fragments use to put the list and page into the arguments.
 */
package com.jalrevan.superclean.view.fragment.func;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.events.SearchMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.utils.FileSizeUtils;

/**
 * The app manager's "卸载" page (page 0): the apps with icon, name and size, sorted and filtered by
 * SearchMsg (0 name, 1 default, 4 time, 3 size; 2 the search text, which keeps the sort); the row
 * button uninstalls the app. Page 1 (AppResetListFragment) opens the app's system settings
 * instead, to reset it.
 */
public class AppListFragment extends BaseFragment {
    private List<AppEntity> apps;
    private final List<AppEntity> shown = new ArrayList<>();
    private BaseQuickAdapter<AppEntity, BaseViewHolder> adapter;
    private int sortType = 1;
    private String search = "";

    public static AppListFragment newInstance(ArrayList<AppEntity> list, int page) {
        return withArgs(new AppListFragment(), list, page);
    }

    /**
     * Stores the list as a Serializable under "list" and the page under "page", the keys that
     * initViews reads back.
     */
    static <F extends BaseFragment> F withArgs(F fragment, ArrayList<?> list, int page) {
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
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
        apps = (List<AppEntity>) requireArguments().getSerializable("list");
        // Page 1 turns the row button into a reset that opens the app's details settings; any
        // other page uninstalls.
        boolean reset = requireArguments().getInt("page") == 1;
        adapter = new BaseQuickAdapter<AppEntity, BaseViewHolder>(R.layout.item_func_list, shown) {
            @Override
            protected void convert(BaseViewHolder holder, AppEntity app) {
                holder.setText(R.id.tv_name, app.getAppName()).setText(R.id.tv_size, FileSizeUtils.formatSize(app.getAppSize()))
                        .setText(R.id.tv_action, getString(reset ? R.string.reset_app : R.string.uninstall));
                // The install button of the shared row layout is never used for installed apps.
                holder.getView(R.id.tv_install).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(app.getAppIcon());
                // Both actions target the app through a package: URI built from its package name.
                holder.getView(R.id.tv_action).setOnClickListener(v -> startActivity(new Intent(reset
                        ? Settings.ACTION_APPLICATION_DETAILS_SETTINGS : Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackname()))));
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An app uninstalled meanwhile leaves the list.
        PackageManager pm = requireContext().getPackageManager();
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = apps.size() - 1; i >= 0; i--) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is no longer
                // installed, and that exception is the only way an app is removed here.
                pm.getPackageInfo(apps.get(i).getPackname(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                apps.remove(i);
            }
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchMsg msg) {
        if (msg.getType() != 2) sortType = msg.getType();
        // As in ApkInstanllListFragment, type 2 sets the search text and keeps the sort, while any
        // other type sets the sort and clears the text.
        search = msg.getType() == 2 && msg.getText() != null ? msg.getText() : "";
        refresh();
    }

    private void refresh() {
        shown.clear();
        for (AppEntity app : apps) {
            if (app.getAppName() == null || app.getAppName().toLowerCase().contains(search.toLowerCase())) shown.add(app);
        }
        // Install time and size sort newest and largest first; type 1 or any unknown type leaves
        // shown in the order of apps.
        Comparator<AppEntity> order = sortType == 0 ? (a, b) -> String.valueOf(a.getAppName()).compareTo(String.valueOf(b.getAppName()))
                : sortType == 4 ? (a, b) -> Long.compare(b.getInstallTime(), a.getInstallTime())
                : sortType == 3 ? (a, b) -> Long.compare(b.getAppSize(), a.getAppSize()) : null;
        if (order != null) Collections.sort(shown, order);
        adapter.notifyDataSetChanged();
    }
}
