/*
 * End listener. When the animation finishes, it stores the captured value into the adapter's
 * target. It then removes every listener from the animator, this one included, so no further
 * callbacks reach it.
 */
package widget.range;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import animation.target.CallbackAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final ValueAnimator animator;
    public final CallbackAdapter target;
    public final float value;

    public AnimatorEndListener(ValueAnimator valueAnimator, CallbackAdapter callbackAdapter, float f) {
        this.animator = valueAnimator;
        this.target = callbackAdapter;
        this.value = f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        target.target = Float.valueOf(value);
        ValueAnimator valueAnimator = this.animator;
        valueAnimator.removeAllListeners();
        valueAnimator.removeAllUpdateListeners();
    }
}
