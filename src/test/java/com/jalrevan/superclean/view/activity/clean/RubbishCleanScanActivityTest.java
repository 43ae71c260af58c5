/*
 * Drives the junk scan screen over real files in Robolectric's external storage and over fake
 * installed packages. Each test writes files with put, registers packages with install, starts the
 * activity, then polls with waitFor until the bottom bar shows that the scan is done. The
 * resulting tree is read through the ListView adapter, with nodes looked up by name through row.
 * Taps go through click, so ButterKnife's shared debounce flag never blocks them. The list and
 * cleaning screen tests reuse the public helpers, and an AdsManager shadow lets one test play an
 * interstitial video's callbacks on the main looper.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.CountEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.IInteractionCallBack;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.clean.ui.widget.tree.TreeNode;
import app.utils.common.FileSizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanScanActivityTest {

    /**
     * Writes size zero bytes to a path relative to the external storage root and creates any
     * missing parent folders. An existing file is overwritten, and the File is returned so a test
     * can later check whether the clean removed it.
     */
    public static File put(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Polls up to 300 times. Each round moves the main looper's clock 100 ms, which runs due
     * posted tasks, and sleeps 5 ms of real time so background scan threads can post their
     * results. That gives about 30 s of looper time before the final assert fails.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap on a ButterKnife-bound view: its debounce flag is re-enabled on a looper that later tests no longer run. */
    public static void click(View view) {
        // Set before the tap in case an earlier tap, in this test or another, left it false.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        // Set again after the tap, so the next tap in the same test works without idling the
        // looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Returns the first adapter position whose TreeNode has this name. A missing name throws an
     * AssertionError that carries the name, so a bare call doubles as an existence check.
     */
    private static int row(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((TreeNode) adapter.getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

    /**
     * nonLocalizedLabel is the label the tree shows for the package's node, and flags carries
     * FLAG_SYSTEM for a system app.
     */
    private static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void scansTreeAndDeletesCheckedFiles() throws Exception {
        // With the choreographer paused, frame callbacks run only as waitFor moves the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        UserData.setCacheScan(true);
        UserData.saveLaseCacheScanTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        install("com.example.game", "游戏", 0);
        install("com.example.map", "地图", 0);
        install("com.example.browser", "浏览器", ApplicationInfo.FLAG_SYSTEM);
        // Two user apps and one system app each get a cache file under Android/data. A log file, a
        // thumbnail and a cache for a package that is not installed are added too, plus keep.txt,
        // which the scan must neither count nor delete.
        File appCache = put("Android/data/com.example.game/cache/c.bin", 40000);
        File mapCache = put("Android/data/com.example.map/cache/m.bin", 35000);
        File browserCache = put("Android/data/com.example.browser/cache/w.bin", 20000);
        File log = put("log/a.log", 3000);
        File wxCache = put("Android/data/com.tencent.mm/cache/b.dat", 5000);
        File thumb = put("DCIM/.thumbnails/t.jpg", 2000);
        File keep = put("keep.txt", 100);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), RubbishCleanScanActivity.class)
                .putExtra("from_source", 1).putExtra("isFromPopup", false).putExtra("allSize", 0L);
        ActivityController<RubbishCleanScanActivity> controller = Robolectric.buildActivity(RubbishCleanScanActivity.class, start).setup();
        RubbishCleanScanActivity activity = controller.get();
        TextView progress = activity.findViewById(R.id.tv_progress);
        // A progress text other than "0" shows that the scan is running, which is when the back
        // key must be refused.
        waitFor(() -> !"0".contentEquals(progress.getText()));
        // A back press during the scan only shows the "please wait" toast and leaves the screen
        // open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("扫描中,请稍等。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The bottom bar with the clean button appears once the scan has finished.
        waitFor(() -> activity.layout_bottom.getVisibility() == View.VISIBLE);
        // Every written file except keep.txt counts: 40000+35000+20000+3000+5000+2000 = 105000
        // bytes. The formatter splits that total into a number and a unit, shown in tv_all_data's
        // first two children.
        String[] total = FileSizeFormatter.format(40000 + 35000 + 20000 + 3000 + 5000 + 2000);
        assertEquals(total[0] + total[1], ((TextView) activity.tv_all_data.getChildAt(0)).getText() + "" + ((TextView) activity.tv_all_data.getChildAt(1)).getText());
        ListAdapter adapter = activity.mLstTreeView.getAdapter();
        // Each of these names must be a node of the tree, and row throws for any that is missing.
        for (String name : new String[]{"缓存垃圾", "系统缓存", "游戏", "应用缓存", "日志文件", "微信", "缩略图"}) row(adapter, name);

        // Rows start checked, so these taps uncheck the thumbnail node and the second user app's
        // node. A fresh row from getView is enough, because its check box acts on the node it is
        // bound to.
        adapter.getView(row(adapter, "缩略图"), null, activity.mLstTreeView).findViewById(R.id.iv_check).performClick();
        adapter.getView(row(adapter, "地图"), null, activity.mLstTreeView).findViewById(R.id.iv_check).performClick();
        // The clean button deletes the checked files and then finishes the screen.
        click(activity.findViewById(R.id.clean_btn));
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RubbishCleaningScanActivity.class.getName(), next.getComponent().getClassName());
        // The junk size is the checked total: 105000 minus 35000 and 2000 leaves 68000 bytes.
        assertEquals(40000 + 20000 + 3000 + 5000, next.getLongExtra("junk_size", 0));
        assertTrue(next.getBooleanExtra("isCacheClean", false));
        // The unchecked files survive, and the system app's cache is deleted with the rest.
        assertFalse(log.exists());
        assertFalse(wxCache.exists());
        assertTrue(thumb.exists());
        assertTrue(keep.exists());
        assertFalse(appCache.exists());
        assertFalse(browserCache.exists());
        assertTrue(mapCache.exists());
    }

    @Test
    public void groupsKeepTheirPathsAndEqualCachesSort() throws Exception {
        ShadowChoreographer.setPaused(true);
        // every app's cache above the node threshold, so the last app gets a node too
        install("com.example.game", "游戏", 0);
        put("Android/data/com.example.game/cache/c.bin", 40000);
        // The test app's own package gets a cache file too, so the scan finds it under
        // Android/data like any other app.
        put("Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/o.bin", 40000);
        put("Android/data/com.tencent.mm/cache/b.dat", 5000);
        // Built without an intent, so the screen runs with no extras.
        RubbishCleanScanActivity activity = Robolectric.buildActivity(RubbishCleanScanActivity.class).setup().get();
        waitFor(() -> activity.layout_bottom.getVisibility() == View.VISIBLE);
        ListAdapter adapter = activity.mLstTreeView.getAdapter();
        TreeNode wechat = (TreeNode) adapter.getItem(row(adapter, "微信"));
        // The messaging app's node hangs under the cache group title.
        assertEquals(activity.getString(R.string.scan_group_cache), wechat.parent.getName());

        // 32 apps, many with equal caches: the sort must not find its comparison inconsistent
        CountEntity count = new CountEntity();
        // The count of 32 matters. Java's TimSort sorts fewer than 32 items by binary insertion
        // without checking the comparator. Only from 32 items on can an inconsistent comparison
        // throw IllegalArgumentException.
        for (int size : new int[]{0, 1, 1, 0, 2, 1, 2, 1, 1, 1, 1, 1, 1, 0, 0, 1, 2, 0, 0, 2, 2, 2, 1, 2, 2, 2, 1, 2, 0, 2, 1, 1}) {
            AppEntity app = new AppEntity();
            app.setCacheSize(size * 1000L);
            count.getSystemApps().add(app);
        }
        // No assert follows, so the test passes as long as cacheCount does not throw.
        activity.cacheCount(count);
    }

    /** An interstitial video that loads, shows and closes. */
    @Implements(AdsManager.class)
    public static class ShownVideoAd {
        @Implementation
        protected void showInteractionVideoAd(String id, String placementId, Activity activity, int width, int height, IInteractionCallBack cb, boolean b) {
            // The callbacks are posted rather than called, so they fire in the order loaded,
            // shown, closed, and only when the test idles the main looper.
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> cb.OnAdLoaded(id));
            main.post(() -> cb.OnShow(id, 0));
            main.post(() -> cb.OnClose(id, 0));
        }
    }

    /**
     * instrumentedPackages lets Robolectric rewrite the ads library's classes, so the ShownVideoAd
     * shadow can replace showInteractionVideoAd.
     */
    @Test
    @Config(shadows = ShownVideoAd.class, instrumentedPackages = "com.pksmo.lib_ads")
    public void shownAdFillsTheListOnce() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Ads are switched on through the ConfigHelper singleton, and the finally block switches
        // them off again so later tests start with ads off.
        ConfigHelper.getInstance().setAdEnable(true);
        try {
            put("log/a.log", 3000);
            RubbishCleanScanActivity activity = Robolectric.buildActivity(RubbishCleanScanActivity.class).setup().get();
            waitFor(() -> activity.layout_bottom.getVisibility() == View.VISIBLE);
            // 11 s of extra looper time lets the posted ad callbacks and any delayed work run. The
            // row count must not change, so the list is filled only once.
            int rows = activity.mLstTreeView.getAdapter().getCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(rows, activity.mLstTreeView.getAdapter().getCount());
        } finally {
            ConfigHelper.getInstance().setAdEnable(false);
        }
    }
}
