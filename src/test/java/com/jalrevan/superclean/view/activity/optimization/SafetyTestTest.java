/*
 * Follows the privacy scan from start to end, reusing the helpers of OptimizationScreensTest. The
 * scan screen stores the scanned packages and opens the result screen. Clicking a permission group
 * there opens the app list for that group, and clicking an app opens its system details page. The
 * result screen's finish button ends on the common result page. Each next screen is started from
 * the intent the previous one recorded, because Robolectric does not launch it.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.jalrevan.superclean.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.advance;
import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.install;
import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.result;
import static com.jalrevan.superclean.view.activity.optimization.OptimizationScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyTestTest {

    @Test
    public void scanGroupsAppsByPermissionAndOpensTheirSettings() throws Exception {
        // Both apps request CAMERA and only the first also requests location, so the camera group
        // holds two apps.
        install("com.example.map", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        install("com.example.cam", Manifest.permission.CAMERA);
        SafetyTestActivity scan = start(SafetyTestActivity.class, new Intent());
        // Eight seconds of simulated time lets the scan run to its end.
        advance(8000);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(SafetyTestResultActivity.class.getName(), next.getComponent().getClassName());
        // The scanned package names are stored through UserData for the later screens.
        assertTrue(UserData.getAppScanList(scan).contains("com.example.cam"));

        SafetyTestResultActivity result = start(SafetyTestResultActivity.class, next);
        assertEquals("2", result.tv_safety_num.getText().toString());
        // The row at adapter position 1 is the camera group, whose title the list screen receives.
        result.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(result).getNextStartedActivity();
        assertEquals("拍摄照片和视频", list.getStringExtra("title"));

        SafetyTestListActivity apps = start(SafetyTestListActivity.class, list);
        // Both installed apps request CAMERA.
        assertEquals(2, apps.mRecyclerView.getAdapter().getItemCount());
        apps.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent settings = shadowOf(apps).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The first row is com.example.map, so its details page opens.
        assertEquals("package:com.example.map", settings.getDataString());

        result.findViewById(com.jalrevan.superclean.jdql.R.id.layout_finish).performClick();
        advance(100);
        // result() also checks that the screen finished and started exactly one result page.
        assertEquals(13, result(result).getIntExtra("function_int", 0));
    }
}
