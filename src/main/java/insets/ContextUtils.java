/*
 * Two static helpers. One sets dark or light system bar icons through the window's insets
 * controller. The other installs a new ContextUtils as a view's insets listener, which copies the
 * system bars' top and bottom heights into General on every insets pass.
 */
package insets;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lanbenia.calendar.india.g01.General;

/** System bar style and insets of a screen. */
public final class ContextUtils implements OnApplyWindowInsetsListener {

    /** Dark bar icons on light bars. */
    public static void setSystemBarStyle(Activity activity, boolean lightStatusBar, boolean lightNavBar) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // true gives dark icons, meant for light bar backgrounds.
        controller.setAppearanceLightStatusBars(lightStatusBar);
        controller.setAppearanceLightNavigationBars(lightNavBar);
    }

    /** Keeps General.topInset/bottomInset at the system bar heights. */
    public static void applyWindowInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, new ContextUtils());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        General.topInset = bars.top;
        General.bottomInset = bars.bottom;
        // The insets are returned unchanged: this listener only records the heights and applies no
        // padding to the view.
        return insets;
    }
}
