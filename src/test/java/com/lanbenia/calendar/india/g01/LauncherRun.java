/*
 * Drives the app one activity at a time under Robolectric. start() builds each screen and hands it
 * to show(), which gathers visible texts through collect() and renders the decor view into a
 * bitmap. start() then polls the main looper for the activity that screen starts and builds that
 * one next, passing on its intent. The walk ends after three screens, when nothing is started
 * within about five seconds, or when the started class is not an Activity. NATIVE graphics mode
 * makes draw() produce real pixels in the saved images.
 */
package com.lanbenia.calendar.india.g01;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as the README's start command does (not part of the test suite):
 * Splash, the home screen, then its calendar button: prints the texts of each screen it reaches and saves a PNG of each window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    @Test
    public void start() throws Exception {
        // a device without enrolled biometrics, as most emulators are: the start goes on without a prompt
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        // The bound of three covers Splash, MainCategory and the screen its calendar button opens;
        // further screens are never shown.
        for (int step = 0; screen != null && step < 3; step++) {
            show(screen);
            // Other screens get no input, so the next activity must be one they start by
            // themselves.
            if (screen instanceof MainCategory) screen.findViewById(R.id.btnCalendar).performClick();
            Intent next = null;
            // 100 rounds of a 50 ms sleep plus a looper idle give about five seconds for delayed
            // or posted starts to reach the main thread; idle() runs only what is already queued.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Class.forName loads the target by name, and a class that is not an Activity ends the
            // walk instead of failing the cast below.
            if (next == null || !Activity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName()))) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Building from the started intent lets the next screen read whatever extras its
            // starter put in.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /**
     * Prints the class name with each visible text on its own indented line. It then writes
     * target/<SimpleName>.png, replacing an earlier file of that name.
     */
    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        // At least 1 in each dimension, because Bitmap.createBitmap throws on a zero width or
        // height, as for a window not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getAbsolutePath());
    }

    /**
     * Depth-first walk. An INVISIBLE or GONE view is skipped together with its whole subtree, and
     * buttons are TextViews, so their labels are printed too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("\n   ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
