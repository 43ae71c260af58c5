/*
 * Checks the consent dialog the splash screen shows: agreeing stores consent and opens the main
 * screen, while disagreeing twice closes the screen. setUp grants the requested permissions first
 * and idles the main looper so the dialog is up before each test.
 */
package com.jalrevan.superclean.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    @Before
    public void setUp() {
        // Granted up front so no permission request interrupts the consent flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.REQ_PERMISSIONS);
        splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeLeadsToMainScreen() {
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserData.getIsAgree(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeTwiceCloses() {
        // The first refusal only shows a hint toast. The same dialog stays the latest, and a
        // second refusal finishes the splash screen without storing consent.
        dialog().findViewById(R.id.btn_disagree).performClick();
        assertEquals(splash.getString(R.string.to_disagree_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        dialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(UserData.getIsAgree(splash));
    }
}
