/*
 * Clears the CalendarActivity's editing state whenever the entry dialog closes, whatever way it
 * was closed.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import com.lanbenia.calendar.india.g01.CalendarActivity;

/** A closed entry dialog leaves no entry being edited, so a later save adds instead of updating. */
public final class EventDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final CalendarActivity activity;

    public EventDialogDismissListener(int kind, CalendarActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An empty editingDate makes the next OK add a new entry instead of updating one; the
        // flags are cleared with it.
        activity.editingDate = "";
        activity.editingFlags = "";
    }
}
