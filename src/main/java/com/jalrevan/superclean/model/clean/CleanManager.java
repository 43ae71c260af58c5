/*
 * Scans external storage on a worker thread and sorts its files into the five GROUPS, keeping the
 * last finished result for getGroup. startScan records its thread in scanThread. That thread first
 * walks the whole tree, then classifies the files while checking that it is still the current
 * scan, so stopScan or a newer startScan makes it return without publishing anything. After a full
 * pass every group is stored, and listeners get onScanGroup for each group in GROUPS order, then
 * onScanFinish, all posted to the main looper.
 */
package com.jalrevan.superclean.model.clean;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.utils.common.FileSizeFormatter;
import common.file.type.config.FileTypeConfig;

/**
 * The media scan: walks external storage and groups the files into "download", "doc", "audio",
 * "image" and "video". Listeners hear each group, then the end, on the main thread.
 */
public class CleanManager {
    /**
     * This order sets the order in which groups are built, stored and reported to listeners.
     */
    public static final String[] GROUPS = {"download", "doc", "audio", "image", "video"};
    private static CleanManager instance;
    /**
     * The copy-on-write list lets listeners be added or removed, even from inside a callback,
     * while the main thread iterates it.
     */
    private final List<OnScanListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The scan thread writes this map while other threads read it through getGroup, hence the
     * synchronized wrapper. LinkedHashMap keeps the groups in GROUPS order.
     */
    private final Map<String, CleanObjectGroup> groups = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * volatile so the scan thread sees a stopScan or a newer startScan at its next check.
     */
    private volatile Thread scanThread;

    public interface OnScanListener {
        void onScanFinish();

        void onScanGroup(String groupType, CleanObjectGroup group);
    }

    public static synchronized CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager();
        }
        return instance;
    }

    public void setOnScanListener(OnScanListener listener) {
        // A listener that is already registered is not added again, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnScanListener(OnScanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each call starts a new thread. Replacing scanThread makes any scan still running stop at its
     * next file, without storing or reporting anything.
     */
    public void startScan() {
        Thread thread = new Thread(this::scan, "media-scan");
        scanThread = thread;
        thread.start();
    }

    public void stopScan() {
        // The running thread checks this only in its classification loop, so it still finishes
        // walking the tree before it returns.
        scanThread = null;
    }

    /** The group of the last finished scan, or null while none is known. */
    public CleanObjectGroup getGroup(String groupType) {
        return groups.get(groupType);
    }

    public void cleanGroup() {
        // Clearing does not stop a running scan, which fills the map again when it finishes.
        groups.clear();
    }

    private void scan() {
        Thread self = Thread.currentThread();
        // Results go into a local map first, so an abandoned scan leaves the stored groups of the
        // previous scan untouched.
        Map<String, CleanObjectGroup> found = new LinkedHashMap<>();
        for (String name : GROUPS) {
            found.put(name, new CleanObjectGroup(name));
        }
        // The trailing slash limits the prefix test to the Download folder itself:
        // ".../Download/a.pdf" matches, ".../Download2/a.pdf" does not.
        String download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files, 0);
        for (File file : files) {
            if (scanThread != self) {
                return;
            }
            String type = FileTypeConfig.typeOf(file.getName());
            // Takes the text from the last dot and lower-cases it: "Report.Final.PDF" gives
            // ".pdf", and a name with no dot gives "".
            String suffix = file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf('.')).toLowerCase() : "";
            // A document suffix overrides the detected type. Types that are not group names, such
            // as "other", fail the containsKey test below and are not kept.
            String media = FileTypeConfig.Suffixes.documentSuffixes.contains(suffix) ? "doc" : type;
            // This test is independent of the media test, so an image inside Download lands in
            // both "download" and "image", as two separate CleanObject instances.
            if (file.getPath().startsWith(download)) {
                found.get("download").addObject(object(file, type, suffix, "download"));
            }
            if (found.containsKey(media)) {
                found.get(media).addObject(object(file, type, suffix, media));
            }
        }
        for (CleanObjectGroup group : found.values()) {
            groups.put(group.getGroupName(), group);
            // Each post captures its own group. Posts run in order on the main thread, so
            // listeners see the groups in GROUPS order and the finish call last.
            handler.post(() -> {
                for (OnScanListener listener : listeners) {
                    listener.onScanGroup(group.getGroupName(), group);
                }
            });
        }
        handler.post(() -> {
            for (OnScanListener listener : listeners) {
                listener.onScanFinish();
            }
        });
    }

    /**
     * depth counts levels below the storage root, which is 0. Folders at depth 12, or whose names
     * start with ".", are not entered. Hidden files are still collected because the file test
     * comes first. A folder whose listFiles returns null is skipped.
     */
    private static void collect(File file, List<File> out, int depth) {
        if (file.isFile()) {
            out.add(file);
        } else if (depth < 12 && !file.getName().startsWith(".")) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, out, depth + 1);
                }
            }
        }
    }

    private static CleanObject object(File file, String type, String suffix, String group) {
        CleanObject object = new CleanObject();
        object.file = file;
        object.filePath = file.getAbsolutePath();
        object.fileName = file.getName();
        object.fileTypeName = type;
        object.fileSizeBytes = file.length();
        object.friendlySize = FileSizeFormatter.formatSize(object.fileSizeBytes);
        object.suffix = suffix;
        object.lastModifiedTime = file.lastModified();
        // dataAddTime also takes the modification time. lstBelongGroup is a mutable list holding
        // only the group this copy was made for.
        object.dataAddTime = file.lastModified();
        object.lstBelongGroup = new ArrayList<>(Collections.singletonList(group));
        return object;
    }
}
