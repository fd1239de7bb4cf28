/*
 * Replaces a tap's click with a 400 ms animation. onTouchEvent starts a ValueAnimator from 0 to 1
 * when the finger lifts. onAnimationUpdate turns each value into a shrink factor and a bar length
 * and redraws. onDraw scales the button about its centre and draws a translucent bar along the
 * bottom edge. Other touch actions, and every touch on a disabled button, go to Button's own
 * handling.
 */
package com.lanbenia.calendar.india.g01;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import app.calendar.ui.AnimationEndListener;

/**
 * A button that plays a short press-and-progress animation when tapped; its click listener runs only when the
 * animation ends (AnimationEndListener mode 1 calls performClick and zeroes the animation fields).
 */
public class LoadingButton extends Button implements ValueAnimator.AnimatorUpdateListener {
    public float animationScale;
    public float animationOffset;
    public float animationProgress;
    private final Paint paint = new Paint();

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x55000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !isEnabled()) return super.onTouchEvent(event);
        // The UP event is consumed here, so Button's handling, which would clear the pressed state
        // and fire the click, never runs; the state is cleared by hand.
        setPressed(false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(this);
        animator.addListener(new AnimationEndListener(this, 1));
        animator.start();
        // Returning true keeps the event from the superclass, so no click happens until the
        // animator's end listener runs.
        return true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        animationProgress = (float) animator.getAnimatedValue();
        // A half sine gives 0 at start and end and 0.05 at progress 0.5, so the button shrinks by
        // up to 5% and comes back; at 0.5, sin(π·0.5) = 1, and the canvas scale is 0.95.
        animationScale = 0.05f * (float) Math.sin(Math.PI * animationProgress);
        // The bar grows linearly to the full width: at progress 0.25 on a 200 px button it is 50
        // px long.
        animationOffset = getWidth() * animationProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(1f - animationScale, 1f - animationScale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        // The bar is 8 px tall along the bottom edge and is drawn only while progress is above
        // zero, so an idle button shows none.
        if (animationProgress > 0f) canvas.drawRect(0f, getHeight() - 8f, animationOffset, getHeight(), paint);
        canvas.restore();
    }
}
