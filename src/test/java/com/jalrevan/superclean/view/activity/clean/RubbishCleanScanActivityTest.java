package com.jalrevan.superclean.view.activity.clean;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.utils.common.FileSizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanScanActivityTest {

    public static File put(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap on a ButterKnife-bound view: its debounce flag is re-enabled on a looper that later tests no longer run. */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static int row(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((app.clean.ui.widget.tree.TreeNode) adapter.getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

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
        ShadowChoreographer.setPaused(true);
        UserData.setCacheScan(true);
        UserData.saveLaseCacheScanTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        install("com.example.game", "游戏", 0);
        install("com.example.map", "地图", 0);
        install("com.example.browser", "浏览器", ApplicationInfo.FLAG_SYSTEM);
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
        waitFor(() -> !"0".contentEquals(progress.getText()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("扫描中,请稍等。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        waitFor(() -> activity.layout_bottom.getVisibility() == View.VISIBLE);
        String[] total = FileSizeFormatter.format(40000 + 35000 + 20000 + 3000 + 5000 + 2000);
        assertEquals(total[0] + total[1], ((TextView) activity.tv_all_data.getChildAt(0)).getText() + "" + ((TextView) activity.tv_all_data.getChildAt(1)).getText());
        ListAdapter adapter = activity.mLstTreeView.getAdapter();
        for (String name : new String[]{"缓存垃圾", "系统缓存", "游戏", "应用缓存", "日志文件", "微信", "缩略图"}) row(adapter, name);

        adapter.getView(row(adapter, "缩略图"), null, activity.mLstTreeView).findViewById(R.id.iv_check).performClick();
        adapter.getView(row(adapter, "地图"), null, activity.mLstTreeView).findViewById(R.id.iv_check).performClick();
        click(activity.findViewById(R.id.clean_btn));
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RubbishCleaningScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(40000 + 20000 + 3000 + 5000, next.getLongExtra("junk_size", 0));
        assertTrue(next.getBooleanExtra("isCacheClean", false));
        assertFalse(log.exists());
        assertFalse(wxCache.exists());
        assertTrue(thumb.exists());
        assertTrue(keep.exists());
        assertFalse(appCache.exists());
        assertFalse(browserCache.exists());
        assertTrue(mapCache.exists());
    }
}
