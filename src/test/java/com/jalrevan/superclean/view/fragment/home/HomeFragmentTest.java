/*
 * Runs the whole main activity over a fake storage tree and checks its home screen: the junk total
 * and each card's size, the screen each row or card opens, how cleaning and returning update the
 * cards, and how the permission request leads to a scan. setUp grants storage permission unless
 * the method name starts with withoutPermission, writes sized files, builds the activity and waits
 * for its first scan to settle. tearDown takes the activity through destruction. Static helpers
 * write files, pump the main looper while background scans run and find views by their text, and
 * tap clicks as a user would and reports the next started screen.
 */
package com.jalrevan.superclean.view.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.clean.presenter.JunkScanPresenter;
import app.clean.utils.scan.TaskSuccessEvent;
import app.utils.common.FileSizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;
    @org.junit.Rule
    public org.junit.rules.TestName name = new org.junit.rules.TestName();
    /**
     * The pair that setUp grants to the application.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Creates the parent directories and sets the length without writing data, so the file reports
     * exactly size bytes; an existing file is resized to it.
     */
    static void put(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
    }

    /** Runs the main looper while the scan threads work, until done holds (or 30 s pass). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper's clock ahead 200 ms, running due messages, then sleeps
        // 50 ms of real time for worker threads; 600 rounds of 50 ms make the 30 s. Running out of
        // time is not itself a failure, so a later assertion reports it.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first TextView, in child order, whose whole text equals the
     * given text, or null when none matches.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row holding this text as a user would and returns the screen it started. */
    Intent tap(String text) {
        // From the matched text the loop climbs to the nearest ancestor with a click listener, the
        // view a user's touch on that label would reach.
        View view = find(main.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idling runs whatever the click posted before the started intent is read; the result is
        // null when the click started no screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Expected card text for a found size, e.g. found(2048) wraps the formatted 2048 bytes in the
     * found-junk wording.
     */
    static String found(long size) {
        return "发现" + FileSizeFormatter.formatSize(size) + "垃圾";
    }

    @Before
    public void setUp() throws Exception {
        // Methods named withoutPermission... run without storage permission, so the home screen
        // starts in its ask-before-scan state.
        if (!name.getMethodName().startsWith("withoutPermission")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // Registered with the shadow package manager before the activity is built, so the app sees
        // this package as installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        com.jalrevan.superclean.model.clean.CleanManager.getInstance(RuntimeEnvironment.getApplication()).cleanGroup();
        // Both cache-scan values are stored before the activity is built, so it reads them when it
        // starts.
        UserData.setCacheScan(true);
        UserData.saveLaseCacheScanTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        // The sizes drive every expected number: the 3000-byte log file is the counted junk, shown
        // as 3000 / 1024 = 2.9 KB, and the two .mp4 files of 9000 and 5000 bytes make the video
        // card's 14000.
        put("log/app.log", 3000);
        put("tencent/MicroMsg/Download/a.dat", 2048);
        put("Android/data/com.ss.android.ugc.aweme/v.mp4", 5000);
        put("Download/old.apk", 7000);
        put("Movies/m.mp4", 9000);
        put("DCIM/p.jpg", 4096);
        put("Music/s.mp3", 1500);
        put("Documents/d.pdf", 2500);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits until the junk state has left the scanning text and no view anywhere shows the
        // shared scanning-state string.
        await(() -> !text(main, R.id.tv_junk_state).equals("正在扫描…")
                && find(main.getWindow().getDecorView(), main.getString(R.string.common_scanning_state)) == null);
    }

    @org.junit.After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so it does not keep running into the
        // next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void rescanWhileTasksReportKeepsRunning() throws Exception {
        // A presenter bound to a separate plain activity; setHeadVisible(true) is the main-thread
        // call that a permission grant would make.
        JunkScanPresenter presenter = new JunkScanPresenter(Robolectric.buildActivity(Activity.class).setup().get());
        presenter.setHeadVisible(true);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicBoolean stop = new AtomicBoolean();
        // a task's finish handled on its worker thread while a permission grant rescans on the main thread
        Thread worker = new Thread(() -> {
            // deepSuccess runs in a tight loop on the worker until stop is set, and any throwable
            // is kept so the test can fail on it.
            try {
                while (!stop.get()) presenter.deepSuccess(new TaskSuccessEvent(-108));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        // Up to 100 main-thread calls, ending early once the worker has failed.
        for (int i = 0; i < 100 && failure.get() == null; i++) presenter.setHeadVisible(true);
        stop.set(true);
        worker.join();
        // let the started tasks and their events end before the next test: a worker thread that has
        // not begun its task yet counts as idle, so the pool and the main looper must stay quiet
        // for several checks in a row
        ThreadPoolExecutor tasks = ReflectionHelpers.getField(com.jalrevan.superclean.utils.CleanManager.getInstance(main), "executor");
        shadowOf(Looper.getMainLooper()).idle();
        // completed starts at -1, which no real count equals, so the first check is never quiet. A
        // check is quiet only with no active task, the same completed count as the previous check
        // and an idle main looper, and five quiet checks in a row end the wait.
        long[] completed = {-1};
        int[] quietChecks = {0};
        await(() -> {
            long now = tasks.getCompletedTaskCount();
            boolean quiet = tasks.getActiveCount() == 0 && now == completed[0] && shadowOf(Looper.getMainLooper()).isIdle();
            completed[0] = now;
            quietChecks[0] = quiet ? quietChecks[0] + 1 : 0;
            return quietChecks[0] >= 5;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Null means deepSuccess never threw while the rescans ran beside it.
        assertNull(failure.get());
    }

    @Test
    public void homeShowsSizesFoundOnStorage() {
        // The 3000 counted bytes format as 2.9 in KB.
        assertEquals("2.9", text(main, R.id.tv_junk_size));
        assertEquals("KB", text(main, R.id.tv_junk_unit));
        assertEquals("扫描完成，建议清理", text(main, R.id.tv_junk_state));
        // Each card matches the files from setUp; the video card counts both .mp4 files, 9000 +
        // 5000 = 14000, while the short-video card counts only the 5000 under Android/data.
        assertEquals(found(2048), text(main, R.id.tv_wx_clean_des));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wx_clean_warn).getVisibility());
        assertEquals(found(5000), text(main, R.id.tv_short_video_clean_des));
        assertEquals(found(7000), text(main, R.id.tv_unused_apk_clean_des));
        assertEquals(found(14000), text(main, R.id.tv_video_clean_des));
        assertEquals(found(4096), text(main, R.id.tv_image_clean_des));
        assertEquals(found(1500), text(main, R.id.tv_audio_clean_des));
        assertEquals(found(2500), text(main, R.id.tv_doc_clean_des));
    }

    /**
     * Set on the main thread when a delete task reports its end; the test stays registered with
     * the bus only while it waits for this.
     */
    private app.clean.utils.scan.TaskDeleteEvent deleted;

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeleted(app.clean.utils.scan.TaskDeleteEvent event) {
        deleted = event;
    }

    @Test
    public void clearDeletesTheCountedJunkAndOpensCleaningScreen() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The clear button starts the cleaning screen, passing the 3000 counted bytes and their
        // 2.9KB text.
        Intent intent = tap("一键清理");
        assertEquals("com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity", intent.getComponent().getClassName());
        assertEquals(3000, intent.getLongExtra("junk_size", 0));
        assertEquals("2.9KB", intent.getStringExtra("rubbish_clean_text_size"));
        // waits for the delete task's end to be delivered, so no event of it is left for a later test
        await(() -> deleted != null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Only the counted junk is removed: the log file is gone while the movie remains.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "log/app.log").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Movies/m.mp4").exists());
    }

    @Test
    public void rowsCardsAndFooterOpenTheirScreens() {
        // Each label is paired with the class-name suffix, under view.activity, of the screen that
        // tapping it must start; the label also serves as the assertion message.
        String[][] rows = {{"安全检测", "optimization.SafetyTestActivity"}, {"省电优化", "optimization.SavePowerActivity"},
                {"卡顿优化", "optimization.LagSlowActivity"}, {"手机加速", "optimization.BoostActivity"},
                {"手机降温", "optimization.CpuNormalActivity"}, {"手机杀毒", "optimization.VirusScanActivity"},
                {"意见反馈", "mine.CustomerServiceActivity"}, {"设置", "SettingActivity"},
                {"微信专清", "optimization.WxinCleanActivity"}, {"无用安装包", "optimization.ApkManagerActivity"},
                {"视频清理", "clean.VideoCleanerActivity"}, {"图片清理", "clean.ImageCleanerActivity"},
                {"音频清理", "clean.AudioCleanerActivity"}, {"文档清理", "clean.DocCleanerActivity"}};
        for (String[] row : rows) {
            assertEquals(row[0], "com.jalrevan.superclean.view.activity." + row[1], tap(row[0]).getComponent().getClassName());
        }
        View list = main.findViewById(R.id.rv_home);
        // The list card's parent holds the listener that starts the short-video screen directly.
        View card = find(list, "短视频清理");
        ((View) card.getParent()).performClick();
        assertEquals("com.jalrevan.superclean.view.activity.optimization.ShortVideoCleanActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The short-video card asks for Android/data access first (Android 11+).
        assertEquals(null, tap("短视频清理"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog starts the system's document-tree picker.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权").performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void cleaningMovesTheWarningToTheNextCard() {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        // Before any cleaning, the short-video card shows no warning while the wx card does.
        assertEquals(View.GONE, main.findViewById(R.id.tv_short_video_clean_warn).getVisibility());
        // A refresh event with 104 and the wx card's 2048 bytes empties that card and hides its
        // warning, and the short-video and video cards then both show one.
        bus.post(new com.jalrevan.superclean.model.events.EventRefreshCleanFunction(104, 99, 2048));
        assertEquals("暂无垃圾", text(main, R.id.tv_wx_clean_des));
        assertEquals(View.GONE, main.findViewById(R.id.tv_wx_clean_warn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_short_video_clean_warn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_video_clean_warn).getVisibility());
        // The event with 108 and the video card's 14000 bytes empties that card and puts the
        // warning on the image card.
        bus.post(new com.jalrevan.superclean.model.events.EventRefreshCleanFunction(108, 99, 14000));
        assertEquals("暂无垃圾", text(main, R.id.tv_video_clean_des));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_image_clean_warn).getVisibility());
    }

    @Test
    public void returningHomeShowsWhatOtherScreensChanged() {
        // The boost-needed label shows while no boost is recorded.
        assertEquals(View.VISIBLE, find(main.getWindow().getDecorView(), "需加速").getVisibility());
        // Changes made while away: deleting the 9000-byte movie leaves 5000 for the video card,
        // and a fresh boost time with number 25 swaps the label for the boosted text.
        new File(Environment.getExternalStorageDirectory(), "Movies/m.mp4").delete();
        UserData.saveLaseBoostTime(System.currentTimeMillis());
        UserData.setBoostNumb("25");
        // Pause then resume stands for coming back to the screen, which makes it refresh its
        // cards.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(found(5000), text(main, R.id.tv_video_clean_des));
        assertTrue(find(main.getWindow().getDecorView(), "已加速25%") != null);
        assertEquals(View.GONE, find(main.getWindow().getDecorView(), "需加速").getVisibility());
    }

    @Test
    public void mainScreenHasHomeAndCleanTabs() {
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("清理", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Selecting tab 1 moves the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void withoutPermissionAFileCardAsksOnceThenTheCardsScan() throws Exception {
        // Without permission the cards ask for a tap, and tapping one starts the system permission
        // request.
        assertEquals("点击授权后扫描", text(main, R.id.tv_video_clean_des));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap("视频清理").getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant happens first, then the result is delivered with both codes 0,
        // PERMISSION_GRANTED, as the system would report it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // Waits until the doc card reports found junk; the video card then shows 14000 and the
        // fragment's isRequest flag is set.
        await(() -> text(main, R.id.tv_doc_clean_des).startsWith("发现"));
        assertEquals(found(14000), text(main, R.id.tv_video_clean_des));
        assertTrue(((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).isRequest);
    }
}
