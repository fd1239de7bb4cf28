/*
 * Restarts an animation on the label each time the dialog is shown, as long as the activity's
 * repeat count is positive. Any animation still held in activity.animation is stopped first, and
 * the new one is stored there.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MainCategory;

public final class CategoryShowListener implements DialogInterface.OnShowListener{
    public final MainCategory activity;
    public final TextView label;

    public CategoryShowListener(MainCategory activity, TextView label){
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onShow(DialogInterface dialog){
        // With a repeat count of zero or less, nothing is stopped or started, and
        // activity.animation is left as it is.
        if(activity.animationRepeat > 0 ){
            if(activity.animation != null) {
                activity.animation.stop(true);
            }
            activity.animation = General.animateView(label, activity.animationStyle, activity.animationRepeat);
        }
    }
}
