/*
 * Drives the app under Robolectric from the command line and prints the visible texts of whichever
 * screen ends up on top. run builds a launcher intent from system properties and hands it to
 * start, which builds the activity and passes it to follow. follow advances the main looper in
 * steps; whenever a new activity with a component is started, it goes back through start, so the
 * chain recurses until no further screen opens. After each requested click the follow loop runs
 * again, and clicks search the showing dialog before the activity window.
 */
package com.jalrevan.superclean;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user would and prints what is on screen. Run only when
 * named: mvn test -Dtest=AppRunner [-Dactivity=CLASS] [-Dextras=k=v,k=v] [-Dclick=TEXT,TEXT]
 * [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        // Endless animations must not keep the looper busy: frames come only with the clock.
        ShadowChoreographer.setPaused(true);
        // The user allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        String name = System.getProperty("activity", "com.jalrevan.superclean.view.activity.SplashActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // Splits -Dextras on commas and each pair at its first '=': "a=b=c" gives key "a" with
        // value "b=c". Pieces without '=' are skipped, including the single empty piece from an
        // unset property, and every value is put as a string.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity top = start(intent);
        // An unset -Dclick yields one empty string, which is skipped. follow replaces top after
        // every click, so the next text is searched in whichever screen the previous click led to.
        for (String text : System.getProperty("click", "").split(",")) {
            if (text.isEmpty()) continue;
            // find matches the exact full text of the first TextView in depth-first order, buttons
            // included since they extend TextView, and ignores visibility.
            View view = find(window(top), text);
            System.out.println(">>> click \"" + text + "\"" + (view == null ? ": not found" : ""));
            if (view != null) view.performClick();
            top = follow(top);
        }
    }

    private Activity start(Intent intent) throws Exception {
        // Any class name is accepted here; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create through resume; follow may then return a later activity instead of
        // this one.
        return follow(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /**
     * Runs the main looper in 100 ms steps for the given seconds (-Dseconds, default 15), giving
     * background work time between steps, and follows every activity started meanwhile.
     */
    private Activity follow(Activity top) throws Exception {
        // With the default 15 seconds this is 150 steps; each advances the shadow clock 100 ms and
        // sleeps 10 ms of real time so work on other threads can post back.
        int steps = Integer.getInteger("seconds", 15) * 10;
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // The application's queue is checked first, then the top activity's, and each call
            // consumes the intent it returns. An intent without a component, such as an implicit
            // view request, is dropped and waiting continues.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(top).getNextStartedActivity();
            // Recursing returns the final screen of the chain, and print runs only in the call
            // whose loop ran out, so only that last screen is printed.
            if (next != null && next.getComponent() != null) return start(next);
        }
        print(top);
        return top;
    }

    private View window(Activity activity) {
        // The most recent dialog is used only while it is showing; otherwise the activity's decor
        // view is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private void print(Activity activity) {
        System.out.println("=== on top: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog:");
            texts(dialog.getWindow().getDecorView());
        }
    }

    private void texts(View view) {
        // A view that is not visible hides its whole subtree, so its children are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    private View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
