/*
 * Runs one junk-scan round for a view and keeps a size and done flag per task until every task
 * reports back. setHeadVisible clears the table and registers each task through startFunction: the
 * cache, two app-dependent option, deep and APK tasks, plus, when enabled, four local ids fed by
 * the media scan listener. Background EventBus handlers add sizes as items arrive. deepSuccess
 * marks tasks done, posts refresh events and, once all are done, stops the view's animator after a
 * delay. attachView and detachView must bracket this, since they add and remove both the bus
 * subscription and the scan listener.
 */
package app.clean.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.CleanManager;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.events.DeepScanEvent;
import com.jalrevan.superclean.model.events.EventPermissionAllow;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;
import com.jalrevan.superclean.model.events.FindApkMsg;
import com.jalrevan.superclean.model.events.ShortVideoScanEvent;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;

import app.clean.base.mvp.BasePresenter;
import app.clean.core.task.cache.CacheCleanTask;
import app.clean.core.task.cache.CacheCleanTask.CacheCleanFinishEvent;
import app.clean.core.util.LogUtil;
import app.clean.core.util.StorageUtil;
import app.clean.core.util.AppInstallChecker;
import app.clean.utils.scan.CleanOptionHolder;
import app.clean.utils.scan.ScanCacheEvent;
import app.utils.common.FileSizeFormatter;
import app.clean.utils.scan.TaskSuccessEvent;
import app.clean.contract.ScanCacheContract;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkScanPresenter extends BasePresenter<ScanCacheContract.View> implements ScanCacheContract.Presenter {

    /**
     * Mutable state for one task: the done flag, the function id used in refresh events and
     * getScanCache, and a size built up by the handlers. The fields are changed in place rather
     * than replaced.
     */
    public static class TaskInfo{
        public boolean done;
        public int functionId;
        public long size;

        public TaskInfo(boolean done, int functionId, long size){
            this.done = done;
            this.functionId = functionId;
            this.size = size;
        }
    }

    /**
     * Keyed by task id. Factory ids come from ScanTaskFactory, while -108..-111 are picked here
     * and fed by onScanListener instead of by events. Concurrent, as background event handlers read
     * it while setHeadVisible refills it on the main thread.
     */
    private final ConcurrentHashMap<Integer, TaskInfo> taskStates = new ConcurrentHashMap<>();
    private final Activity activity;
    /**
     * Read once per round in setHeadVisible; it decides whether deepSuccess adds calcCacheSize to
     * the cache task.
     */
    private boolean needCacheScan = false;
    /**
     * The model-package CleanManager whose media scan feeds the four local ids; the task factories
     * use a separate CleanManager from the utils package.
     */
    private final CleanManager cleanManager;

    public JunkScanPresenter(Activity activity) {
        this.activity = activity;
        cleanManager = CleanManager.getInstance(activity);

    }

    /**
     * Adds to an existing entry and does nothing for an id missing from the table, so events for
     * tasks of a round already cleared by setHeadVisible are dropped.
     */
    private void addTaskSize(int taskId, long size) {
        TaskInfo item = taskStates.get(taskId);
        if (item != null) {
            item.size += size;
            taskStates.put(taskId, item);
        }
    }

    /**
     * Derives a displayed cache size from device storage rather than from scanned files. With used
     * = total - available, the result is used*1024, or 10240*1024 when used is below 1024. Used
     * 500 returns 10,485,760 while the stored raw size stays 500*1024 = 512,000; used 2048 gives
     * 2,097,152 for both. The formatted size string and the raw size are saved to UserData as a
     * side effect.
     */
    private long calcCacheSize() {
        long availableStorage = StorageUtil.getAvailableStorage();
        long totalStorage = StorageUtil.getTotalStorage();
        long usedStorage = totalStorage - availableStorage;
        long usedSize = usedStorage * 1024L;
        // below 1024 the shown cache size falls back to a fixed minimum
        long size = (usedStorage < 1024L ? 10240L : usedStorage) * 1024L;
        String[] sizeArray = FileSizeFormatter.format(size);
        String sizeStr = sizeArray[0] + " " + sizeArray[1];
        UserData.saveCleanCacheSizeStr(sizeStr);
        UserData.saveCleanCacheSize(usedSize);
        return size;
    }


    /**
     * Returns 0 for an unknown id, the same as for a known task that found nothing.
     */
    private long getTaskSize(int taskId) {
        TaskInfo item = taskStates.get(taskId);
        return item != null ? item.size : 0;
    }

    /**
     * Replaces the size rather than adding to it, since the media scan reports each group's whole
     * total length; unknown ids are ignored.
     */
    private void setTaskSize(int taskId, long size) {
        TaskInfo item = taskStates.get(taskId);
        if (item != null) {
            item.size = size;
            taskStates.put(taskId, item);
        }
    }

    /**
     * Registers the task as not done with size 0 before posting its start refresh with state value
     * 4; deepSuccess later posts the same function id with 5.
     */
    private void startFunction(int taskId, int functionId) {
        LogUtil.log("startFunction", "taskId:" + taskId + "   functionId:" + functionId);
        taskStates.put(taskId, new TaskInfo(false, functionId, 0));
        EventBus.getDefault().post(new EventRefreshCleanFunction(functionId, 4, 0L));
    }

    private void stopAnimator() {
        if (getView() != null) {
            getView().stopScanAnimator();
        }
    }

    /**
     * Finds the entry whose function id is 999, which setHeadVisible gives to the cache task;
     * returns 0 before any round has started.
     */
    @Override
    public long getScanCache() {
        for (Integer key : taskStates.keySet()) {
            TaskInfo item = taskStates.get(key);
            if (item != null && item.functionId == 999) {
                return item.size;
            }
        }
        return 0;

    }

    /**
     * Sets the size to the sum of all APK sizes, or leaves it at 0 for a null or empty list, then
     * marks the task done. deepSuccess is called directly, so the all-done check runs on this
     * background thread, and afterwards a second refresh is posted under function id 107.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getApkList(FindApkMsg event) {
        int taskId = event.getTaskId();
        setTaskSize(taskId, 0);
        List<ApkEntity> apkEntityList = event.getApkList();
        if (apkEntityList != null && !apkEntityList.isEmpty()) {
            for (ApkEntity apkEntity : apkEntityList) {
                addTaskSize(event.getTaskId(), apkEntity.getApkSize());
            }
        }
        TaskInfo item = taskStates.get(taskId);
        if (item != null) {
            item.done = true;
            taskStates.put(taskId, item);
            deepSuccess(new TaskSuccessEvent(taskId));
            EventBus.getDefault().post(new EventRefreshCleanFunction(107, 5, getTaskSize(taskId)));
        }
    }

    /**
     * Marks the task done and posts its refresh. For the cache task, the size gains calcCacheSize
     * when needCacheScan is set, and the total is shown in the view. The method returns while any
     * entry is still not done. Once every entry is done, it schedules stopScanAnimator on the main
     * looper 3000 ms later and checks the view again then, since it may have detached.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void deepSuccess(TaskSuccessEvent event) {
        LogUtil.log("deepSuccess", "TaskSuccessEvent.id:" + event.getTaskId());
        int taskId = event.getTaskId();
        TaskInfo item = taskStates.get(taskId);
        if (item != null) {
            item.done = true;
            taskStates.put(taskId, item);
            if (item.functionId == 999) {
                long size = getTaskSize(taskId);
                size += needCacheScan ? calcCacheSize() : 0L;
                setTaskSize(taskId, size);
                if (getView() != null) {
                    getView().setScanCache(size);
                }
            }
            EventBus.getDefault().post(new EventRefreshCleanFunction(item.functionId, 5, getTaskSize(taskId)));

            // stop only once every task is done
            for (Integer key : taskStates.keySet()) {
                TaskInfo node = taskStates.get(key);
                if (node == null || !node.done) {
                    return;
                }
            }

            if (getView() != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().stopScanAnimator();
                        }
                    }
                }, 3000L);
            }
        }
    }

    /**
     * Adds each found item's size to the deep task; unknown ids are skipped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDeepList(DeepScanEvent event) {
        int taskId = event.getTaskId();
        TaskInfo taskInfo = taskStates.get(taskId);
        if (taskInfo != null) {
            addTaskSize(taskId, event.getItem().getSize());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void scanCache(ScanCacheEvent event) {
        long size = event.getItem().getSize();
        addTaskSize(event.getTaskId(), size);
    }

    /**
     * Runs on the main thread when the cache clean posts its finish event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResult(CacheCleanFinishEvent event) {
        if (getView() != null) {
            getView().changeHeadView(true);
        }
    }

    /**
     * Starts a fresh round. Clearing the table means late events from an old round find no id. The
     * cache, deep and APK tasks always run. With enable true, the four negative ids are added, and
     * only onScanListener completes them, so the animator stops only after the media scan
     * finishes.
     */
    @Override
    public void setHeadVisible(boolean enable) {
        taskStates.clear();
        if (getView() != null) {
            getView().resetRubbish();
            getView().startScanAnimator();
        }
        needCacheScan = UserData.isNeedCacheScan(activity);
        int taskId = com.jalrevan.superclean.utils.CleanManager.getInstance(activity).createCacheTask();
        startFunction(taskId, 999);

        // WeChat and QQ tasks run only when each installation check passes.
        if (AppInstallChecker.INSTANCE.isWxInstalled(activity)) {
            taskId = com.jalrevan.superclean.utils.CleanManager.getInstance(activity).createOptionTask(CleanOptionHolder.getInstance().getWxOptions());
            startFunction(taskId, 104);
        }

        if (AppInstallChecker.INSTANCE.isQqInstalled(activity)) {
            taskId = com.jalrevan.superclean.utils.CleanManager.getInstance(activity).createOptionTask(CleanOptionHolder.getInstance().getQqOptions());
            startFunction(taskId, 105);
        }

        taskId = com.jalrevan.superclean.utils.CleanManager.getInstance(activity).createDeepTask();
        startFunction(taskId, 106);

        taskId = com.jalrevan.superclean.utils.CleanManager.getInstance(activity).createApkTask(activity);
        startFunction(taskId, 107);

        if (enable) {
            startFunction(-108, 108);
            startFunction(-109, 109);
            startFunction(-110, 110);
            startFunction(-111, 111);

            cleanManager.cleanGroup();
            cleanManager.startScan();
        }
    }

    /**
     * Undoes attachView; removal relies on the same final listener instance that was set.
     */
    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
        cleanManager.removeOnScanListener(onScanListener);
    }

    /**
     * Reads the cache size before starting the clean task. It passes that size to the cleaning
     * screen twice: once formatted, with number and unit joined without a space, and once as the
     * raw value.
     */
    @Override
    public void clearRubbish() {
        long scanCache = getScanCache();
        CacheCleanTask.start(activity);

        String[] sizeArray = FileSizeFormatter.format(scanCache);
        Intent scanIntent = new Intent(activity, RubbishCleaningScanActivity.class);
        scanIntent.putExtra("rubbish_clean_text_size", sizeArray[0] + sizeArray[1]);
        scanIntent.putExtra("junk_size", scanCache);
        scanIntent.putExtra("isFromPopup", false);
        scanIntent.putExtra("commontransition_title_text", activity.getString(R.string.junk_files));
        scanIntent.putExtra("commontransition_context", activity.getString(R.string.junk_cleaned));
        scanIntent.putExtra("isCacheClean", true);
        activity.startActivity(scanIntent);
    }

    /**
     * Same per-item accumulation as getDeepList, for the task id carried by the short-video event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void parseShortVideoScanEvent(ShortVideoScanEvent event) {
        int taskId = event.getTaskId();
        TaskInfo item = taskStates.get(taskId);
        if (item != null) {
            addTaskSize(taskId, event.getItem().getSize());
        }
    }

    /**
     * Granting READ_EXTERNAL_STORAGE while a view is attached restarts the whole round with the
     * media scan enabled; other permissions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void permissionAllowRefresh(EventPermissionAllow event) {
        if (event.getPermissionStr().equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (getView() != null) {
                setHeadVisible(true);
            }
        }
    }

    /**
     * EventBus throws if this object is already registered, so each attachView needs a detachView
     * before the next one.
     */
    @Override
    public void attachView(ScanCacheContract.View view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
        cleanManager.setOnScanListener(onScanListener);
    }

    /**
     * Initialised with the other fields during construction, so it is set before attachView uses
     * it. Group totals replace the sizes of ids -108 to -111 by type, and unmatched types are
     * ignored. onScanFinish completes all four ids, which does nothing for ids never added because
     * enable was false.
     */
    private final CleanManager.OnScanListener onScanListener = new CleanManager.OnScanListener() {
        @Override
        public void onScanFinish() {
            deepSuccess(new TaskSuccessEvent(-108));
            deepSuccess(new TaskSuccessEvent(-109));
            deepSuccess(new TaskSuccessEvent(-110));
            deepSuccess(new TaskSuccessEvent(-111));
        }

        @Override
        public void onScanGroup(String group, CleanObjectGroup cleanObjectGroup) {
            if (group.equals("video")) {
                setTaskSize(-108, cleanObjectGroup.getTotalLength());
            }
            if (group.equals("image")) {
                setTaskSize(-109, cleanObjectGroup.getTotalLength());
            }
            if (group.equals("audio")) {
                setTaskSize(-110, cleanObjectGroup.getTotalLength());
            }
            if (group.equals("doc")) {
                setTaskSize(-111, cleanObjectGroup.getTotalLength());
            }
        }
    };
}
