/*
 * Exercises the clean manager's scan and delete tasks against files written to Robolectric's
 * external storage. Each task call returns a task id, and results arrive as EventBus events that
 * the catch-all subscriber stores. await and the polling loops idle the main looper until the
 * event for that id shows up. The static put helper is also used by the media scan test to create
 * files of a given length.
 */
package com.jalrevan.superclean.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.jalrevan.superclean.model.ApkEntity;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.model.TreeItemBean;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.events.DeepScanEvent;
import com.jalrevan.superclean.model.events.FindApkMsg;
import com.jalrevan.superclean.model.events.LargeScanEvent;
import com.jalrevan.superclean.model.events.ShortVideoScanEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.clean.utils.scan.ScanCacheEvent;
import app.clean.utils.scan.TaskDeleteEvent;
import app.clean.utils.scan.TaskSuccessEvent;
import app.util.scan.CachePathStore;
import app.util.scan.DeepScanFinishEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {
    /**
     * Copy-on-write because subscribers run on the posting thread, which may be a worker, while
     * the test thread iterates over the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private Application app;
    private CleanManager manager;

    /**
     * Subscribing to Object receives every posted event, since EventBus matches superclasses by
     * default.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = CleanManager.getInstance(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Ends delivery to this instance; each test gets a fresh instance and event list.
        EventBus.getDefault().unregister(this);
    }

    public static File put(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // setLength yields a file of exactly size bytes without writing them; missing parent
        // folders are created first.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    /** Runs the main looper until the event of that type and task arrives. */
    private <T extends TaskSuccessEvent> T await(Class<T> type, int taskId) throws Exception {
        // The type bound makes DeepScanFinishEvent and TaskDeleteEvent TaskSuccessEvent subtypes,
        // and events of another task id are ignored. Fails with an AssertionError after 500
        // rounds, about 10 seconds of sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events) {
                if (type.isInstance(e) && ((TaskSuccessEvent) e).getTaskId() == taskId) return type.cast(e);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private <T> List<T> all(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object e : events) if (type.isInstance(e)) list.add(type.cast(e));
        return list;
    }

    @Test
    public void junkScanFindsFileSizes() throws Exception {
        put("Android/data/com.tencent.mm/cache/a.tmp", 1000);
        put("DCIM/.thumbnails/t.jpg", 500);
        int id = manager.startScanTask();
        await(TaskSuccessEvent.class, id);
        long sum = 0;
        // Only cache events of this task count: 1000 + 500 = 1500.
        for (ScanCacheEvent e : all(ScanCacheEvent.class)) if (e.getTaskId() == id) sum += e.getItem().getSize();
        assertEquals(1500, sum);
        // The app cache file is expected in group 0 and the thumbnail in group 4, by their index
        // in getGroups.
        assertEquals(1000, manager.getGroups().get(0).getSize());
        assertEquals(1000, manager.getGroups().get(0).getPaths().get(0).getSize());
        assertEquals(500, manager.getGroups().get(4).getSize());
    }

    @Test
    public void deleteRemovesCheckedFiles() throws Exception {
        File a = put("Movies/a.mp4", 10), b = put("Movies/b.mp4", 10), c = put("tmp/c.tmp", 10);
        // deleteFiles is called with 0 as its second argument and reports completion with a
        // DeepScanFinishEvent for its id.
        int id = manager.deleteFiles(Collections.singletonList(new BaseItem("a.mp4", a.getPath(), "video", 10)), 0);
        await(DeepScanFinishEvent.class, id);
        TreeItemBean bean = new TreeItemBean();
        bean.setItems(Collections.singletonList(c.getPath()));
        // An empty TreeItemBean next to the real one must not stop the task; b was never listed,
        // so it must survive.
        await(TaskDeleteEvent.class, manager.startDeleteTask(Arrays.asList(bean, new TreeItemBean())));
        assertFalse(a.exists());
        assertFalse(c.exists());
        assertTrue(b.exists());
    }

    @Test
    public void apkScanFindsApkFiles() throws Exception {
        put("Download/game.apk", 2048);
        int id = manager.startApkScan(app);
        // Waits for any FindApkMsg by type only, then compares its task id.
        for (int i = 0; i < 500 && all(FindApkMsg.class).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        FindApkMsg msg = all(FindApkMsg.class).get(0);
        assertEquals(id, msg.getTaskId());
        ApkEntity apk = msg.getApkList().get(0);
        assertEquals("game.apk", apk.getName());
        assertEquals(2048, apk.getApkSize());
        assertFalse(apk.isInstall());
    }

    @Test
    public void largeFileScanGroupsFilesOverThreshold() throws Exception {
        // A file of exactly LARGE_FILE_SIZE bytes is expected to count and the 100-byte one not,
        // giving one video group.
        put("Movies/big.mp4", CleanManager.LARGE_FILE_SIZE);
        put("Movies/small.mp4", 100);
        int id = manager.startLargeFileScan();
        await(DeepScanFinishEvent.class, id);
        List<LargeScanEvent> found = all(LargeScanEvent.class);
        assertEquals(1, found.size());
        assertEquals("video", found.get(0).getType());
        assertEquals("big.mp4", found.get(0).getItems().get(0).getName());
        assertEquals(CleanManager.LARGE_FILE_SIZE, found.get(0).getSize());
    }

    @Test
    public void deepScanTypesFilesOfGivenPaths() throws Exception {
        put("tencent/MicroMsg/WeiXin/p.jpg", 30);
        put("tencent/MicroMsg/xlog/x.log", 20);
        put("Movies/other.mp4", 10);
        // Only files under the returned paths are typed; Movies/other.mp4 lies outside them, so
        // two events are expected.
        int id = manager.startScan(CachePathStore.getInstance().getWxScanPaths());
        await(DeepScanFinishEvent.class, id);
        List<String> types = new ArrayList<>();
        for (DeepScanEvent e : all(DeepScanEvent.class)) types.add(e.getItem().getType());
        // Sorted so the assertion does not depend on the order of deep scan events.
        Collections.sort(types);
        assertEquals(Arrays.asList("image", "tmp"), types);
    }

    @Test
    public void shortVideoScanGroupsByApp() throws Exception {
        put("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 40);
        put("Android/data/com.smile.gifmaker/v2.mp4", 50);
        // Each entry joins the app name and the item size; the expected list fixes both the
        // pairing and the order of the two apps.
        int id = manager.startShortVideoScan();
        await(DeepScanFinishEvent.class, id);
        List<String> apps = new ArrayList<>();
        for (ShortVideoScanEvent e : all(ShortVideoScanEvent.class)) apps.add(e.getAppName() + e.getItem().getSize());
        assertEquals(Arrays.asList("抖音40", "快手50"), apps);
    }

    @Test
    public void appScanCountsCachesAndSafetyScanStoresPermissions() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.user";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.requestedPermissions = new String[]{"android.permission.CAMERA"};
        // Installed with one requested permission before init, so both the count and the safety
        // scan can see it.
        shadowOf(app.getPackageManager()).installPackage(info);
        put("Android/data/com.example.user/cache/c.bin", 700);
        manager.init(app);
        // init starts counting without returning a task id, so the loop waits for the first
        // CountEntity event.
        for (int i = 0; i < 500 && all(CountEntity.class).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        long cache = -1;
        // Stays -1 if the package is absent from getSystemApps, which fails the check below.
        for (AppEntity a : all(CountEntity.class).get(0).getSystemApps()) if (a.getPackname().equals("com.example.user")) cache = a.getCacheSize();
        assertEquals(700, cache);
        // The safety scan is expected to store the requested permissions of installed apps in
        // UserData.
        await(DeepScanFinishEvent.class, manager.startSafetyScan(app));
        assertTrue(UserData.getAppScanList(app).contains("android.permission.CAMERA"));
    }
}
