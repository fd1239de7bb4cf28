/*
 * Reads the current system bar insets once, on request, into General.topInset and bottomInset,
 * unlike ContextUtils' listener, which updates on every insets pass.
 */
package metrics;

import android.app.Activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanbenia.calendar.india.g01.General;

/** Reads the current system bar heights into General. */
public final class SystemBarMetrics {
    public static void update(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // getRootWindowInsets returns null before the decor view is attached to a window; General
        // then keeps its previous values.
        if (insets == null) return;
        androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        General.topInset = bars.top;
        General.bottomInset = bars.bottom;
    }
}
