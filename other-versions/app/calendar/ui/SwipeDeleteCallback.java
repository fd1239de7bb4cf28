/*
 * Handles drag drawing and touch-helper attachment for swipe-to-delete rows. onChildDraw moves the
 * dragged row by the drag offsets, and on its first active frame it lifts the row's elevation
 * above every sibling. attachToRecyclerView builds a touch helper and compares the view the helper
 * records with this callback's recyclerView. When they differ, it unhooks the helper from the old
 * view before hooking it into the new one.
 */
package app.calendar.ui;

// Not compiled: ItemTouchHelper internals that R8 had inlined into SwipeDeleteCallback, moved verbatim out of
// src/main/java (see other-versions/README.md); the class and method wrapper lines are added. In the build they are
// super.onChildDraw(...) and new ItemTouchHelper(this).attachToRecyclerView(recyclerView).
public final class SwipeDeleteCallback {
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, y0_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The tag is empty only on the first active frame, so the row is raised once per drag. It
        // goes 1 above the highest other child, and its old elevation is stored so it can be
        // restored.
        if (isCurrentlyActive && view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap weakHashMap = ViewHelper.animatorMap;
            Float previousElevation = ElevationHelper.getElevation(view);
            float maxElevation = 0.0f;
            // The maximum starts at 0, so negative sibling elevations never win. With siblings at
            // 2 and 4, the loop ends at 4 and the dragged row is set to 5.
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
        // Translation is applied on every frame, active or not, so the row follows dX and dY until
        // the gesture settles.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public final void attachToRecyclerView(RecyclerView recyclerView, EventAdapter adapter, ArrayList list) {
        // attach a touch helper for this callback, detaching it from any earlier view first
        v_2 touchHelper = new v_2(this);
        RecyclerView target = this.recyclerView;
        RecyclerView attached = touchHelper.r;
        // When the helper already records the target view, nothing is done, so no second set of
        // listeners is added.
        if (attached != target) {
            q_2 itemTouchListener = touchHelper.z;
            // Detaching undoes each registration made further down. The helper and its item touch
            // listener come off the old view, F is cleared if that listener holds it, and the
            // helper leaves the view's Q list.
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
                // Each recorded entry in p is passed on before the list is cleared and w is
                // dropped.
                ArrayList recoverAnimations = touchHelper.p;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    y0_2 holder = ((r_2) recoverAnimations.get(0)).u;
                    t_2.a(holder);
                }
                recoverAnimations.clear();
                touchHelper.w = null;
                // The velocity tracker is recycled and nulled so the old view's tracking is not
                // reused. The old gesture listener has its a flag cleared and is dropped together
                // with the wrapper x.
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
            // Registration on the new view mirrors the teardown above: the helper itself, its item
            // touch listener in E, and the helper in Q.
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
                // Q can be null on a view that never had such a listener, so it is created on
                // demand.
                if (current.Q == null) {
                    current.Q = new ArrayList<>();
                }
                current.Q.add(touchHelper);
                // A new gesture listener is wrapped in a GestureDetector built with the new view's
                // context and stored in x.
                touchHelper.y = new u_2(touchHelper);
                Context context = touchHelper.r.getContext();
                u_2 gestureListener = touchHelper.y;
                GestureDetectorWrapper detectorWrapper = new GestureDetectorWrapper();
                detectorWrapper.detector = new GestureDetector(context, gestureListener, null);
                touchHelper.x = detectorWrapper;
            }
        }
    }
}
