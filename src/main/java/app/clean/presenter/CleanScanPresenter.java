/*
 * Turns CleanManager scan results into a list of clean items shown by the view. scan() first adds
 * a cache item built from the stored last-clean time, then installs a listener that maps each
 * reported group type to its item class, and then starts the scan; onScanFinish notifies the view
 * at most once per run. Every item goes through addCleanItem, which counts the items and inserts
 * ad items after some of them. A null inherited activityRef stops view updates at each step.
 */
package app.clean.presenter;

import android.app.Activity;
import android.util.Log;

import com.jalrevan.superclean.model.clean.CleanManager;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.clean.item.AbsCleanItem;
import com.jalrevan.superclean.model.clean.item.CleanItem_Ad;
import com.jalrevan.superclean.model.clean.item.CleanItem_Audio;
import com.jalrevan.superclean.model.clean.item.CleanItem_CacheScan;
import com.jalrevan.superclean.model.clean.item.CleanItem_Doc;
import com.jalrevan.superclean.model.clean.item.CleanItem_Download;
import com.jalrevan.superclean.model.clean.item.CleanItem_Image;
import com.jalrevan.superclean.model.clean.item.CleanItem_Video;

import app.clean.base.mvp.BasePresenter;
import app.clean.core.util.SharedPrefsHelper;
import app.clean.contract.CleanScanContract;

/**
 * Both lifecycle hooks drive the scan: destroy stops it and resets the flags, and scan starts it,
 * guarded so it runs once.
 */
public class CleanScanPresenter extends BasePresenter<CleanScanContract.View> implements CleanScanContract.Presenter {

    private static final String TAG = "k";
    /**
     * Only destroy clears isScanFinished, so after one finished run scan() does nothing until
     * destroy is called.
     */
    private boolean isScanning = false;
    private boolean isScanFinished = false;
    /**
     * Counts scan items passed to the view, not ads. destroy keeps the count, so a later run
     * continues from the earlier total, for example from 6, where no ad slot is left.
     */
    private int itemCount = 0;

    /**
     * Stops any running scan and drops its groups, then clears both flags so the next
     * scan can run again. itemCount is not reset here.
     */
    @Override
    public void destroy(Activity activity) {

        CleanManager cleanManager = CleanManager.getInstance(activity);
        cleanManager.stopScan();
        cleanManager.cleanGroup();
        isScanning = false;
        isScanFinished = false;
    }

    @Override
    public void scan(Activity activity) {

        //判断是否重复扫描
        if (isScanning || isScanFinished || activityRef == null) {
            return;
        }

        // The flags are set before the view and listener are touched, so a second call during this
        // run returns at the guard.
        isScanning = true;
        isScanFinished = false;

        getView().startScan();

        //加入缓存扫描子项
        CleanItem_CacheScan cacheScan = new CleanItem_CacheScan(null);
        // Defaults to 0 when no clean time has been stored.
        cacheScan.lastCleanCacheTimeMs = SharedPrefsHelper.getInstance("clean_shared_preference")
                .getLong("key_clean_cache_system_time", 0L);
        // The cache item is added before the scan starts, so it takes count 1 and is followed by
        // the first ad.
        addCleanItem(cacheScan);

        CleanManager cleanManager = CleanManager.getInstance(activity);

        long startTimeMs = System.currentTimeMillis();
        cleanManager.setOnScanListener(new CleanManager.OnScanListener() {
            @Override
            public void onScanFinish() {

                if (isScanFinished){
                    return;
                }

                isScanning = false;
                isScanFinished = true;

                // The flags are updated even when no view is attached, so a finish while detached
                // still blocks a new scan until destroy.
                if (activityRef == null) {
                    return;
                }
                getView().finishScan();
            }

            @Override
            public void onScanGroup(String groupType, CleanObjectGroup group) {

                long consumeTime = System.currentTimeMillis() - startTimeMs;
                Log.d(TAG, "scanFiles.onScanGroup()==> groupName=" + groupType + ", size=" + group.getObjectCount() + ", consumeTime=" + consumeTime);

                // Each type is checked on its own, and a type that matches none of the five adds
                // nothing.
                if (groupType.equals("download")) {
                    addCleanItem(new CleanItem_Download(group));
                }

                if (groupType.equals("doc")) {
                    addCleanItem(new CleanItem_Doc(group));
                }

                if (groupType.equals("audio")) {
                    addCleanItem(new CleanItem_Audio(group));
                }

                if (groupType.equals("image")) {
                    addCleanItem(new CleanItem_Image(group));
                }

                if (groupType.equals("video")) {
                    addCleanItem(new CleanItem_Video(group));
                }

            }
        });

        CleanManager.getInstance(activity).startScan();

    }

    private void addCleanItem(AbsCleanItem cleanItem) {

        if (activityRef == null) {
            return;
        }
        getView().addCleanItem(cleanItem);
        itemCount++;

        // an ad item follows the 1st, 3rd and 5th scan item
        if (itemCount == 1 || itemCount == 3 || itemCount == 5) {
            getView().addCleanItem(new CleanItem_Ad(null));
        }

    }

}
