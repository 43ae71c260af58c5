/*
 * Exercises the file-cleaning screens against files written to external storage with
 * ManagerScreensTest's helpers. The screens are large files, a messaging app's folders, the APK
 * manager, pick-and-delete and short-video clean. Each test writes files, starts a screen and
 * waits with await until its RecyclerView shows the expected rows. It then reads row texts with
 * texts, taps rows and buttons, and confirms the delete dialog with confirmDialog. Finally it
 * checks which files are gone and what the next started intent carries. Most cleans end on
 * RubbishCleaningScanActivity or CleanOffActivity with the cleaned size.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.BaseItem;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.CleanFileEntity;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;
import com.jalrevan.superclean.model.events.LargeScanEvent;
import com.jalrevan.superclean.view.activity.clean.RubbishCleaningScanActivity;
import com.jalrevan.superclean.view.adapter.CleanCustomAdapter;

import app.util.scan.DeepScanFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.await;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.file;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.later;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.next;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.page;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.sortBySize;
import static com.jalrevan.superclean.view.activity.optimization.ManagerScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** APK manager, large files, WeChat/QQ, pick-and-delete and short-video clean on files put on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CleanScreensTest {
    /**
     * Runs ManagerScreensTest's enableClicks before every test, on a throwaway instance.
     */
    @Before
    public void enableClicks() {
        new ManagerScreensTest().enableClicks();
    }

    /**
     * 1048576 bytes. The product is computed in int and then widened, which fits.
     */
    private static final long MB = 1024 * 1024;

    /**
     * Taps OK on the most recent dialog, so it must follow the tap that opened that dialog.
     */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void largeFilesListedOpenedAndCleaned() throws Exception {
        // Three files are above the size cut, and the scan leaves out the 1 MB one. The listed
        // size is 11+12+15 = 38 MB, shown as "38.0MB".
        File video = file("Movies/big.mp4", 11 * MB);
        File doc = file("Documents/big.pdf", 12 * MB);
        File small = file("Movies/small.mp4", MB);
        File zip = file("Download/big.zip", 15 * MB);
        LargeFileCleanActivity activity = Robolectric.setupActivity(LargeFileCleanActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four rows: a hidden ad row first, then one row per type found.
        await(() -> list.getChildCount() == 4);
        assertEquals("38.0MB", ((TextView) activity.findViewById(R.id.tv_deep_size)).getText().toString());
        assertEquals(Arrays.asList("视频", "文档", "安装包及压缩包"), texts(list, R.id.tv_deep_title));
        list.getChildAt(0).performClick(); // the (hidden) ad row opens nothing
        assertNull(next(activity));
        // Row 2 is the document group. The screen hands its files over through UserData, so the
        // stored item info names big.pdf.
        list.getChildAt(2).performClick();
        Intent open = next(activity);
        assertEquals(CleanFileActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(UserData.getAppItemInfo(activity).contains("big.pdf"));
        activity.findViewById(R.id.tv_clean_all).performClick();
        // Clean all asks for confirmation, and only after OK are the three large files deleted.
        confirmDialog();
        await(() -> !video.exists() && !doc.exists() && !zip.exists());
        assertTrue(small.exists());
        await(() -> activity.isFinishing());
        Intent done = next(activity);
        assertEquals(CleanOffActivity.class.getName(), done.getComponent().getClassName());
        // The cleaned total is passed on as the "result_theme" text.
        assertEquals("38.0MB", done.getStringExtra("result_theme"));
    }

    @Test
    public void largeFileEventsOfOneTypeShareOneRow() throws Exception {
        file("Movies/a.mp4", 11 * MB);
        LargeFileCleanActivity activity = Robolectric.setupActivity(LargeFileCleanActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows: the ad row and the video row.
        await(() -> list.getChildCount() == 2);
        File more = file("Movies/b.mp4", 12 * MB);
        // The event uses the screen's own taskId, read by reflection, so it belongs to the running
        // scan.
        int task = ReflectionHelpers.getField(activity, "taskId");
        EventBus.getDefault().post(new LargeScanEvent(task, "video", List.of(new BaseItem("b.mp4", more.getPath(), "video", 12 * MB)), 12 * MB));
        later(10);
        // The second video joins the existing video row: still one title, and the count is now two
        // files.
        assertEquals(List.of("视频"), texts(list, R.id.tv_deep_title));
        assertEquals(List.of("2个文件"), texts(list, R.id.tv_deep_count));
    }

    @Test
    public void wechatGroupsOpenedAndCleaned() throws Exception {
        // The image and voice files under the messaging app's folders count. The file in the other
        // receive folder does not.
        File image = file("tencent/MicroMsg/WeiXin/a.jpg", 3000);
        File voice = file("Android/data/com.tencent.mm/MicroMsg/b.mp3", 2000);
        File qq = file("tencent/QQfile_recv/c.jpg", 1000);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WxinCleanActivity.class).putExtra("title", "微信专清");
        WxinCleanActivity activity = Robolectric.buildActivity(WxinCleanActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_deep_view);
        await(() -> list.getChildCount() == 3);
        // 3000+2000 = 5000 bytes, and 5000/1024 ≈ 4.88, shown as "4.9KB".
        assertEquals("4.9KB", ((TextView) activity.findViewById(R.id.tv_deep_size)).getText().toString());
        assertEquals(Arrays.asList("图片", "音频"), texts(list, R.id.tv_deep_title));
        list.getChildAt(0).performClick(); // the (hidden) ad row opens nothing
        assertNull(next(activity));
        list.getChildAt(1).performClick();
        // The group's screen is started with the same title extra.
        assertEquals("微信专清", next(activity).getStringExtra("title"));
        // Moves the looper 1600 ms ahead before the clean-all tap, the same wait that hides the
        // scan overlay in the APK test.
        later(1600);
        activity.findViewById(R.id.tv_clean_all).performClick();
        await(() -> activity.isFinishing());
        assertFalse(image.exists() || voice.exists());
        // The other app's file survives the clean.
        assertTrue(qq.exists());
        Intent result = next(activity);
        assertEquals(RubbishCleaningScanActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("function_int", 0));
        // function_int is 7 here, and junk_size is the 5000 bytes deleted.
        assertEquals(5000L, result.getLongExtra("junk_size", 0));
    }

    @Test
    public void wechatClosedAdWithNoGroupsLeavesAnInertRow() throws Exception {
        // A .dat file under this folder matches no group, so only the ad row appears.
        file("tencent/MicroMsg/a.dat", 1000);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WxinCleanActivity.class).putExtra("title", "微信专清");
        WxinCleanActivity activity = Robolectric.buildActivity(WxinCleanActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_deep_view);
        await(() -> list.getChildCount() == 1);
        // the ad SDK reports the ad row closed by the user
        CleanCustomAdapter.OnItemCheckListener ad = ReflectionHelpers.getField(list.getAdapter(), "listener");
        // A null item at position 0 reports the ad row as closed. Afterwards, tapping the leftover
        // row still opens nothing.
        ad.onItemChecked(null, 0);
        later(10);
        list.getChildAt(0).performClick();
        assertNull(next(activity));
    }

    @Test
    public void wechatTickerStopsOnEmptyPathList() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WxinCleanActivity.class).putExtra("title", "QQ专清");
        WxinCleanActivity activity = Robolectric.buildActivity(WxinCleanActivity.class, start).setup().get();
        later(3000); // the ticker has counted its paths down to 0
        // With the path list emptied, message 2 makes the ticker tick once more over no paths.
        activity.cachePath.clear();
        activity.mHandler.sendEmptyMessage(2);
        later(1000);
        // The label keeps the generic scanning text instead of showing a file name.
        assertEquals("正在扫描QQ，请耐心等待", ((TextView) activity.findViewById(R.id.tv_scan_filename)).getText().toString());
    }

    @Test
    public void pickAndDeleteCheckedFiles() throws Exception {
        File keep = file("Movies/keep.mp4", 4096);
        File gone = file("Movies/gone.mp4", 2048);
        List<BaseItem> items = Arrays.asList(new BaseItem("keep.mp4", keep.getPath(), "video", 4096),
                new BaseItem("gone.mp4", gone.getPath(), "video", 2048));
        // The screen reads its items from the stored CleanFileEntity JSON, the same place the
        // large-file screen writes to. 4096+2048 = 6144 bytes, or "6.0KB".
        UserData.setAppItemInfo(RuntimeEnvironment.getApplication(), new Gson().toJson(new CleanFileEntity(items, "视频", "", "6.0KB")));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanFileActivity.class)
                .putExtra("title", "大文件清理").putExtra("function_int", 1);
        CleanFileActivity activity = Robolectric.buildActivity(CleanFileActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView clean = activity.findViewById(R.id.tv_clean);
        // Clean with nothing selected only shows the "choose files to delete" toast.
        clean.performClick();
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cb_all_selected).performClick();
        later(10);
        assertEquals("删除 6.0KB", clean.getText().toString());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selected)).setChecked(false);
        // Unchecking row 0 drops its 4096 bytes and leaves 2048, "2.0KB". It also clears
        // select-all.
        assertEquals("删除 2.0KB", clean.getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_all_selected)).isChecked());
        // Tapping a row opens the file with an ACTION_VIEW intent.
        list.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, next(activity).getAction());
        clean.performClick();
        confirmDialog();
        await(() -> activity.isFinishing());
        assertTrue(keep.exists() && !gone.exists());
        Intent result = next(activity);
        assertEquals(RubbishCleaningScanActivity.class.getName(), result.getComponent().getClassName());
        // function_int 1 comes back from the start intent, and junk_size counts only the deleted
        // file.
        assertEquals(1, result.getIntExtra("function_int", 0));
        assertEquals(2048L, result.getLongExtra("junk_size", 0));
    }

    public static class Refresh {
        EventRefreshCleanFunction event;

        @Subscribe
        public void on(EventRefreshCleanFunction e) {
            event = e;
        }
    }

    @Test
    public void shortVideosGroupedCheckedAndCleaned() throws Exception {
        // 3000 bytes go under one short-video app's cache and 1000 under another app's data
        // folder, so each app gets its own row.
        File douyin = file("Android/data/com.ss.android.ugc.aweme/cache/a.mp4", 3000);
        File kuaishou = file("Android/data/com.smile.gifmaker/b.mp4", 1000);
        Refresh refresh = new Refresh();
        EventBus.getDefault().register(refresh);
        ActivityController<ShortVideoCleanActivity> screen = Robolectric.buildActivity(ShortVideoCleanActivity.class).create();
        EventBus.getDefault().post(new DeepScanFinishEvent(Integer.MAX_VALUE)); // another task ends before this scan starts
        // The rest of the lifecycle then runs the screen's own scan, which the stray finish event
        // posted earlier must not have ended.
        ShortVideoCleanActivity activity = screen.start().postCreate(null).resume().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        // 4000 bytes / 1024 ≈ 3.91, shown as "3.9KB". There is no ad row here, so the list has two
        // children.
        assertEquals("3.9KB", ((TextView) activity.findViewById(R.id.tv_deep_size)).getText().toString());
        assertEquals(Arrays.asList("(抖音)1个文件", "(快手)1个文件"), texts(list, R.id.tv_title));
        later(1600);
        // The screen stays open after the scan overlay hides.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_scan).getVisibility());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selected)).setChecked(true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_selected)).setChecked(true);
        later(10);
        // With both rows checked the total is 4000 bytes, "3.9KB". With the second unchecked, 3000
        // remain, "2.9KB" (3000/1024 ≈ 2.93).
        assertEquals("清理 3.9KB", ((TextView) activity.findViewById(R.id.tv_select_size)).getText().toString());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_selected)).setChecked(false);
        later(10);
        assertEquals("清理 2.9KB", ((TextView) activity.findViewById(R.id.tv_select_size)).getText().toString());
        activity.findViewById(R.id.layout_clean).performClick();
        confirmDialog();
        await(() -> activity.isFinishing());
        EventBus.getDefault().unregister(refresh);
        assertTrue(!douyin.exists() && kuaishou.exists());
        assertEquals(RubbishCleaningScanActivity.class.getName(), next(activity).getComponent().getClassName());
        // The refresh event reports function 106 and only the 3000 bytes cleaned.
        assertEquals(106, refresh.event.getFunctionId());
        assertEquals(3000L, refresh.event.getFileSize());
    }

    @Test
    public void apkManagerSplitsDeletesAndInstalls() throws Exception {
        // a.apk in Download and b.apk at the storage root are both found. Neither is an installed
        // package, so all 3072 bytes ("3.0KB") fall under the uninstalled tab, and the installed
        // tab shows 0B.
        File a = file("Download/a.apk", 2048);
        File b = file("b.apk", 1024);
        ApkManagerActivity activity = Robolectric.setupActivity(ApkManagerActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("未安装(3.0KB)", tabs.getTabAt(1).getText().toString());
        assertEquals("已安装(0B)", tabs.getTabAt(0).getText().toString());
        later(1600);
        // After 1600 ms the scan overlay is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_scan).getVisibility());
        tabs.getTabAt(1).select();
        later(10);
        // page returns the RecyclerView of tab 1.
        RecyclerView list = page(activity, 1);
        sortBySize(activity);
        // After sortBySize, the larger a.apk (2048 bytes) comes before b.apk (1024 bytes). Names
        // end in a space.
        assertEquals(List.of("a.apk ", "b.apk "), texts(list, R.id.tv_name));
        activity.findViewById(R.id.iv_search).performClick();
        ((TextView) activity.findViewById(R.id.et_search)).setText("B.");
        // The "B." query set above matches b.apk regardless of case.
        later(10);
        assertEquals(List.of("b.apk "), texts(list, R.id.tv_name));
        ((TextView) activity.findViewById(R.id.et_search)).setText("");
        later(10);
        // Clearing the search brings both files back, and sorting again restores the order.
        sortBySize(activity);
        assertEquals(List.of("a.apk ", "b.apk "), texts(list, R.id.tv_name));
        list.getChildAt(1).findViewById(R.id.tv_install).performClick();
        // Install opens the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", next(activity).getType());
        // The row action deletes a.apk without a dialog and drops its row.
        list.getChildAt(0).findViewById(R.id.tv_action).performClick();
        later(10);
        assertTrue(!a.exists() && b.exists());
        assertEquals(List.of("b.apk "), texts(list, R.id.tv_name));
    }

    @Test
    public void apkManagerWithNoApkGoesToCleaningScreen() throws Exception {
        // With no APK on storage, the screen moves on to the cleaning screen by itself.
        ApkManagerActivity activity = Robolectric.setupActivity(ApkManagerActivity.class);
        await(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() == 2);
        later(1600);
        Intent result = next(activity);
        assertEquals(RubbishCleaningScanActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(8, result.getIntExtra("function_int", 0));
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0L, result.getLongExtra("junk_size", -1));
        assertTrue(activity.isFinishing());
    }
}
