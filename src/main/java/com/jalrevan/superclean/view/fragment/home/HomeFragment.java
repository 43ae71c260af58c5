/*
 * Runs the home screen: a header showing the junk size found by JunkScanPresenter, two child
 * clean-card fragments, and a RecyclerView of home items. The presenter drives the header through
 * the ScanCacheContract.View callbacks, which add to, set or reset scanCache and switch between
 * the scanning and cleaned states. Every size change goes through showSize, which redraws on the
 * main thread. The clean button hands cleaning to the presenter, and the list is redrawn whenever
 * the page becomes visible again.
 */
package com.jalrevan.superclean.view.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.homeitem.IHomeItem;
import com.jalrevan.superclean.model.homeitem.NativeAdItem;
import com.jalrevan.superclean.model.homeitem.SafeCleanItem;
import com.jalrevan.superclean.model.homeitem.SaveItem;
import com.jalrevan.superclean.model.homeitem.SlowOpCleanItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.CleanBoostItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.CleanCoolItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.CleanShortVideoItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.CleanVirusItem;
import com.jalrevan.superclean.view.adapter.home.HomeListAdapter;
import com.jalrevan.superclean.view.fragment.clean.CleanFunctionFileCleanFragment;
import com.jalrevan.superclean.view.fragment.clean.CleanFunctionSoftCleanFragment;

import java.util.Arrays;

import app.clean.contract.ScanCacheContract;
import app.clean.core.util.permission.StoragePermissionRequester;
import app.clean.presenter.JunkScanPresenter;
import app.utils.common.FileSizeFormatter;

/**
 * Home page: the junk header (driven by JunkScanPresenter), the soft-clean and file-clean cards,
 * and the home list (rows, function cards, ad row, footer).
 */
public class HomeFragment extends BaseMVPFragment<JunkScanPresenter> implements ScanCacheContract.View {
    /** Set once storage permission was asked from a file-clean card. */
    public boolean isRequest;
    private TextView sizeTv;
    private TextView unitTv;
    private TextView stateTv;
    private View scanPb;
    private View sizeLayout;
    private View cleanBtn;
    private HomeListAdapter adapter;
    /**
     * Total junk bytes shown in the header; it is volatile because scan callbacks may write it on
     * another thread while showSize's posted task reads it on the main thread.
     */
    private volatile long scanCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public JunkScanPresenter createPresenter() {
        return new JunkScanPresenter(requireActivity());
    }

    @Override
    public void initViews(View view) {
        sizeTv = view.findViewById(R.id.tv_junk_size);
        unitTv = view.findViewById(R.id.tv_junk_unit);
        stateTv = view.findViewById(R.id.tv_junk_state);
        scanPb = view.findViewById(R.id.pb_junk_scan);
        sizeLayout = view.findViewById(R.id.ll_junk_size);
        cleanBtn = view.findViewById(R.id.btn_junk_clean);
        // Cleaning is done by the presenter, not by this fragment.
        cleanBtn.setOnClickListener(v -> mPresenter.clearRubbish());
        // Shows the starting total, scanCache 0, before any scan result arrives.
        showSize();

        Activity activity = requireActivity();
        adapter = new HomeListAdapter(activity);
        // The plain lambdas are IHomeItem values whose single method returns a fixed number; they
        // are handed to the adapter in this order between the card items.
        adapter.notifySetItems(Arrays.<IHomeItem>asList(() -> 0, new SafeCleanItem(activity), new SaveItem(activity), new SlowOpCleanItem(activity),
                () -> 96, new CleanBoostItem(activity), new CleanCoolItem(activity), new CleanShortVideoItem(activity), new CleanVirusItem(activity),
                new NativeAdItem(), () -> 99));
        RecyclerView list = view.findViewById(R.id.rv_home);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // After a restore the child fragment manager already holds the two cards, so they are
        // added only while the soft-clean slot is empty, which avoids duplicates.
        if (getChildFragmentManager().findFragmentById(R.id.fl_soft_clean) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_soft_clean, new CleanFunctionSoftCleanFragment())
                    .add(R.id.fl_file_clean, new CleanFunctionFileCleanFragment())
                    .commit();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Passes whether READ_EXTERNAL_STORAGE is already granted to setHeadVisible.
        mPresenter.setHeadVisible(StoragePermissionRequester.hasPermissions(_mActivity, Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Row states are read from UserData, which the opened screens update.
        adapter.notifyDataSetChanged();
    }

    /** Scan results may arrive on a scan thread; the views change on the main thread. */
    private void showSize() {
        sizeTv.post(() -> {
            // format returns the number at index 0 and the unit at index 1. scanCache is read when
            // the posted task runs, so several quick posts all show the latest total.
            String[] size = FileSizeFormatter.format(scanCache);
            sizeTv.setText(size[0]);
            unitTv.setText(size[1]);
        });
    }

    @Override
    public void addScanCache(long scanCache) {
        // Adds one scan result to the running total; 300 and then 200 bytes give 500.
        this.scanCache += scanCache;
        showSize();
    }

    @Override
    public void resetRubbish() {
        scanCache = 0;
        showSize();
        // Passing false brings back the size and the clean button for a new scan.
        changeHeadView(false);
    }

    @Override
    public void startScanAnimator() {
        scanPb.setVisibility(View.VISIBLE);
        stateTv.setText(R.string.home_junk_scanning);
    }

    @Override
    public void stopScanAnimator() {
        scanPb.setVisibility(View.GONE);
        // A scan that found nothing (0 bytes) ends with the cleaned text instead of the scanned
        // one.
        stateTv.setText(scanCache > 0 ? R.string.home_junk_scanned : R.string.home_junk_cleaned);
    }

    @Override
    public void setScanCache(long cache) {
        scanCache = cache;
        showSize();
    }

    /** isShow: the junk was cleaned, the header shows the clean phone instead of the size. */
    @Override
    public void changeHeadView(boolean isShow) {
        // The size and the clean button hide together; with false, the state text is left as it
        // was.
        sizeLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        cleanBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            stateTv.setText(R.string.home_junk_cleaned);
        }
    }
}
