/*
 * Gives shared static helpers and tests for each simulated job screen. install() adds a user
 * package with requested permissions. advance() moves simulated time in 100 ms steps with short
 * real sleeps. result() checks that a finished screen started exactly one CpuCoolResultNewActivity
 * with the native result ad position. Each job test starts its screen with start(), advances time
 * and checks the job's own extras. Further tests cover a late video ad through the LateVideoAd
 * shadow, the storm view's release, and the progress bar drawing through a recording Canvas.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.widget.virusview.RoundRectProgressView;
import com.jalrevan.superclean.view.widget.virusview.StormVirusView;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.IInteractionCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.lib.utils.DisplayUtils;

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
        // Time moves in whole 100 ms steps, so a ms that is not a multiple rounds up; 150 runs two
        // steps, 200 ms in all. The 1 ms sleep lets real background threads post in between.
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
        // Takes the first activity the screen started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CpuCoolResultNewActivity.class.getName(), next.getComponent().getClassName());
        // Any second started activity fails here, so the result page must be started once only.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertEquals("AD_TYPE_NATIVE", next.getStringExtra("ad_position_result"));
        return next;
    }

    @After
    public void adsOff() {
        // Several tests enable ads on the singleton config; switching them off afterwards keeps
        // that from leaking into later tests.
        ConfigHelper.getInstance().setAdEnable(false);
    }

    /** A video ad that shows only after the 5 s wait has run out, and is closed 3 s later. */
    @Implements(AdsManager.class)
    public static class LateVideoAd {
        @Implementation
        protected void showInteractionVideoAd(String id, String placementId, Activity activity, int width, int height, IInteractionCallBack cb, boolean b) {
            // Both callbacks are posted to the main looper, so they fire only as advance() moves
            // the clock past 6000 and 9000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> cb.OnShow(id, 0), 6000);
            new Handler(Looper.getMainLooper()).postDelayed(() -> cb.OnClose(id, 0), 9000);
        }
    }

    @Test
    @Config(shadows = LateVideoAd.class)
    public void lateVideoAdLeavesOneResultPage() throws Exception {
        // Enables ads so the screen reaches the shadowed showInteractionVideoAd.
        ConfigHelper.getInstance().setAdEnable(true);
        SavePowerActivity power = start(SavePowerActivity.class, new Intent());
        // 20 s covers the close at 9 s with time to spare.
        advance(20000);
        result(power);
    }

    @Test
    public void stormReleaseKeepsOtherViewsPostsAndWorksDetached() throws Exception {
        VirusScanActivity virus = start(VirusScanActivity.class, new Intent());
        boolean[] ran = new boolean[1];
        // A callback posted on a different view must still run after the storm view is released.
        virus.tv_title.postDelayed(() -> ran[0] = true, 100);
        virus.sv_storm.release();
        advance(200);
        assertTrue(ran[0]);
        // A view never attached to a window has no window handler, and its release must not throw.
        new StormVirusView(virus).release(); // never attached: no window handler
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressBarDrawsBackColourAndEachTextAtItsSize() {
        RoundRectProgressView bar = new RoundRectProgressView(RuntimeEnvironment.getApplication());
        bar.setTextSize(40f);
        bar.setLeftText("正在扫描");
        bar.setRightText("12%");
        bar.setCenterText("病毒查杀");
        // Exact specs fix the size at 600 by 60, so the vertical centre used below is 30.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 60);
        int[] barColour = new int[1];
        List<float[]> texts = new ArrayList<>(); // x, baseline, size
        // The Canvas subclass keeps the colour of the last drawRoundRect and records x, baseline
        // and text size for each drawText. Texts are recorded in draw order, which the checks
        // below take as left, right, then centre.
        bar.draw(new Canvas(Bitmap.createBitmap(600, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                barColour[0] = paint.getColor();
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(new float[]{x, y, paint.getTextSize()});
            }
        });
        // With no progress set, the last rounded rectangle is drawn in the back colour.
        assertEquals(Color.parseColor("#36FFFFFF"), barColour[0]); // no progress yet: all in the back colour
        Paint left = new Paint();
        left.setTextSize(DisplayUtils.sp2px(14f));
        Paint right = new Paint();
        right.setTextSize(DisplayUtils.sp2px(13f));
        // Baseline 30 minus half of descent plus ascent centres the text box; with ascent -40 and
        // descent 10 the baseline is 45.
        assertEquals(30 - (left.descent() + left.ascent()) / 2, texts.get(0)[1], 0.01f); // centred at its 14sp
        // The right text ends 15 dp from the right edge, so its x is the width less that margin
        // and the text's measured width.
        assertEquals(600 - DisplayUtils.dp2px(15f) - right.measureText("12%"), texts.get(1)[0], 0.01f); // measured at 13sp
        assertEquals(40f, texts.get(2)[2], 0.01f); // the centre text at setTextSize
    }

    @Test
    public void cpuCoolingEndsOnResultWithItsTemperature() throws Exception {
        CpuNormalActivity cpu = start(CpuNormalActivity.class, new Intent());
        advance(10000);
        Intent next = result(cpu);
        assertEquals(16, next.getIntExtra("function_int", 0));
        // A single digit from 2 to 8, one decimal and the degree sign, for example "4.7℃".
        assertTrue(next.getStringExtra("cpuTemp").matches("[2-8]\\.\\d℃"));
        // The extra holds the colour resource id, not the colour value.
        assertEquals(R.color.c_0ddfc4, next.getIntExtra("topColor", 0));
    }

    @Test
    public void lagSpeedUpEndsOnResult() throws Exception {
        // Gives the lag screen one installed user app to work on.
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
        // The two added packages and the app under test itself.
        assertEquals(3, virus.sv_storm.getAppSize()); // the two added and the app itself
        Intent next = result(virus);
        assertEquals(9, next.getIntExtra("function_int", 0));
        assertEquals("查杀完成", next.getStringExtra("cpuTemp"));
        // Finishing the virus scan also marks the new-user guide as done.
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
        // The screen renames these on the way out: result_theme becomes cpuTemp, title becomes
        // commontransition_title_text, and function_int passes through unchanged.
        Intent intent = new Intent().putExtra("title", "大文件清理").putExtra("function_int", 1)
                .putExtra("result_theme", "12MB").putExtra("result_content", "文件被清理").putExtra("clean_tip", "完成清理，手机很干净");
        CleanOffActivity off = start(CleanOffActivity.class, intent);
        // clean_tip is shown on this screen and is not checked on the result page.
        assertEquals("完成清理，手机很干净", off.tv_clean_tip.getText().toString());
        advance(12000);
        Intent next = result(off);
        assertEquals(1, next.getIntExtra("function_int", 0));
        assertEquals("12MB", next.getStringExtra("cpuTemp"));
        assertEquals("大文件清理", next.getStringExtra("commontransition_title_text"));
    }
}
