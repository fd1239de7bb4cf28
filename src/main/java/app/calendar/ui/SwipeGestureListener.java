/*
 * Routes a confirmed single tap to the SwipeDeleteCallback's buttons. It stops at the first button
 * whose area holds the tap, so one tap never fires two buttons.
 */
package app.calendar.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Hands a tap on a swiped row to the button under it. */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeDeleteCallback callback;

    public SwipeGestureListener(SwipeDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (Object button : callback.buttons) {
            if (((SwipeButton) button).onTap(e.getX(), e.getY())) break;
        }
        // Reports the tap as handled even when no button was hit.
        return true;
    }
}
