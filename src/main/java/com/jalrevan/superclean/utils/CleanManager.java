/*
 * A task-id engine for storage scans, app listing and deletion. Each public start method wraps its
 * work in a job and hands it to submit. submit takes a fresh id, queues the job to run on a cached
 * thread pool through the main looper, and returns the id right away. The job posts events tagged
 * with that id on EventBus, and a final event marks the end of the task. listFiles and collect
 * walk folders to a fixed depth for every scan. State is shared through the singleton: the
 * application context, which each getInstance call replaces, and the groups of the last finished
 * junk scan.
 */
package com.jalrevan.superclean.utils;

import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.google.gson.Gson;
import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.model.ShortVideoItem;
import com.jalrevan.superclean.model.TreeItemBean;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.events.DeepScanEvent;
import com.jalrevan.superclean.model.events.FindApkMsg;
import com.jalrevan.superclean.model.events.LargeScanEvent;
import com.jalrevan.superclean.model.events.ShortVideoScanEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

import app.clean.utils.scan.CleanOptionHolder;
import app.clean.utils.scan.ScanCacheEvent;
import app.clean.utils.scan.ScanGroup;
import app.clean.utils.scan.TaskDeleteEvent;
import app.clean.utils.scan.TaskSuccessEvent;
import app.util.scan.CachePathStore;
import app.util.scan.DeepScanFinishEvent;
import app.utils.IconUtils;
import common.file.type.config.FileTypeConfig;

/**
 * The task-id scan engine. Every start returns a new task id; the work runs off the main thread
 * and reports each found item and the end of the task on EventBus, tagged with that id.
 */
