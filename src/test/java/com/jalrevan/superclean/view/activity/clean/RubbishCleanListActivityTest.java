/*
 * Launches the junk list screen from a CountEntity holding one system app, then checks the title
 * text and the status bar colour, and checks that the back arrow finishes the screen.
 */
package com.jalrevan.superclean.view.activity.clean;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.CountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanListActivityTest {
    @Test
    public void readsAppEntitiesAndBackCloses() {
        CountEntity count = new CountEntity();
        count.getSystemApps().add(new AppEntity());
        // The entity goes in as Gson JSON under the "appEntities" extra, which is the key the
        // screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RubbishCleanListActivity.class)
                .putExtra("appEntities", new Gson().toJson(count));
        // setup() runs create, start, resume and visible, so the title and the status bar are set
        // before the asserts.
        RubbishCleanListActivity activity = Robolectric.buildActivity(RubbishCleanListActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.junk_files), activity.tv_title.getText().toString());
        // white status bar icons over the title bar's colour
        assertEquals(activity.getColor(R.color.color_rubbish_scan_bg), activity.getWindow().getStatusBarColor());
        // The tap goes through the shared click helper, so a debounce flag left off by an earlier
        // tap cannot swallow it.
        RubbishCleanScanActivityTest.click(activity.iv_back);
        assertTrue(activity.isFinishing());
    }
}
