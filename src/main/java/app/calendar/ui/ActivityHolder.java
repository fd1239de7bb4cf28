package app.calendar.ui;

import android.app.Activity;

/**
 * Holds one Activity strongly, so keeping this holder keeps that activity reachable.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
