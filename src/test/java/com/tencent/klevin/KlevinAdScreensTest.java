/*
 * Starts the ad SDK's splash, reward and native-detail screens with a hand-built ad in the intent
 * extras, records which listener callbacks they make, and checks what each screen shows.
 * listener() builds a proxy for any listener interface whose every call appends the method name to
 * calls, so callback order can be compared as a list. ad() fills the fields the screens read, and
 * start() launches one screen with its intent. The native tests hand a video view to
 * NativeVideoHolder before the detail screen starts, because the screen takes it from there.
 */
package com.tencent.klevin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.core.RewardListenerHolder;
import com.tencent.klevin.ads.core.SplashAdManager;
import com.tencent.klevin.ads.nativ.view.CustomVideoView;
import com.tencent.klevin.ads.nativ.view.NativeAdDetailActivity;
import com.tencent.klevin.ads.nativ.view.NativeImageView;
import com.tencent.klevin.ads.nativ.view.NativeVideoHolder;
import com.tencent.klevin.ads.nativ.view.VideoControllerView;
import com.tencent.klevin.ads.view.RewardAdActivity;
import com.tencent.klevin.ads.view.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Klevin SDK's part: it hands each screen its ad (intent extras) and the host's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KlevinAdScreensTest {
    /**
     * Method names in the order the proxies received them; each test instance starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    private <T> T listener(Class<T> type) {
        // Every method of the interface is handled the same way: its name is appended and the
        // arguments are ignored.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> calls.add(method.getName())));
    }

    private static AdInfo ad(long template) throws Exception {
        AdInfo ad = new AdInfo();
        ad.template = template;
        ad.requestId = "req-1";
        // A real temp file, so the creative path names a local file that exists.
        ad.creativeLocalFile = File.createTempFile("creative", ".mp4").getPath();
        ad.downloadUrl = "https://example.com/app.apk";
        ad.developer = "示例科技有限公司";
        ad.appVersion = "2.3.0";
        ad.iCardInfo = new AdICardInfo();
        ad.iCardInfo.title = "示例清理";
        ad.iCardInfo.desc = "一键清理手机垃圾";
        ad.videoInfo = new AdInfo.VideoInfo();
        ad.videoInfo.duration = 30000;
        return ad;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the intent at the given screen while keeping the extras put on it by the
        // caller.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void splashShowsImageAdCountsDownAndSkips() throws Exception {
        SplashAdManager.setListener(listener(SplashAd.SplashAdListener.class));
        // With template 100 the splash shows the image view and a countdown starting at 5.
        SplashAdActivity splash = start(SplashAdActivity.class, new Intent().putExtra("adInfo", ad(100L)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.klevin_iv_image_ad).getVisibility());
        assertEquals("跳过 5", text(splash, R.id.klevin_tv_countdown));

        // Clicking the countdown skips: the listener sees show, skip and closed in that order, and
        // the screen finishes.
        splash.findViewById(R.id.klevin_tv_countdown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdShow", "onAdSkip", "onAdClosed"), calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardCountsTheRewardDownAndShowsTheEndcard() throws Exception {
        RewardListenerHolder.setListener(listener(RewardAd.RewardAdListener.class));
        RewardAdActivity reward = start(RewardAdActivity.class, new Intent().putExtra("adInfo", ad(102L)).putExtra("adRewardDuration", 10));
        // The playing VideoView is the first child of the video container.
        VideoView video = (VideoView) ((ViewGroup) reward.findViewById(R.id.klevin_vv_video_container)).getChildAt(0);
        // The shadow keeps the listeners the screen set, and calling them by hand stands in for
        // the video preparing and, further down, completing.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The tip may read 9 or 10 seconds, depending on whether a countdown tick ran during the
        // idle.
        assertTrue(text(reward, R.id.klevin_tv_tip).matches("再观看 (9|10) 秒可获得奖励"));

        // Completion shows the endcard with the ad's app title; show and video-complete are the
        // only callbacks here, so no reward is reported on this path.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, reward.findViewById(R.id.klevin_reward_endcard_root).getVisibility());
        assertEquals("示例清理", text(reward, R.id.klevin_reward_endcard_appname));
        assertEquals(List.of("onAdShow", "onVideoComplete"), calls);
    }

    @Test
    public void rewardIsGrantedWhenABusyMainThreadSkipsTheTickAtZero() throws Exception {
        RewardListenerHolder.setListener(listener(RewardAd.RewardAdListener.class));
        RewardAdActivity reward = start(RewardAdActivity.class, new Intent().putExtra("adInfo", ad(102L)).putExtra("adRewardDuration", 10));
        // Moving the clock 12 s in one step, past the 10 s duration, lets the due messages run
        // only after the zero point has gone by, as on a busy main thread; the tip must still show
        // the granted text and onReward must be called.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("奖励已发放", text(reward, R.id.klevin_tv_tip));
        assertTrue(calls.contains("onReward"));
    }

    @Test
    public void nativeDetailShowsTheAppAndTakesOverTheFeedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomVideoView video = new CustomVideoView(app);
        // The feed's video and controller views are handed over before start; the detail screen
        // moves the video into its media view and plays it.
        NativeVideoHolder.setVideoView(video);
        NativeVideoHolder.setControllerView(new VideoControllerView(app));
        NativeAdDetailActivity detail = start(NativeAdDetailActivity.class, new Intent().putExtra("adInfo", ad(101L)));
        assertEquals("示例清理", text(detail, R.id.klevin_txt_app_name));
        assertEquals("示例科技有限公司", text(detail, R.id.klevin_txt_developer));
        assertEquals("2.3.0", text(detail, R.id.klevin_txt_version));
        assertSame(detail.findViewById(R.id.klevin_media_view), video.getParent());
        assertTrue(video.isPlaying());
    }

    @Test
    public void nativeDetailGivesTheVideoBackWithItsSoundOnBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout feed = new FrameLayout(app);
        CustomVideoView video = new CustomVideoView(app);
        // The feed container and the sound-on flag are set so that going back can restore both.
        NativeVideoHolder.setContainer(feed);
        NativeVideoHolder.setVideoView(video);
        NativeVideoHolder.setControllerView(new VideoControllerView(app));
        NativeVideoHolder.setSoundEnabled(true);
        ActivityController<NativeAdDetailActivity> detail = Robolectric.buildActivity(NativeAdDetailActivity.class,
                new Intent(app, NativeAdDetailActivity.class).putExtra("adInfo", ad(101L))).setup();
        // After back and pause the video sits in the feed container again and is not muted.
        detail.get().onBackPressed();
        detail.pause();
        assertSame(feed, video.getParent());
        assertFalse(video.isMuted());
    }

    @Test
    public void nativeImageKeepsItsRatio() {
        NativeImageView image = new NativeImageView(RuntimeEnvironment.getApplication(), null);
        // A 16:9 ratio with width at most 360 gives height 360 × 9 / 16 = 202.5, measured as 202;
        // the 400 height limit does not bind.
        image.setRatio(16, 9);
        image.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        assertEquals(202, image.getMeasuredHeight());
    }
}
