/*
 * Watches touches on the list while callback.swipedPosition names an open row. Touches inside that
 * row's vertical span go to the callback's gesture detector, which reaches the row's buttons. Any
 * other down, move or up queues the row in pendingRemovals, clears swipedPosition and has the
 * callback process the queue.
 */
package app.calendar.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's touch listener while a row is swiped open: touches on that row go to the button
 * gesture detector, a touch elsewhere queues the row to close.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final SwipeDeleteCallback callback;

    public SwipeTouchListener(int kind, SwipeDeleteCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // A negative position means no row is open; -1 is what this listener sets after closing
        // one.
        if (callback.swipedPosition < 0) return false;
        RecyclerView.ViewHolder holder = callback.recyclerView.findViewHolderForAdapterPosition(callback.swipedPosition);
        // A row scrolled out of view has no holder, so the touch is ignored.
        if (holder == null) return false;
        Rect rect = new Rect();
        holder.itemView.getGlobalVisibleRect(rect);
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // Only the raw vertical screen position is compared with the row's global rect, with
            // strict bounds, so a touch exactly on the row's top or bottom edge counts as outside.
            if (rect.top < e.getRawY() && rect.bottom > e.getRawY()) {
                callback.gestureDetector.onTouchEvent(e);
            } else {
                callback.pendingRemovals.add(callback.swipedPosition);
                callback.swipedPosition = -1;
                callback.processPendingRemovals();
            }
        }
        // Always false, so the list still handles every touch itself, for example to scroll.
        return false;
    }
}
