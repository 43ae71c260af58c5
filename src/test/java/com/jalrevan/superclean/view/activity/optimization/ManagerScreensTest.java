/*
 * Gives shared static helpers and two tests of the app manager screen. file() makes a sparse file
 * of a set length on external storage. install() registers a package whose sourceDir is such a
 * file, so file length sets the app's size and firstInstallTime sets its install order. await()
 * and later() drive the main looper in real and simulated time. texts(), page() and sortBy() read
 * and operate the UI. The first test checks sorting, search, uninstall and app details across the
 * three tabs, and the second checks the usage-access prompt.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.jdql.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app manager, started as a user would, on apps put on the device; helpers for the other screens. */
@RunWith(RobolectricTestRunner.class)
public class ManagerScreensTest {

    /** A ButterKnife click at the end of an earlier test leaves its clicks switched off. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Returns a file of exactly size bytes. setLength extends it without writing data; for
     * example, size 4096 gives a file that the list later shows as "4.0KB".
     */
    static File file(String path, long size) throws Exception {
        // FileProvider keeps the storage root of an earlier test's device in a static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The path is relative to the external storage root, for example "apps/com.test.beta.apk".
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs returns false when the folder already exists; the result is not checked, so
        // several files can share one folder.
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    /** Runs the main looper until the background scan's events have made done() true. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s in all, so background threads
        // get real time to post their results to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails if done() is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    static void later(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of view id in each row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows currently attached as children are read, in on-screen order, so rows scrolled
        // off are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows without the view id are skipped rather than failing.
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Sorts by size through the sort popup, as a user does. */
    static void sortBySize(Activity activity) {
        sortBy(activity, R.id.tv_sort_3);
    }

    /** Picks a popup entry: tv_sort_1 time, tv_sort_3 size. */
    static void sortBy(Activity activity, int entry) {
        // The sort button opens a PopupWindow, which the shadow application records as its latest
        // popup; the entry is looked up inside that popup's content.
        activity.findViewById(R.id.sort).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        later(10);
    }

    static Intent next(Activity activity) {
        // Each call removes and returns the next recorded started intent, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The label is given as nonLocalizedLabel so the list can show it without resources, and size
     * goes through the apk file made by file().
     */
    private static void install(String pkg, String label, long installTime, long size) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = file("apps/" + pkg + ".apk", size).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Picks the pager child whose left edge sits at index times the pager width. Child order need
     * not match page order; with a width of 1080, page 2 is the child at left 2160.
     */
    static RecyclerView page(Activity activity, int index) {
        ViewGroup pager = activity.findViewById(R.id.activity_appmanager_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            // pages are laid out side by side
            if (list.getLeft() == index * pager.getWidth()) return list;
        }
        // Thrown when no child sits at that offset, for example a page the pager has not created.
        throw new AssertionError("no page " + index);
    }

    @Test
    public void appManagerListsSortsSearchesAndUninstalls() throws Exception {
        // Alpha is newer (2000 against 1000) but smaller (1024 against 4096), so sorting by size
        // and by time give opposite orders.
        install("com.test.alpha", "Alpha", 2000, 1024);
        install("com.test.beta", "Beta", 1000, 4096);
        // "tab" 2 names the apk_files page: the APK files on storage
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent().putExtra("tab", 2)).setup();
        AppManagerActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tabs appear only after the background scan, so the test waits for all three.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("安装包", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The apk named after beta's package, under apps/, shows on the storage page with a
        // trailing space in its name text.
        assertTrue(texts(page(activity, 2), R.id.tv_name).contains("com.test.beta.apk "));
        tabs.getTabAt(0).select();
        later(10);
        RecyclerView list = page(activity, 0);
        sortBySize(activity);
        List<String> names = texts(list, R.id.tv_name);
        assertTrue(names.indexOf("Beta") < names.indexOf("Alpha"));
        // 4096 bytes is shown as "4.0KB".
        assertEquals("4.0KB", texts(list, R.id.tv_size).get(names.indexOf("Beta")));
        activity.findViewById(R.id.iv_search).performClick();
        ((TextView) activity.findViewById(R.id.et_search)).setText("a");
        // Runs the tasks the text change posted so the filter is applied before reading.
        later(10);
        names = texts(list, R.id.tv_name); // the search keeps the size order
        // Both labels contain "a", so both stay, still in size order.
        assertTrue(names.indexOf("Beta") < names.indexOf("Alpha"));
        sortBy(activity, R.id.tv_sort_1);
        names = texts(list, R.id.tv_name); // Alpha is the newer install
        assertTrue(names.indexOf("Alpha") < names.indexOf("Beta"));
        ((TextView) activity.findViewById(R.id.et_search)).setText("alp");
        later(10);
        // "alp" is in Alpha's label and package name but in neither of Beta's.
        assertEquals(List.of("Alpha"), texts(list, R.id.tv_name));
        list.getChildAt(0).findViewById(R.id.tv_action).performClick();
        Intent uninstall = next(activity);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.alpha", uninstall.getDataString());
        // The shadow package manager does not act on the delete intent, so the test removes the
        // package itself.
        shadowOf(activity.getPackageManager()).deletePackage("com.test.alpha");
        // Pausing and resuming stands for returning from the uninstall screen; the list must
        // reload on resume to drop the removed app.
        controller.pause().resume();
        later(10);
        // Beta is still filtered out by "alp" and Alpha is gone, so no rows are left.
        assertEquals(List.of(), texts(list, R.id.tv_name));
        tabs.getTabAt(1).select();
        later(10);
        page(activity, 1).getChildAt(0).findViewById(R.id.tv_action).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(activity).getAction());
    }

    @Test
    public void appManagerAsksForUsageAccess() {
        Activity app = Robolectric.setupActivity(Activity.class);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_IGNORED for this uid and package means usage access is not granted, which makes the
        // screen show its prompt dialog on start.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(activity).getAction());
    }
}
