/*
 * Starts the cooling result screen with a fixed set of extras and checks what it shows in two
 * cases. With ads not enabled, the title, temperature and context texts come straight from the
 * extras, the refresh layout is hidden, and the back button finishes the activity while posting an
 * EventGoHomePage on the default EventBus. The test catches that event through its own @Subscribe
 * method. With ads enabled and the main looper idled, the refresh layout shows but its list
 * adapter holds no items.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.EventGoHomePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolResultNewActivityTest {
    /**
     * Filled by onGoHome when the activity posts the event; it stays null unless this object was
     * registered with the bus first.
     */
    private EventGoHomePage goHome;

    @Subscribe
    public void onGoHome(EventGoHomePage event) {
        goHome = event;
    }

    private CpuCoolResultNewActivity start() {
        // Pauses Robolectric's choreographer so frame callbacks do not run on their own while the
        // activity is set up and checked.
        ShadowChoreographer.setPaused(true);
        // The extras carry the three shown texts, function_int, and one ad type per ad position,
        // passed by enum name so the activity can read them as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpuCoolResultNewActivity.class)
                .putExtra("commontransition_title_text", "垃圾清理").putExtra("commontransition_context", "垃圾已清理")
                .putExtra("cpuTemp", "46.9KB").putExtra("function_int", 15)
                .putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name())
                .putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name())
                .putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // bound when it is returned.
        return Robolectric.buildActivity(CpuCoolResultNewActivity.class, intent).setup().get();
    }

    @After
    public void adsOff() {
        // ConfigHelper is a singleton, so an enabled flag left by one test would carry into the
        // next.
        ConfigHelper.getInstance().setAdEnable(false);
    }

    @Test
    public void showsResultAndBackGoesHome() {
        // Registering before the activity starts is what lets onGoHome receive the event posted on
        // back.
        EventBus.getDefault().register(this);
        CpuCoolResultNewActivity activity = start();
        assertEquals("垃圾清理", activity.tv_title.getText().toString());
        assertEquals("46.9KB", activity.tv_cpuTemp.getText().toString());
        assertEquals("垃圾已清理", activity.tv_context.getText().toString());
        assertEquals(View.GONE, activity.refresh_layout.getVisibility());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
        assertNotNull(goHome);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void feedWithoutBaiduAppIdShowsNoContent() {
        ConfigHelper.getInstance().setAdEnable(true);
        CpuCoolResultNewActivity activity = start();
        // Idling the main looper runs the work the activity posted during setup before the feed is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.refresh_layout.getVisibility());
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
    }
}
