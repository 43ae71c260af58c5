package com.jalrevan.superclean.view.activity.optimization;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalrevan.superclean.jdql.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each simulated job, started as a user would, ends on the common result page. */
@RunWith(RobolectricTestRunner.class)
public class OptimizationScreensTest {

    /** An installed user app (no FLAG_SYSTEM) requesting the given permissions. */
    static void install(String pkg, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper for the given time, giving background jobs a moment on the way. */
    static void advance(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(1);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The result page the screen started; asserts it finished and started nothing else. */
    static Intent result(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CpuCoolResultNewActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertEquals("AD_TYPE_NATIVE", next.getStringExtra("ad_position_result"));
        return next;
    }

    @Test
    public void cpuCoolingEndsOnResultWithItsTemperature() throws Exception {
        CpuNormalActivity cpu = start(CpuNormalActivity.class, new Intent());
        advance(10000);
        Intent next = result(cpu);
        assertEquals(16, next.getIntExtra("function_int", 0));
        assertTrue(next.getStringExtra("cpuTemp").matches("[2-8]\\.\\d℃"));
        assertEquals(R.color.c_0ddfc4, next.getIntExtra("topColor", 0));
    }

    @Test
    public void lagSpeedUpEndsOnResult() throws Exception {
        install("com.example.one");
        LagSlowActivity lag = start(LagSlowActivity.class, new Intent());
        advance(12000);
        Intent next = result(lag);
        assertEquals(12, next.getIntExtra("function_int", 0));
        assertEquals("优化完成", next.getStringExtra("cpuTemp"));
    }

    @Test
    public void virusScanCountsUserAppsAndEndsOnResult() throws Exception {
        install("com.example.one");
        install("com.example.two");
        VirusScanActivity virus = start(VirusScanActivity.class, new Intent());
        advance(20000);
        assertEquals(3, virus.sv_storm.getAppSize()); // the two added and the app itself
        Intent next = result(virus);
        assertEquals(9, next.getIntExtra("function_int", 0));
        assertEquals("查杀完成", next.getStringExtra("cpuTemp"));
        assertTrue(com.jalrevan.superclean.model.UserData.hasFinishNewGuide());
    }

    @Test
    public void powerSavingEndsOnResult() throws Exception {
        SavePowerActivity power = start(SavePowerActivity.class, new Intent());
        advance(12000);
        assertEquals(power.getString(R.string.main_power_save_item_title), result(power).getStringExtra("commontransition_title_text"));
    }

    @Test
    public void cleanOffPassesItsExtrasOnOnce() throws Exception {
        Intent intent = new Intent().putExtra("title", "大文件清理").putExtra("function_int", 1)
                .putExtra("result_theme", "12MB").putExtra("result_content", "文件被清理").putExtra("clean_tip", "完成清理，手机很干净");
        CleanOffActivity off = start(CleanOffActivity.class, intent);
        assertEquals("完成清理，手机很干净", off.tv_clean_tip.getText().toString());
        advance(12000);
        Intent next = result(off);
        assertEquals(1, next.getIntExtra("function_int", 0));
        assertEquals("12MB", next.getStringExtra("cpuTemp"));
        assertEquals("大文件清理", next.getStringExtra("commontransition_title_text"));
    }
}