public class CleanManager {
    /** Files of at least this size count as large files. */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * Order in which the large-file scan posts its per-type events; "apk" also collects archives.
     */
    private static final String[] LARGE_TYPES = {"video", "image", "audio", "doc", "apk"};
    private static CleanManager instance;
    /**
     * Process-wide counter shared by every kind of task, so no two tasks get the same id. Ids
     * start at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * A cached pool gives each job an idle or new thread, so several tasks can run at the same
     * time.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;
    /**
     * Volatile so the main thread sees the list a scan thread assigns. It starts empty, so
     * getGroups returns an empty list until the first junk scan finishes.
     */
    private volatile List<ScanGroup> groups = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager();
        }
        // Every call stores the application context instead of the caller's, so an Activity passed
        // in is never kept.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Starts job under a new id. The job starts from the main looper, after the caller's code
     * that records the id has run, so no event arrives before its task is known.
     */
    private int submit(IntConsumer job) {
        // getAndIncrement is atomic, so callers on different threads always get distinct ids.
        int id = NEXT_ID.getAndIncrement();
        // The job reaches the executor only when the main looper handles this message, which
        // happens after the main-thread code currently running has returned.
        new Handler(Looper.getMainLooper()).post(() -> executor.execute(() -> job.accept(id)));
        return id;
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** The files under paths (folders are searched to a fixed depth). */
    private static List<File> listFiles(List<String> paths) {
        // Collects only files; the folders themselves are never added.
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            collect(new File(path), files, 0);
        }
        return files;
    }

    private static void collect(File file, List<File> out, int depth) {
        if (file.isFile()) {
            out.add(file);
        } else if (depth < 12) {
            // listFiles returns null for a missing or unreadable folder, so such a path adds
            // nothing.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, out, depth + 1);
                }
            }
        }
    }

    private static BaseItem item(File file) {
        // The type is whatever FileTypeConfig gives for the file name, and the size is the file
        // length in bytes.
        return new BaseItem(file.getName(), file.getAbsolutePath(), FileTypeConfig.typeOf(file.getName()), file.length());
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete only removes an empty folder. A plain
        // file has no children and goes straight to the delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The boolean result is ignored, so a failed delete goes unreported.
        file.delete();
    }

    /** Posts a CountEntity of the installed apps with their cache sizes. */
    public void init(Context context) {
        // Stored before submitting, so countApps reads this context when the job runs.
        this.context = context.getApplicationContext();
        // The id is dropped and the CountEntity carries none, so subscribers can't tell one count
        // task from another.
        submit(id -> post(countApps()));
    }

    public void prepare(Context context) {
        init(context);
    }

    private CountEntity countApps() {
        PackageManager pm = context.getPackageManager();
        CountEntity entity = new CountEntity();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            // Packages without application info are skipped.
            if (ai == null) {
                continue;
            }
            AppEntity app = new AppEntity();
            app.setAppName(String.valueOf(ai.loadLabel(pm)));
            app.setPackname(info.packageName);
            app.setInstallTime(info.firstInstallTime);
            // Counts the APK's size as the length of its source file, or 0 if there is no source
            // dir.
            app.setAppSize(ai.sourceDir == null ? 0 : new File(ai.sourceDir).length());
            app.setCacheSize(cacheSize(ai));
            app.setAppIcon(IconUtils.drawableToBitmap(ai.loadIcon(pm)));
            ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? entity.getInstallApps() : entity.getSystemApps()).add(app);
        }
        return entity;
    }

    /** The app's cache bytes from StorageStatsManager, else the size of its external cache folder. */
    private long cacheSize(ApplicationInfo ai) {
        // If the query throws for any reason, such as lacking usage-stats access, the size falls
        // back to counting the app's external cache folder.
        try {
            StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            return stats.queryStatsForPackage(ai.storageUuid, ai.packageName, Process.myUserHandle()).getCacheBytes();
        } catch (Exception e) {
            long size = 0;
            // Sums file lengths under the cache folder, to the same depth limit; a missing folder
            // gives 0.
            for (File file : listFiles(Collections.singletonList(cacheDir(ai.packageName)))) {
                size += file.length();
            }
            return size;
        }
    }

    /** The external cache folder of an app. */
    public static String cacheDir(String packageName) {
        // For package "a.b" this gives <external storage>/Android/data/a.b/cache.
        return root() + "/Android/data/" + packageName + "/cache";
    }

    /** Junk scan over CleanOptionHolder's categories: ScanCacheEvent per file, then TaskSuccessEvent. */
    public int startScanTask() {
        return submit(id -> {
            // newGroups supplies the categories to fill, and each file's path and size is recorded
            // in the ScanPath that listed it.
            List<ScanGroup> found = CleanOptionHolder.getInstance().newGroups();
            for (ScanGroup group : found) {
                for (ScanGroup.ScanPath path : group.getPaths()) {
                    for (File file : listFiles(path.getDirs())) {
                        path.add(file.getAbsolutePath(), file.length());
                        post(new ScanCacheEvent(id, item(file)));
                    }
                }
            }
            // Assigned only after every path has been walked, so getGroups never returns a
            // half-filled scan. While a scan runs, it returns the previous one.
            groups = found;
            // Posted after the assignment, so a subscriber that calls getGroups on success sees
            // this scan's groups.
            post(new TaskSuccessEvent(id));
        });
    }

    public int createCacheTask() {
        return startScanTask();
    }

    /** The categories of the last junk scan. */
    public List<ScanGroup> getGroups() {
        return groups;
    }

    /** Deletes the files and folders listed as items of the beans, then posts TaskDeleteEvent. */
    public int startDeleteTask(List<TreeItemBean> beans) {
        // Paths are copied on the caller's thread, so later changes to the beans don't affect the
        // task. Beans with null items are skipped.
        List<Object> paths = new ArrayList<>();
        for (TreeItemBean bean : beans) {
            if (bean.getItems() != null) {
                paths.addAll(bean.getItems());
            }
        }
        return submit(id -> {
            for (Object path : paths) {
                // Each item's string form is used as the path; folders are removed with their
                // contents.
                delete(new File(String.valueOf(path)));
            }
            // Posted once all paths are processed, even if some deletes failed.
            post(new TaskDeleteEvent(id));
        });
    }

    /** Scans the given folders: DeepScanEvent per file, then DeepScanFinishEvent. */
    public int startScan(List<String> paths) {
        // Copied so that changes the caller makes to its list later don't alter the scan.
        List<String> dirs = new ArrayList<>(paths);
        return submit(id -> {
            // All files are listed first, then one event is posted per file.
            for (File file : listFiles(dirs)) {
                post(new DeepScanEvent(id, item(file)));
            }
            post(new DeepScanFinishEvent(id));
        });
    }

    public int createOptionTask(List<String> paths) {
        return startScan(paths);
    }

    /** Short-video scan: ShortVideoScanEvent per video file of each app, then DeepScanFinishEvent. */
    public int createDeepTask() {
        return submit(id -> {
            // Each entry maps an app name (the key, which becomes the event's appName) to the
            // folders searched for it.
            for (Map.Entry<String, List<String>> app : CachePathStore.getInstance().getShortVideoPaths().entrySet()) {
                for (File file : listFiles(app.getValue())) {
                    // Only files that FileTypeConfig types as "video" are reported; other files in
                    // those folders are ignored.
                    if ("video".equals(FileTypeConfig.typeOf(file.getName()))) {
                        post(new ShortVideoScanEvent(id, app.getKey(), new ShortVideoItem(file.getName(), file.getAbsolutePath(), file.length())));
                    }
                }
            }
            post(new DeepScanFinishEvent(id));
        });
    }

    /** A new short-video scan task. */
    public int startShortVideoScan() {
        return createDeepTask();
    }

    /** Finds the APK files on storage and posts one FindApkMsg with them. */
    public int startApkScan(Context context) {
        // The PackageManager comes from the caller's context, taken on the calling thread.
        PackageManager pm = context.getPackageManager();
        return submit(id -> {
            List<ApkEntity> apks = new ArrayList<>();
            // Walks the whole external storage root, to the depth limit.
            for (File file : listFiles(Collections.singletonList(root().getPath()))) {
                if (!"apk".equals(FileTypeConfig.typeOf(file.getName()))) {
                    continue;
                }
                // Returns null when the file can't be parsed as a package. The entity then gets a
                // null package name and version and is marked not installed.
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                boolean installed = false;
                if (info != null) {
                    try {
                        // Success means some version of a package with that name is installed;
                        // NameNotFoundException leaves installed false.
                        pm.getPackageInfo(info.packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
                apks.add(new ApkEntity(file.getName(), file.getPath(), info == null ? null : info.packageName,
                        info == null ? null : info.versionName, file.length(), installed));
            }
            post(new FindApkMsg(id, apks));
        });
    }

    public int createApkTask(Activity activity) {
        return startApkScan(activity);
    }

    /** Large files on storage: one LargeScanEvent per type that has any, then DeepScanFinishEvent. */
    public int startLargeFileScan() {
        return submit(id -> {
            // One storage walk is shared by all five types, and each type then filters the same
            // list.
            List<File> files = listFiles(Collections.singletonList(root().getPath()));
            for (String type : LARGE_TYPES) {
                List<BaseItem> items = new ArrayList<>();
                long size = 0;
                for (File file : files) {
                    String kind = FileTypeConfig.typeOf(file.getName());
                    // archives share the "apk" group (安装包及压缩包)
                    if (file.length() >= LARGE_FILE_SIZE && (type.equals(kind) || "apk".equals(type) && "archive".equals(kind))) {
                        // With LARGE_FILE_SIZE at 10,485,760 bytes, a 12 MB video is included and
                        // a 9 MB one is not.
                        items.add(item(file));
                        size += file.length();
                    }
                }
                // Types with no large files post nothing, so a subscriber gets between zero and
                // five LargeScanEvents before the finish event.
                if (!items.isEmpty()) {
                    post(new LargeScanEvent(id, type, items, size));
                }
            }
            post(new DeepScanFinishEvent(id));
        });
    }

    /** Stores the user-installed apps with their requested permissions (UserData.getAppScanList), then DeepScanFinishEvent. */
    public int startSafetyScan(Context context) {
        // The application context is captured so the background job doesn't keep the passed-in
        // Activity.
        Context app = context.getApplicationContext();
        return submit(id -> {
            PackageManager pm = app.getPackageManager();
            List<AppEntity> apps = new ArrayList<>();
            // GET_PERMISSIONS makes requestedPermissions available; it is null for apps that
            // request none.
            for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                AppEntity entity = new AppEntity();
                entity.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
                entity.setPackname(info.packageName);
                entity.setPermissions(info.requestedPermissions);
                apps.add(entity);
            }
            // Each scan replaces the saved JSON list. The finish event is posted after the save,
            // so a subscriber reading UserData sees this scan's list.
            UserData.setAppScanList(app, new Gson().toJson(apps));
            post(new DeepScanFinishEvent(id));
        });
    }

    /** Deletes the items' files, then posts TaskDeleteEvent (a DeepScanFinishEvent). */
    public int deleteFiles(List<BaseItem> items, int type) {
        // Copied on the caller's thread so the task keeps its own list.
        List<BaseItem> list = new ArrayList<>(items);
        return submit(id -> {
            for (BaseItem item : list) {
                delete(new File(item.getPath()));
            }
            post(new TaskDeleteEvent(id));
        });
    }

    public int cleanFiles(List<BaseItem> items, int type) {
        return deleteFiles(items, type);
    }

    public int startDelete(List<BaseItem> items, int type) {
        return deleteFiles(items, type);
    }
}
