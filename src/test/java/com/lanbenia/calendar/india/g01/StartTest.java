/*
 * Follows the start path under Robolectric's paused main looper, using idle() to run what the
 * activities post. The first test reads each started intent from Splash through MainCategory to
 * CalendarActivity, checking the biometric and ad results along the way. The second checks that
 * MainCategory's reset only wipes the animation settings after its dialog's OK. Both call
 * General.initialize first so that General.prefs is ready.
 */
package com.lanbenia.calendar.india.g01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * idle() runs only tasks that are due now; delayed ones need idleFor, as the button click
     * does.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void splashOpensHomeThenCalendar() throws Exception {
        General.initialize(RuntimeEnvironment.getApplication(), true);
        // Set to true first so that the later false shows the ad result cleared the flag, rather
        // than the flag never being set.
        General.setAdsFilled(RuntimeEnvironment.getApplication(), true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        // the device cannot authenticate: the prompt's error only marks the callback done
        assertTrue(splash.callbackDone);
        assertFalse(splash.succeeded);
        // the stand-in banner reports "no fill", which clears the ads-filled flag
        assertFalse(General.isAdsFilled(splash));
        // Waits up to five seconds for Splash's background load, throwing TimeoutException
        // otherwise, then idles so that what it posted back starts MainCategory.
        splash.loadTask.get(5, TimeUnit.SECONDS);
        idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainCategory.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainCategory main = Robolectric.buildActivity(MainCategory.class, home).setup().get();
        // the LoadingButton clicks once its press animation has run
        android.view.View button = main.findViewById(R.id.btnCalendar);
        // A raw DOWN/UP pair instead of performClick, so that the button's own touch handling and
        // delayed click run.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Nothing is started until looper time passes; one second of simulated time must cover the
        // press animation.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // CalendarActivity must not finish itself while being set up from MainCategory's intent.
        assertFalse(Robolectric.buildActivity(CalendarActivity.class, calendar).setup().get().isFinishing());
    }

    @Test
    public void resetToDefaultAsksFirst() {
        General.initialize(RuntimeEnvironment.getApplication(), true);
        General.prefs.edit().putInt("SETTINGS_ANIMATION_TECHNIQUE", 5).putInt("SETTINGS_ANIMATION_REPEAT", 1).commit();
        MainCategory main = Robolectric.buildActivity(MainCategory.class).setup().get();
        assertEquals(5, main.animationStyle);
        main.findViewById(R.id.tvTag).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the dialog's text plays the label animation as it shows
        assertNotNull(main.animation);
        assertEquals(main.getString(R.string.reset_to_default),
                ((android.widget.TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // Opening the dialog alone must leave the stored setting untouched.
        assertEquals(5, General.prefs.getInt("SETTINGS_ANIMATION_TECHNIQUE", 0));
        dialog.findViewById(R.id.btnOK).performClick();
        // OK removes the key entirely rather than writing 0, and also resets the in-memory
        // General.animationTechnique.
        assertFalse(General.prefs.contains("SETTINGS_ANIMATION_TECHNIQUE"));
        assertEquals(0, General.animationTechnique);
    }
}
