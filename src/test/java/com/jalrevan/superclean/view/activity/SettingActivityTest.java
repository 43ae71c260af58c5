/*
 * Checks the settings, about, customer service and web page screens by building each with
 * Robolectric and tapping views. Navigation is observed through the intents the activity shadow
 * records. click pops the next one, so each assertion consumes the intent of the tap just before
 * it. Finishing is read from isFinishing after a back or close tap.
 */
package com.jalrevan.superclean.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.view.activity.mine.AboutActivity;
import com.jalrevan.superclean.view.activity.mine.CustomerServiceActivity;
import com.jalrevan.superclean.view.activity.mine.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; a null intent is passed
        // through as given.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and runs the main looper (ButterKnife re-enables clicks from there). */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, as with the back arrow.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        SettingActivity s = start(SettingActivity.class, null);
        assertEquals("设置", text(s, R.id.tv_title));
        assertEquals(CustomerServiceActivity.class.getName(), click(s, R.id.layout_feedback).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(s, R.id.layout_about_us).getComponent().getClassName());
        Intent agreement = click(s, R.id.layout_user_agreement);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // Title and page address travel as string extras named "title" and "url".
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(s.getString(R.string.user_agreement_url), agreement.getStringExtra("url"));
        assertEquals(s.getString(R.string.privacy_policy_url), click(s, R.id.layout_about_privacy_policy).getStringExtra("url"));
        click(s, R.id.iv_back);
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity a = start(AboutActivity.class, null);
        assertEquals("关于我们", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_version).startsWith("当前版本："));
    }

    @Test
    public void customerServiceGoesToQq() {
        CustomerServiceActivity c = start(CustomerServiceActivity.class, null);
        assertTrue(text(c, R.id.customer_service_tips_tv).contains("超级清理"));
        Intent qq = click(c, R.id.tv_go_to_qq);
        // Only the scheme and query prefix of the chat link are checked, not the number after
        // uin=.
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));
    }

    @Test
    public void webPageLoadsAndBackArrowCloses() {
        WebViewActivity w = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", "https://www.example.com/p.html"));
        assertEquals("隐私政策", text(w, R.id.tv_title));
        // Read from the WebView shadow, which records the last URL given to load.
        assertEquals("https://www.example.com/p.html", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        click(w, R.id.iv_back);
        assertTrue(w.isFinishing());
    }

    @Test
    public void toWebViewStartOpensPage() {
        ToWebViewActivity.start(RuntimeEnvironment.getApplication(), "https://www.example.com/a.html", "活动");
        // Because it was started from the application context, the intent is recorded on the
        // application shadow rather than on an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ToWebViewActivity t = start(ToWebViewActivity.class, intent);
        assertEquals("活动", text(t, R.id.tv_title));
        assertEquals("https://www.example.com/a.html", shadowOf((WebView) t.findViewById(R.id.web_view)).getLastLoadedUrl());
        // No window creation is handled, so new-window links and window.open load in this view.
        assertFalse(((WebView) t.findViewById(R.id.web_view)).getSettings().supportMultipleWindows());
        click(t, R.id.iv_close);
        assertTrue(t.isFinishing());
    }
}
