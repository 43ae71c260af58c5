/*
 * Tests the file cleaner screens end to end. Documents, images, downloads and audio are written to
 * emptied external storage, and the cleaner activity's media scan fills its tabs. Rows are checked
 * and deleted through the confirmation dialog, and images pass through the recycle bin and back.
 * The static helpers form one path: put creates files, start builds an activity and idles, tabs
 * waits for the scan, find picks the visible list, check ticks a row and confirm presses OK on the
 * latest dialog. Other tests cover the preview screen, rebuilding after process death and expiry
 * of bin entries.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.CleanObjectGroup;
import com.jalrevan.superclean.model.clean.utils.CleanFileRubbishManager;
import com.jalrevan.superclean.view.activity.preview.FilePreviewActivity;
import com.jalrevan.superclean.view.adapter.preview.FilePreviewFragmentStatePagerAdapter;
import com.jalrevan.superclean.view.fragment.preview.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileCleanerTest {

    @Before
    public void emptyStorage() {
        // Runs before each test so files from an earlier test never show up in a scan.
        clear(Environment.getExternalStorageDirectory());
    }

    static void clear(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a plain file or on error. Children are cleared before each
        // delete, since a folder must be empty to be deleted.
        for (File child : children == null ? new File[0] : children) {
            clear(child);
            child.delete();
        }
    }

    static File put(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the length on disk equals size.
            out.write(new byte[size]);
        }
        return file;
    }

    static <T extends Activity> T start(Class<T> cls, String key, int value) {
        T activity = Robolectric.buildActivity(cls, new Intent().putExtra(key, value)).setup().get();
        // Idles once so work posted during setup runs before the caller looks at views.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the media scan (its own thread) end and its answer reach the screen. */
    static TabLayout tabs(Activity activity) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Waits up to 200 rounds of 20 ms, about 4 seconds, for the first tab; the layout is
        // returned even if it is still empty.
        for (int i = 0; i < 200 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return tabs;
    }

    static RecyclerView find(View view) {
        // isShown skips lists on pages the view pager keeps off screen, so the visible page's list
        // is returned.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void check(RecyclerView list, int row) {
        // row indexes laid-out children, not adapter positions, so the row must be on screen.
        list.getChildAt(row).findViewById(R.id.iv_check).performClick();
        idle();
    }

    static void confirm() {
        // Assumes the confirmation dialog is the most recently created dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void docCleanerGroupsSelectsAndDeletes() throws Exception {
        File a = put("Documents/a.txt", 1000);
        File b = put("Documents/b.pdf", 3000);
        File c = put("c.doc", 500);
        put("Pictures/p.jpg", 700);
        DocCleanerActivity activity = start(DocCleanerActivity.class, BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 17);
        TabLayout tabs = tabs(activity);
        // The jpg is not a document. The tabs are all, the Documents folder and other.
        // 1000+3000+500 = 4500 B shows as 4.4KB at 1024 bytes per KB, 4000 B shows as 3.9KB, and
        // c.doc at the storage root counts as other.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部(4.4KB)", tabs.getTabAt(0).getText().toString());
        assertEquals("Documents(3.9KB)", tabs.getTabAt(1).getText().toString());
        assertEquals("其他(500B)", tabs.getTabAt(2).getText().toString());
        // Nothing is checked yet, so the delete button starts disabled.
        assertFalse(activity.findViewById(R.id.clean_btn).isEnabled());

        RecyclerView list = find(activity.findViewById(R.id.viewpager));
        assertEquals(3, list.getAdapter().getItemCount());
        check(list, 0);
        check(list, 1);
        // Rows 0 and 1 together select 4000 B, shown as 3.9KB, so the test expects a.txt and b.pdf
        // in those rows.
        assertEquals("删除 3.9KB", text(activity, R.id.clean_btn));
        activity.findViewById(R.id.clean_btn).performClick();
        assertEquals("确定删除选中的文件吗？删除后文件将无法恢复。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm();
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        // After deletion, the list, the button total and the tab labels all reflect the remaining
        // 500 B, and the emptied Documents tab stays with 0B.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("删除 0B", text(activity, R.id.clean_btn));
        assertEquals("全部(500B)", tabs.getTabAt(0).getText().toString());
        assertEquals("Documents(0B)", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void imagesGoToRecycleBinAndComeBack() throws Exception {
        File p1 = put("Pictures/p1.jpg", 2000);
        File p2 = put("Pictures/p2.jpg", 1000);
        ImageCleanerActivity cleaner = start(ImageCleanerActivity.class, BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 13);
        assertEquals("全部(2.9KB)", tabs(cleaner).getTabAt(0).getText().toString());
        cleaner.findViewById(R.id.sort).performClick();
        // Picks the first sort option from the popup; the test then expects p1.jpg in row 0.
        shadowOf(cleaner.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sort_1).performClick();
        idle();
        RecyclerView list = find(cleaner.findViewById(R.id.viewpager));
        assertEquals("p1.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        check(list, 0);
        cleaner.findViewById(R.id.clean_btn).performClick();
        confirm();
        // After the first deletion, row 0 holds p2.
        check(list, 0);
        cleaner.findViewById(R.id.clean_btn).performClick();
        // the second confirmation says only that the files can be restored
        assertEquals("删除的文件将移入图片回收站，可在回收站中恢复。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip).getVisibility());
        confirm();
        // Both files are gone from their folder and are expected in the recycle bin of type 1.
        assertFalse(p1.exists());
        assertFalse(p2.exists());
        assertEquals(0, list.getAdapter().getItemCount());

        ImageRecycleActivity bin = start(ImageRecycleActivity.class, ImageRecycleActivity.EXTRA_RUBBISH_TYPE, 1);
        list = find(bin.findViewById(R.id.fragment_container));
        // The bin opened with rubbish type 1 shows both images; checked together, 3000 B shows as
        // 2.9KB.
        assertEquals(2, list.getAdapter().getItemCount());
        check(list, 0);
        check(list, 1);
        assertEquals("删除 2.9KB", text(bin, R.id.clean_btn));
        list.getChildAt(0).performClick(); // not on storage: toggles instead of opening the preview
        idle();
        // Row 0 was toggled off by the tap above, so only one image is restored. Which one depends
        // on the bin's order, hence the exclusive-or.
        bin.findViewById(R.id.tv_recovery).performClick();
        idle();
        assertTrue(p2.exists() ^ p1.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        check(list, 0);
        // Deleting the last entry empties the bin, hides its menu and sort button and leaves no
        // rows in its table, while the restored file stays.
        bin.findViewById(R.id.clean_btn).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, bin.findViewById(R.id.ll_recycle_menu).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.sort).getVisibility());
        assertTrue(CleanFileRubbishManager.getInstance(bin).queryTbFileRubbish(1).isEmpty());
        assertTrue(p2.exists() ^ p1.exists());
    }

    @Test
    public void previewDeletesSelectsAndReturns() throws Exception {
        File a = put("Download/a.txt", 100);
        File b = put("Download/b.txt", 300);
        DownLoadCleanerActivity cleaner = start(DownLoadCleanerActivity.class, "from_source", 1);
        tabs(cleaner);
        RecyclerView list = find(cleaner.findViewById(R.id.viewpager));
        list.getChildAt(0).performClick();
        // Tapping a row opens the preview for a result. The recorded intent is reused to build the
        // preview, since Robolectric does not start it.
        Intent intent = shadowOf(cleaner).getNextStartedActivityForResult().intent;
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        idle();
        String first = text(preview, R.id.file_title_des);
        // The position is shown as current/total, counting from 1.
        assertEquals("1/2", text(preview, R.id.file_current_pos));
        preview.findViewById(R.id.rl_delete).performClick();
        confirm();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/" + first).exists());
        assertTrue(a.exists() ^ b.exists());
        // the page stays at 0, now showing the other file
        assertEquals(a.exists() ? "a.txt" : "b.txt", text(preview, R.id.file_title_des));
        // The cleaner's list shrank before any result was delivered, so the preview and the
        // cleaner share in-process data.
        assertEquals(1, list.getAdapter().getItemCount());
        preview.findViewById(R.id.rl_select).performClick();
        assertEquals("已选", text(preview, R.id.select_file));
        preview.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The result is handed to the cleaner by hand with the same request intent; its button
        // then sums only the file selected in the preview.
        shadowOf(cleaner).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        idle();
        assertEquals("删除 " + (a.exists() ? "100B" : "300B"), text(cleaner, R.id.clean_btn));
    }

    @Test
    public void screensRebuiltAfterProcessDeath() throws Exception {
        put("Download/a.txt", 100);
        ActivityController<DownLoadCleanerActivity> cleaner = Robolectric.buildActivity(DownLoadCleanerActivity.class).setup();
        tabs(cleaner.get());
        find(cleaner.get().findViewById(R.id.viewpager)).getChildAt(0).performClick();
        Intent intent = shadowOf(cleaner.get()).getNextStartedActivityForResult().intent;
        ActivityController<FilePreviewActivity> preview = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup();
        idle();
        Bundle previewState = new Bundle(), cleanerState = new Bundle();
        // Both screens are stopped and their state saved as the system would before killing the
        // process.
        preview.pause().stop().saveInstanceState(previewState);
        cleaner.pause().stop().saveInstanceState(cleanerState);
        FilePreviewActivity.PreviewState.getInstance().reset(); // the process is gone with it
        // Rebuilt from saved state with the shared preview data gone, the preview is expected to
        // finish at once.
        assertTrue(Robolectric.buildActivity(FilePreviewActivity.class, intent).setup(previewState).get().isFinishing());
        // The cleaner rebuilt from its state rescans and shows the file again.
        assertEquals("全部(100B)", tabs(Robolectric.buildActivity(DownLoadCleanerActivity.class).setup(cleanerState).get()).getTabAt(0).getText().toString());
        Bundle binState = new Bundle();
        // A fresh bin is saved and restored too, and must still show its title.
        Robolectric.buildActivity(ImageRecycleActivity.class).setup().pause().stop().saveInstanceState(binState);
        assertEquals("图片回收站", text(Robolectric.buildActivity(ImageRecycleActivity.class).setup(binState).get(), R.id.title));
    }

    @Test
    public void recycleBinRestoresAndDeletesEntriesStoredWithoutGroup() throws Exception {
        CleanFileRubbishManager manager = CleanFileRubbishManager.getInstance(RuntimeEnvironment.getApplication());
        List<CleanObject> objects = new ArrayList<>();
        for (String name : new String[]{"x.jpg", "y.jpg"}) {
            CleanObject object = new CleanObject();
            object.filePath = put("Pictures/" + name, 10).getPath();
            object.fileName = name;
            object.suffix = ".jpg";
            object.fileTypeName = "image";
            objects.add(object);
        }
        // Moves the files into the bin directly through the manager with no group set on the
        // objects; an error callback fails the test.
        manager.moveToRubbish_cleanObjects(true, 1, objects, new CleanFileRubbishManager.OnProcessListener() {
            public void onError(String msg) {
                fail(msg);
            }

            public void onFinish() {
            }
        });
        ImageRecycleActivity bin = start(ImageRecycleActivity.class, ImageRecycleActivity.EXTRA_RUBBISH_TYPE, 1);
        RecyclerView list = find(bin.findViewById(R.id.fragment_container));
        // Restores the first entry and then deletes the other, so exactly one file ends up on
        // storage and the bin's table is empty.
        check(list, 0);
        bin.findViewById(R.id.tv_recovery).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        check(list, 0);
        bin.findViewById(R.id.clean_btn).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(manager.queryTbFileRubbish(1).isEmpty());
        assertTrue(new File(objects.get(0).filePath).exists() ^ new File(objects.get(1).filePath).exists());
    }

    @Test
    public void audioCleanerListsOnlyAudio() throws Exception {
        put("Music/a.mp3", 600);
        put("Music/b.txt", 50);
        AudioCleanerActivity activity = start(AudioCleanerActivity.class, BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 14);
        // b.txt in Music is not audio, so only the 600 B of a.mp3 is counted.
        assertEquals("全部(600B)", tabs(activity).getTabAt(0).getText().toString());
    }

    @Test
    public void previewPageFollowsSuffix() {
        // Suffixes and expected page classes line up by index. ".ZIP" shows that the zip match
        // ignores case, and ".html" and ".xyz" fall back to the base page.
        String[] suffixes = {".ZIP", ".pdf", ".doc", ".jpg", ".apk", ".mp3", ".mp4", ".html", ".xyz"};
        Class<?>[] pages = {ZipFilePreviewFragment.class, TbsFilePreviewFragment.class, TbsFilePreviewFragment.class,
                ImageFilePreviewFragment.class, ApkFilePreviewFragment.class, AudioFilePreviewFragment.class,
                VideoFilePreviewFragment.class, BaseFilePreviewFragment.class, BaseFilePreviewFragment.class};
        CleanObjectGroup group = new CleanObjectGroup("g");
        for (String suffix : suffixes) {
            CleanObject object = new CleanObject();
            object.suffix = suffix;
            group.addObject(object);
        }
        FilePreviewFragmentStatePagerAdapter adapter = new FilePreviewFragmentStatePagerAdapter(
                Robolectric.buildActivity(FragmentActivity.class).get().getSupportFragmentManager(), group);
        for (int i = 0; i < pages.length; i++) {
            // The suffix is the failure message, so a mismatch names the file type.
            assertEquals(suffixes[i], pages[i], adapter.getItem(i).getClass());
        }
    }

    @Test
    public void recycleBinDeletesEntriesAfter15Days() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CleanObject object = new CleanObject();
        object.filePath = put("Pictures/old.jpg", 10).getPath();
        object.fileName = "old.jpg";
        CleanFileRubbishManager manager = CleanFileRubbishManager.getInstance(app);
        manager.moveToRubbish_cleanObjects(true, 1, Collections.singletonList(object), new CleanFileRubbishManager.OnProcessListener() {
            public void onError(String msg) {
                fail(msg);
            }

            public void onFinish() {
            }
        });
        // Expects one database row, and one kept copy in the .rubbish folder under the app's
        // external files.
        assertEquals(1, manager.queryTbFileRubbish(1).size());
        File kept = new File(app.getExternalFilesDir(null), ".rubbish");
        assertEquals(1, kept.list().length);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("file_rubbish.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Backdates every row by 16 days: 16 × 24 × 3600 × 1000 = 1,382,400,000 ms, past the 15
        // days in the test name.
        db.execSQL("UPDATE tb_file_rubbish SET recycleTime=?", new Object[]{System.currentTimeMillis() - 16L * 24 * 3600 * 1000});
        db.close();
        // The query itself is expected to purge expired rows and their kept files.
        assertTrue(manager.queryTbFileRubbish(1).isEmpty());
        assertEquals(0, kept.list().length);
    }
}
