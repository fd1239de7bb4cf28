/*
 * Lays out two children, a handle centred horizontally and the content directly below it. The
 * handle sits at topOffset when opened and at the bottom edge, moved by bottomOffset, when closed.
 * A tap on the handle shows the content, seeds position, velocity and acceleration, and posts
 * DeferredTask kind 23 after 16 ms. closeDrawer and close snap the drawer to the closed end, hide
 * the content, and notify closeListener only on a change from open to closed.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import animation.target.TaskHolder;
import app.calendar.dispatch.DeferredTask;
import handles.DrawerCloseHandler;

/**
 * A drawer that slides up from the bottom edge: the first child is the handle, the second the
 * content. A tap on the handle flings it open or closed; DeferredTask kind 23 is the fling step.
 */
public class SlidingDrawer extends ViewGroup implements View.OnClickListener {
    /** moveHandle's "fully open" and "fully closed" positions. */
    public static final int EXPANDED_FULL_OPEN = 501, COLLAPSED_FULL_CLOSED = 502;

    /**
     * opened decides which end onLayout uses; animating blocks taps while a fling is under way.
     */
    public boolean opened, animating, vertical = true;
    public long lastAnimationTime;
    public float acceleration, velocity, position;
    public int topOffset, bottomOffset;
    public View handle, content;
    public TaskHolder openListener;
    public DrawerCloseHandler closeListener;
    public final Runnable animationRunnable = new DeferredTask(23, this);
    public final float maxAcceleration, maxVelocity;

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Scaled by screen density, so at density 3 the limits are 6000 and 600.
        maxAcceleration = 2000.0F * density;
        maxVelocity = 200.0F * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must give at least two children. getChildAt returns null past the last child,
        // and the next line would then throw.
        handle = getChildAt(0);
        content = getChildAt(1);
        handle.setOnClickListener(this);
        // The drawer starts closed: the content is hidden and opened is false.
        content.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        // The content gets the exact width and the height left below an open handle. With a height
        // of 1000, a topOffset of 100 and an 80 px handle, that is 820; the result is clamped at
        // 0.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - topOffset - handle.getMeasuredHeight()), MeasureSpec.EXACTLY));
        // The drawer always takes the full size it is given, whatever the spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int handleWidth = handle.getMeasuredWidth(), handleHeight = handle.getMeasuredHeight();
        int left = (r - l - handleWidth) / 2;
        // Coordinates are relative to this view. Closed with a height of 1000, an 80 px handle and
        // a bottomOffset of 0, the top is 920, so only the handle shows; a positive bottomOffset
        // pushes it lower.
        int top = opened ? topOffset : b - t - handleHeight + bottomOffset;
        handle.layout(left, top, left + handleWidth, top + handleHeight);
        // The content always sits right under the handle, so when closed it lies below the view's
        // bottom edge.
        content.layout(0, top + handleHeight, r - l, top + handleHeight + content.getMeasuredHeight());
    }

    @Override
    public void onClick(View view) {
        if (animating) return;
        // Opening flings up (negative), closing flings down.
        content.setVisibility(VISIBLE);
        position = handle.getTop();
        // Both values are positive (downward) when closing and negative (upward) when opening,
        // measured from the handle's current top.
        velocity = opened ? maxVelocity : -maxVelocity;
        acceleration = opened ? maxAcceleration : -maxAcceleration;
        lastAnimationTime = SystemClock.uptimeMillis();
        animating = true;
        // Removing first keeps at most one step queued.
        removeCallbacks(animationRunnable);
        postDelayed(animationRunnable, 16L);
    }

    /** Moves the handle, and the content with it, to the given top (or one of the two ends). */
    public void moveHandle(int top) {
        // The two constants are mapped to the real ends; an actual top of 501 or 502 px is read as
        // one of those ends.
        if (top == EXPANDED_FULL_OPEN) top = topOffset;
        else if (top == COLLAPSED_FULL_CLOSED) top = getHeight() - handle.getHeight() + bottomOffset;
        // offsetTopAndBottom takes a delta, so the target minus the current top; the content's top
        // then goes to the handle's new bottom.
        handle.offsetTopAndBottom(top - handle.getTop());
        content.offsetTopAndBottom(top + handle.getHeight() - content.getTop());
        invalidate();
    }

    public void closeDrawer() {
        moveHandle(COLLAPSED_FULL_CLOSED);
        content.setVisibility(GONE);
        // Closing a drawer that is already closed re-snaps it and hides the content, but leaves
        // opened and the listener alone.
        if (opened) {
            opened = false;
            if (closeListener != null) closeListener.onDrawerClosed();
        }
    }

    public void close() {
        closeDrawer();
        invalidate();
        // requestLayout has onLayout place both children again from opened, which is now false,
        // matching the snapped positions.
        requestLayout();
    }
}
