/*
 * Reacts to the end of an animation according to mode. Mode 0 plays a YoYo animation on a
 * TextView; any other mode clicks a LoadingButton and zeroes its animation fields. Cancel, repeat
 * and start events do nothing in every mode.
 */
package app.calendar.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.LoadingButton;

// Animation end listener: replays a text animation (mode 0) or resets a LoadingButton (other modes)
    public final class AnimationEndListener implements Animator.AnimatorListener {
        /**
         * With 0 the target is treated as a TextView; with any other value it is cast to
         * LoadingButton without a check.
         */
        public final int mode;
        public final View target;

        public AnimationEndListener(final View target, final int mode) {
            this.mode = mode;
            this.target = target;
        }

        @Override
        public final void onAnimationCancel(final Animator animator) {
            switch (this.mode) {
                default: {}
            }
        }

        @Override
        public final void onAnimationEnd(final Animator animator) {
            switch (this.mode) {
                case 0: {
                    final TextView textView = (TextView) this.target;
                    try {
                        // The technique is picked by index from General.animationTechnique and
                        // repeated General.animationRepeatCount times. A bad index or any other
                        // failure is swallowed and nothing plays. No listener is attached, so this
                        // replay does not call back here.
                        YoYo.with(Techniques.values()[General.animationTechnique]).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).repeat(General.animationRepeatCount).playOn(textView);
                    }
                    catch (Exception ex) {}
                    break;
                }
                default: {
                    final LoadingButton button = (LoadingButton) this.target;
                    // The click fires first; scale, offset and progress are then reset to 0, and
                    // invalidate() redraws the button in that reset state.
                    button.performClick();
                    button.animationScale = 0.0f;
                    button.animationOffset = 0.0f;
                    button.animationProgress = 0.0f;
                    button.invalidate();
                    break;
                }
            }
        }

        @Override
        public final void onAnimationRepeat(final Animator animator) {
            switch (this.mode) {
                default: {}
            }
        }

        @Override
        public final void onAnimationStart(final Animator animator) {
            switch (this.mode) {
                default: {}
            }
        }
    }
