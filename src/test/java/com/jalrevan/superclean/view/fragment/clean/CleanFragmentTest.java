/*
 * Drives the clean tab's fragment inside a plain test activity over a fake external storage
 * holding three files. It checks that a permitted scan fills the list, that rows and buttons start
 * the expected screens, and that the scanning animation stops when the screen goes away. setUp
 * pauses the choreographer, registers storage block counts and writes the files. start() then
 * attaches a new fragment and drains the main looper, and each test reads the fragment's fields
 * directly. Scans run off the main thread, so the tests poll with waitFor until the expected text
 * appears.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.events.RefreshCleanFragmentEvent;
import com.jalrevan.superclean.model.events.ShowFreeAdDialogEvent;
import com.jalrevan.superclean.view.activity.clean.ImageCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivity;
import com.jalrevan.superclean.view.activity.optimization.AppManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import app.clean.core.task.cache.CacheCleanTask;
import app.utils.common.FileSizeFormatter;
import lib.common.core.util.TimeFormatter;

import static com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivityTest.put;
import static com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest {
    /**
     * Both storage permissions, granted to the application before a scan is expected; without them
     * the fragment leaves its list empty, as the refresh test shows.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FragmentActivity host;
    /**
     * Set by start() and read by the helpers and tests, so start() must run before row() or any
     * fragment field is touched.
     */
    private CleanFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Paused frame callbacks keep animator frames from advancing by themselves while the
        // looper is idled, so animator state changes only through the fragment's own calls.
        ShadowChoreographer.setPaused(true);
        // 1000 blocks with 400 free and 400 available give a used share of (1000 - 400) / 1000 =
        // 60%, the text the scan test waits for.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        // The sizes feed the row texts checked later: one 1000-byte download, one 2000-byte image,
        // one 4000-byte document, and no audio or video files.
        put("Download/setup.bin", 1000);
        put("Pictures/p.jpg", 2000);
        put("Documents/d.pdf", 4000);
    }

    /**
     * Creates and binds a fresh holder for one position without any layout pass, so any row can be
     * read even when the RecyclerView has not laid it out; clicking the returned view runs the
     * listener the adapter bound.
     */
    private View row(int position) {
        RecyclerView.Adapter adapter = fragment.rlv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(fragment.rlv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a themed host activity, adds a new fragment into the content frame and commits it at
     * once so its views exist on return, then idles the main looper to run work the fragment
     * posted.
     */
    private FragmentActivity start() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() so the activity and the fragment's views are created
        // with it.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        fragment = CleanFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void scansStorageIntoRowsThatOpenCleaners() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        FragmentActivity activity = start();
        // Ends once the scanning label shows the done text and the used-space label shows the 60%
        // derived from the registered block counts.
        waitFor(() -> fragment.getString(R.string.done).contentEquals(fragment.scanning.getText()) && "60%".contentEquals(fragment.usedSize.getText()));
        assertTrue(fragment.storageSize.getText().length() > 0);
        // cache row, ad, download, doc, ad, audio, image, ad, video
        assertEquals(9, fragment.rlv.getAdapter().getItemCount());
        // Position 1 is an ad slot, bound but hidden.
        assertEquals(View.GONE, row(1).getVisibility());
        // Download row: one file of 1000 bytes; the document row below has one file of 4000 bytes.
        assertEquals(activity.getString(R.string.clean_item_files_desc, 1, FileSizeFormatter.formatSize(1000)), text(row(2), R.id.tv_clean_desc));
        assertEquals(activity.getString(R.string.clean_item_files_desc, 1, FileSizeFormatter.formatSize(4000)), text(row(3), R.id.tv_clean_desc));
        // The audio row has no files, so it reports 0 files of formatted size 0.
        assertEquals(activity.getString(R.string.clean_item_files_desc, 0, FileSizeFormatter.formatSize(0)), text(row(5), R.id.tv_clean_desc));

        // Row 6 is the image row; its click starts the image cleaner with a request code in the
        // intent extras.
        row(6).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCleanerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, next.getIntExtra("extra_request_code", 0));
        // the cleaner's own scan updates the rows instead of adding them again
        put("Pictures/q.jpg", 500);
        Robolectric.buildActivity(ImageCleanerActivity.class, next).setup();
        waitFor(() -> activity.getString(R.string.clean_item_files_desc, 2, FileSizeFormatter.formatSize(2500)).equals(text(row(6), R.id.tv_clean_desc)));
        assertEquals(9, fragment.rlv.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.clean_cache_never), text(row(0), R.id.tv_clean_desc));
        // Posting the cache-clean finish with a timestamp turns the cache row from the
        // never-cleaned text into the last-cleaned text carrying that time.
        EventBus.getDefault().post(new CacheCleanTask.CacheCleanFinishEvent(1_700_000_000_000L));
        assertEquals(activity.getString(R.string.clean_cache_last, TimeFormatter.formatTime(activity, 1_700_000_000_000L)), text(row(0), R.id.tv_clean_desc));
        row(0).performClick();
        assertEquals(RubbishCleanScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The top free-space title opens the app manager on tab index 0.
        fragment.topFreeTitle.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tab", -1));
        // The free-ad event must open a dialog, and the back button then finishes the host.
        EventBus.getDefault().post(new ShowFreeAdDialogEvent(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fragment.cleanBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanAnimationStopsWithTheScreen() throws Exception {
        // the presenter may call before the views are bound
        CleanFragment unbound = CleanFragment.newInstance();
        // Both calls reach a fragment whose views were never created and must return without
        // throwing.
        unbound.startScan();
        unbound.finishScan();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        FragmentActivity activity = start();
        // The loading animator is private, so reflection reads it once start() has begun the scan.
        ValueAnimator dots = ReflectionHelpers.getField(fragment, "loadingAnimator");
        // The activity finishes while the scan runs; after the scan reports done, the animator
        // must not have been restarted.
        activity.finish();
        waitFor(() -> fragment.getString(R.string.done).contentEquals(fragment.scanning.getText()));
        assertFalse(dots.isStarted());

        // removed mid-scan: the scan's callbacks wait on the main looper
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        // Permission is still granted from above, so this fragment starts scanning as soon as it
        // is added.
        CleanFragment removed = CleanFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, removed).commitNow();
        dots = ReflectionHelpers.getField(removed, "loadingAnimator");
        // Right after commitNow the animator runs, and the looper is not idled, so no scan
        // callback has come back yet.
        assertTrue(dots.isStarted());
        host.getSupportFragmentManager().beginTransaction().remove(removed).commitNow();
        // Removing the fragment alone must stop the animator, before any pending scan callback is
        // delivered.
        assertFalse(dots.isStarted());
    }

    @Test
    public void refreshEventScansOnceStorageIsAllowed() throws Exception {
        // No permission has been granted yet, so the fragment shows no rows.
        start();
        assertEquals(0, fragment.rlv.getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // After the grant, the refresh event starts a scan; the wait ends when all nine rows are
        // present.
        EventBus.getDefault().post(new RefreshCleanFragmentEvent());
        waitFor(() -> fragment.rlv.getAdapter().getItemCount() == 9);
    }
}
