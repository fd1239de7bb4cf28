/*
 * Keeps only the handle image, not the activity, and sets it to the up arrow on each
 * onDrawerClosed call; SlidingDrawer calls this only when an open drawer closes.
 */
package handles;

import android.widget.ImageView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

/** Runs when the drawer has closed: the handle points up again. */
public final class DrawerCloseHandler {
    public final ImageView handle;

    public DrawerCloseHandler(CalendarActivity activity, ImageView handle) {
        this.handle = handle;
    }

    public final void onDrawerClosed() {
        handle.setImageResource(R.drawable.arrow_up);
    }
}
