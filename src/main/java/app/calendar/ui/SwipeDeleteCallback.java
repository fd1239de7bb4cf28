/*
 * Adds swipe-left action buttons to a RecyclerView of events. attachToRecyclerView wires up the
 * item list, adapter, touch listener and an ItemTouchHelper. getMovementFlags decides per row
 * whether it can swipe, and onChildDraw paints that row's buttons in the space the row slides away
 * from. onSwiped keeps the newly swiped row open and queues the previously open row for a rebind
 * in processPendingRemovals. Button lists are cached per adapter position in buttonsByPosition
 * until a swipe clears the cache.
 */
package app.calendar.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * Maps each adapter position to the button list built the first time that row is drawn
     * mid-swipe.
     */
    public final HashMap buttonsByPosition;
    public final CalendarActivity activity;
    public RecyclerView recyclerView;
    public int defaultFlags;
    public final PositionQueue pendingRemovals;
    /**
     * Adapter position of the row left open. -1 means none, and such entries are skipped when
     * pendingRemovals is drained.
     */
    public int swipedPosition;
    public float swipeThreshold;
    public final GestureDetector gestureDetector;
    public final SwipeTouchListener touchListener;
    public List buttons;
    public ArrayList items;
    public EventAdapter adapter;

    public SwipeDeleteCallback(CalendarActivity calendarActivity, CalendarActivity context) {
        this.activity = calendarActivity;
        this.defaultFlags = ItemTouchHelper.LEFT;
        this.swipedPosition = -1;
        this.swipeThreshold = 0.5f;
        SwipeGestureListener gestureListener = new SwipeGestureListener(this);
        this.touchListener = new SwipeTouchListener(2, this);
        this.buttons = new ArrayList();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.buttonsByPosition = new HashMap();
        this.pendingRemovals = new PositionQueue();
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int flags;
        try {
            // items of type "S" cannot be swiped
            flags = ((EventItem) this.items.get(viewHolder.getAdapterPosition())).type.compareToIgnoreCase("S") == 0 ? 0 : this.defaultFlags;
        } catch (Exception e) {
            e.printStackTrace();
            flags = this.defaultFlags;
        }
        // Bits 0-7 hold the idle directions and bits 8-15 the swipe directions, so LEFT (4) gives
        // 1028, and the drag bits stay zero. If the row lookup throws, for example because items
        // is not set yet, defaultFlags is used.
        return flags << 8 | flags;
    }

    public final void initButtons(ArrayList arrayList) {
        // Order matters: the first button is drawn at the right edge, and the next one to its
        // left.
        arrayList.add(new SwipeButton(this.activity.getResources().getString(R.string.delete), Color.parseColor("#FF3C30"), new animation.target.CallbackAdapter(26, this)));
        arrayList.add(new SwipeButton(this.activity.getResources().getString(R.string.delete_series), Color.parseColor("#FF9502"), new actions.OnPickerAction(28, this)));
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        // A row with no adapter position records that value and returns without the default
        // drawing.
        if (position < 0) {
            this.swipedPosition = position;
            return;
        }
        View view = viewHolder.itemView;
        // Buttons are drawn only while swiping and only when sliding left.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0.0f) {
            try {
                ArrayList arrayList = new ArrayList();
                List list = arrayList;
                if (!this.buttonsByPosition.containsKey(position)) {
                    initButtons(arrayList);
                    this.buttonsByPosition.put(position, list);
                } else {
                    list = (List) this.buttonsByPosition.get(position);
                }
                // widen the swipe so that every button gets room
                dX = (list.size() * dX * 250.0f) / view.getWidth();
                float right = view.getRight();
                float totalWidth = (-1.0f) * dX;
                float buttonWidth = totalWidth / list.size();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SwipeButton button = (SwipeButton) it.next();
                    float left = right - buttonWidth;
                    button.draw(canvas, new RectF(left, view.getTop(), right, view.getBottom()), position);
                    right = left;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Receives the scaled dX, so the row itself slides only as far as the buttons reach.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public final void attachToRecyclerView(RecyclerView recyclerView, EventAdapter adapter, ArrayList list) {
        this.recyclerView = recyclerView;
        // The touch listener is set before the helper attaches. items must be the list the adapter
        // shows, since movement flags are read from it by adapter position.
        recyclerView.setOnTouchListener(this.touchListener);
        this.items = list;
        this.adapter = adapter;
        // attach a touch helper for this callback
        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** The swiped row keeps its buttons open; the row open before is queued to close. */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Swiping the same row again queues nothing. The very first swipe queues -1, which
        // processPendingRemovals skips.
        if (this.swipedPosition != position) {
            this.pendingRemovals.add(this.swipedPosition);
        }
        this.swipedPosition = position;
        this.buttons = this.buttonsByPosition.containsKey(position) ? (List) this.buttonsByPosition.get(position) : new ArrayList();
        this.buttonsByPosition.clear();
        // Two buttons give 0.5 * 2 * 250 = 250, the value getSwipeThreshold returns for later
        // swipes.
        this.swipeThreshold = 0.5f * this.buttons.size() * 250.0f;
        processPendingRemovals();
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return this.swipeThreshold;
    }

    public final synchronized void processPendingRemovals() {
        // Drains the queue, calling notifyItemChanged so each queued row is rebound.
        while (!this.pendingRemovals.isEmpty()) {
            int position = this.pendingRemovals.poll();
            if (position > -1) {
                this.recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }
}
