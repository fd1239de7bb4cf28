package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.p1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.r_2;
import androidx.recyclerview.widget.t_2;
import androidx.recyclerview.widget.u_2;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.y0_2;

import app.calendar.view.ElevationHelper;
import app.calendar.view.ViewHelper;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class SwipeDeleteCallback extends t_2 {
    public final HashMap buttonsByPosition;
    public final CalendarActivity activity;
    public RecyclerView recyclerView;
    public int defaultFlags;
    public final PositionQueue pendingRemovals;
    public int swipedPosition;
    public float swipeThreshold;
    public final GestureDetector gestureDetector;
    public final p1_2 touchListener;
    public List buttons;
    public ArrayList items;
    public EventAdapter adapter;

    /**
     * The first activity supplies the button labels; the second is only the GestureDetector
     * context.
     */
    public SwipeDeleteCallback(CalendarActivity calendarActivity, CalendarActivity context) {
        this.activity = calendarActivity;
        this.a = -1;
        this.defaultFlags = 4;
        // -1 means no row has been swiped yet.
        this.swipedPosition = -1;
        this.swipeThreshold = 0.5f;
        SwipeGestureListener gestureListener = new SwipeGestureListener(this);
        this.touchListener = new p1_2(2, this);
        this.buttons = new ArrayList();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.buttonsByPosition = new HashMap();
        this.pendingRemovals = new PositionQueue();
    }

    public final int getMovementFlags(y0_2 viewHolder) {
        int i;
        try {
            // items of type "S" cannot be swiped
            i = ((EventItem) this.items.get(viewHolder.b())).type.compareToIgnoreCase("S") == 0 ? 0 : this.defaultFlags;
        } catch (Exception e) {
            e.printStackTrace();
            i = this.defaultFlags;
        }
        // The same direction bits go into the low byte and the next byte. With defaultFlags 4 this
        // gives 4 << 8 | 4 = 1028, and type "S" gives 0, so that row cannot move at all.
        return i << 8 | i;
    }

    public final void initButtons(ArrayList arrayList) {
        CalendarActivity calendarActivity = this.activity;
        // Delete is added first, so it is drawn rightmost, nearest the edge the row slides away
        // from.
        arrayList.add(new SwipeButton(calendarActivity.getResources().getString(R.string.delete), Color.parseColor("#FF3C30"), new animation.target.CallbackAdapter(26, this)));
        arrayList.add(new SwipeButton(calendarActivity.getResources().getString(R.string.delete_series), Color.parseColor("#FF9502"), new app.calendar.picker.OnPickerAction(28, this)));
    }

    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, y0_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.b();
        // A negative position means the holder is no longer bound. Its position is recorded and
        // nothing is translated or drawn.
        if (position < 0) {
            this.swipedPosition = position;
            return;
        }
        View view = viewHolder.a;
        // Buttons are drawn only while swiping (state 1) and only when sliding left.
        if (actionState == 1 && dX < 0.0f) {
            try {
                ArrayList arrayList = new ArrayList();
                List list = arrayList;
                HashMap hashMap = this.buttonsByPosition;
                // Buttons are created once per adapter position and reused on later frames.
                if (!hashMap.containsKey(position)) {
                    initButtons(arrayList);
                    hashMap.put(position, list);
                } else {
                    list = (List) hashMap.get(position);
                }
                // widen the swipe so that every button gets room
                dX = (list.size() * dX * 250.0f) / view.getWidth();
                float right = view.getRight();
                float totalWidth = (-1.0f) * dX;
                float buttonWidth = totalWidth / list.size();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SwipeButton button = (SwipeButton) it.next();
                    // Buttons are laid out from the right edge leftwards, each taking an equal
                    // share of the revealed width.
                    float left = right - buttonWidth;
                    button.draw(canvas, new RectF(left, view.getTop(), right, view.getBottom()), position);
                    right = left;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tag is empty only on the first active frame, so the row is raised once per drag. It
        // goes 1 above the highest other child, and its old elevation is stored so it can be
        // restored.
        if (isCurrentlyActive && view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap weakHashMap = ViewHelper.animatorMap;
            Float previousElevation = ElevationHelper.getElevation(view);
            float maxElevation = 0.0f;
            int childCount = recyclerView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = recyclerView.getChildAt(index);
                if (childAt != view) {
                    WeakHashMap weakHashMap2 = ViewHelper.animatorMap;
                    float elevation = ElevationHelper.getElevation(childAt);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
            }
            ElevationHelper.setElevation(view, maxElevation + 1.0f);
            view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, previousElevation);
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public final void attachToRecyclerView(RecyclerView recyclerView, EventAdapter adapter, ArrayList list) {
        this.recyclerView = recyclerView;
        // Taps on the revealed buttons arrive through this listener, independent of the touch
        // helper.
        recyclerView.setOnTouchListener(this.touchListener);
        this.items = list;
        this.adapter = adapter;
        // attach a touch helper for this callback, detaching it from any earlier view first
        v_2 touchHelper = new v_2(this);
        RecyclerView target = this.recyclerView;
        RecyclerView attached = touchHelper.r;
        if (attached != target) {
            q_2 itemTouchListener = touchHelper.z;
            if (attached != null) {
                attached.X(touchHelper);
                RecyclerView previous = touchHelper.r;
                previous.E.remove(itemTouchListener);
                if (previous.F == itemTouchListener) {
                    previous.F = null;
                }
                ArrayList attachListeners = touchHelper.r.Q;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                ArrayList recoverAnimations = touchHelper.p;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    y0_2 holder = ((r_2) recoverAnimations.get(0)).u;
                    t_2.a(holder);
                }
                recoverAnimations.clear();
                touchHelper.w = null;
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.t = null;
                }
                u_2 gestureListener = touchHelper.y;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    touchHelper.y = null;
                }
                if (touchHelper.x != null) {
                    touchHelper.x = null;
                }
            }
            touchHelper.r = target;
            if (target != null) {
                Resources resources = target.getResources();
                // Swipe escape velocities and touch slop are read from the new view's resources
                // and context, so they match its display density.
                touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.g(touchHelper);
                touchHelper.r.E.add(itemTouchListener);
                RecyclerView current = touchHelper.r;
                if (current.Q == null) {
                    current.Q = new ArrayList<>();
                }
                current.Q.add(touchHelper);
                touchHelper.y = new u_2(touchHelper);
                Context context = touchHelper.r.getContext();
                u_2 gestureListener = touchHelper.y;
                GestureDetectorWrapper detectorWrapper = new GestureDetectorWrapper();
                detectorWrapper.detector = new GestureDetector(context, gestureListener, null);
                touchHelper.x = detectorWrapper;
            }
        }
    }

    /**
     * Synchronized so that draining the queue cannot interleave with other synchronized calls on
     * this object. The queue is always left empty.
     */
    public final synchronized void processPendingRemovals() {
        while (!this.pendingRemovals.isEmpty()) {
            int intValue = (Integer) this.pendingRemovals.poll();
            // Negative entries are consumed but cause no call.
            if (intValue > -1) {
                ((g0_2) this.recyclerView.B.r).c(intValue);
            }
        }
    }
}
