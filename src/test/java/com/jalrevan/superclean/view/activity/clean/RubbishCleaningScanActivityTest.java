/*
 * Starts the cleaning animation screen with the extras that the scan screen sends, and listens on
 * EventBus for the cache clean finish event. It checks that back is refused while cleaning and
 * that the finish time is written to shared preferences. It also checks that the result screen
 * opens with the size text.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.content.Intent;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.optimization.CpuCoolResultNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.clean.core.task.cache.CacheCleanTask;
import app.clean.core.util.SharedPrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleaningScanActivityTest {
    /**
     * Set by onFinish on the thread that posts the event, and null until the clean task finishes.
     */
    private CacheCleanTask.CacheCleanFinishEvent finished;

    @Subscribe
    public void onFinish(CacheCleanTask.CacheCleanFinishEvent event) {
        finished = event;
    }

    @Test
    public void animatesRecordsCleanAndOpensResult() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        // Registered before the screen starts so the finish event cannot be missed, and
        // unregistered at the end.
        EventBus.getDefault().register(this);
        // 48000 bytes / 1024 = 46.875, which matches the "46.9KB" text passed alongside.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RubbishCleaningScanActivity.class)
                .putExtra("commontransition_title_text", "垃圾清理").putExtra("commontransition_context", "垃圾已清理")
                .putExtra("rubbish_clean_text_size", "46.9KB").putExtra("junk_size", 48000L)
                .putExtra("isFromPopup", false).putExtra("isCacheClean", true);
        RubbishCleaningScanActivity activity = Robolectric.buildActivity(RubbishCleaningScanActivity.class, start).setup().get();
        // Back during cleaning only shows the "cleaning" toast, and no finish event has arrived
        // yet.
        activity.onBackPressedSupport();
        assertEquals(activity.getString(R.string.cleaning), ShadowToast.getTextOfLatestToast());
        assertNull(finished);

        RubbishCleanScanActivityTest.waitFor(() -> finished != null && activity.isFinishing());
        // The stored clean time must equal the event's timeMs.
        assertEquals(finished.timeMs, SharedPrefsHelper.getInstance("clean_shared_preference").getLong("key_clean_cache_system_time", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CpuCoolResultNewActivity.class.getName(), next.getComponent().getClassName());
        // The size text is forwarded under the "cpuTemp" key, together with function_int 15.
        assertEquals("46.9KB", next.getStringExtra("cpuTemp"));
        assertEquals(15, next.getIntExtra("function_int", 0));
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
