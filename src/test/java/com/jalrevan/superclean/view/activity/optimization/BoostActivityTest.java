/*
 * Checks the boost screen in several cases. On the first run, the countdown leads on to the virus
 * scan, and a destroyed screen launches nothing. The "clean now" button opens the suggested
 * feature at once. The suggestion picker avoids repeats and skips junk clean after a recent clean.
 * Screens are started and time is moved with OptimizationScreensTest's start and advance helpers,
 * and UserData flags set before the start choose which path runs.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;

import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.advance;
import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void firstBoostFreesMemoryThenLeadsToTheVirusScan() throws Exception {
        // Without saveFinishGuide this is the guided first run, whose button and countdown lead to
        // the virus scan.
        BoostActivity boost = start(BoostActivity.class, new Intent());
        advance(5000);
        assertTrue(boost.tv_guide_size.getText().toString().startsWith("成功释放内存"));
        assertEquals("立即杀毒", boost.tv_clean_now.getText().toString());
        assertTrue(boost.tv_time.getText().toString().endsWith("秒后自动杀毒"));
        advance(3500);
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boost.isFinishing());
        // The boost count is stored in UserData as a decimal string.
        assertTrue(Integer.parseInt(UserData.getBoostNumb()) >= 10);
    }

    @Test
    public void destroyedScreenStopsItsCountdown() throws Exception {
        // Built directly, so the controller can later pause, stop and destroy it.
        ActivityController<BoostActivity> boost = Robolectric.buildActivity(BoostActivity.class, new Intent()).setup();
        advance(2000);
        assertTrue(boost.get().tv_time.getText().toString().endsWith("秒后自动杀毒")); // counting down
        // peek leaves the started-activity queue intact, unlike getNextStartedActivity.
        assertNull(shadowOf(boost.get()).peekNextStartedActivity());
        boost.pause().stop().destroy();
        advance(3500);
        // Nothing launches once the screen is destroyed, so the countdown ends with it.
        assertNull(shadowOf(boost.get()).getNextStartedActivity());
    }

    @Test
    public void cleanNowOpensTheSuggestedScreenAtOnce() throws Exception {
        // Marks the guide done, so the button opens the suggested feature instead of the virus
        // scan.
        UserData.saveFinishGuide();
        BoostActivity boost = start(BoostActivity.class, new Intent());
        advance(5000);
        boost.tv_clean_now.performClick();
        // The list order matches scanNum: 0 junk clean, 1 safety test, 2 power saving, 3 CPU, 4
        // lag.
        List<Class<?>> screens = Arrays.asList(RubbishCleanScanActivity.class, SafetyTestActivity.class,
                SavePowerActivity.class, CpuNormalActivity.class, LagSlowActivity.class);
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(screens.get(boost.scanNum).getName(), next.getComponent().getClassName());
        // The button text comes from the boostResultList entry at scanNum.
        assertEquals(boost.boostResultList.get(boost.scanNum).getTv_clean(), boost.tv_clean_now.getText().toString());
    }

    @Test
    public void suggestionNeverRepeatsAndSkipsJunkWhenCleaned() throws Exception {
        UserData.saveFinishGuide();
        // A junk clean done just now must keep index 0 out of the suggestions.
        UserData.saveRubbishClean(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        BoostActivity boost = start(BoostActivity.class, new Intent());
        for (int i = 0; i < 20; i++) {
            // Read before each showResult, so every round compares the new pick with the one
            // stored by the previous round.
            int last = UserData.getLastScan(boost);
            boost.showResult();
            assertNotEquals(last, boost.scanNum);
            assertNotEquals(0, boost.scanNum);
        }
    }

    @Test
    public void firstSuggestionAfterInstallCanBeRubbishClean() throws Exception {
        UserData.saveFinishGuide();
        BoostActivity boost = start(BoostActivity.class, new Intent());
        Set<Integer> first = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            // Removing "last_scan" from the "user_data" preferences puts the picker back to having
            // no earlier pick. commit writes the change before showResult reads it.
            boost.getSharedPreferences("user_data", 0).edit().remove("last_scan").commit();
            boost.showResult();
            first.add(boost.scanNum);
        }
        // With no junk clean recorded, index 0 must come up at least once in 60 fresh picks.
        assertTrue(first.contains(0));
    }
}
