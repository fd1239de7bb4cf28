/*
 * Turns clipboard text into entries on one day, then rebuilds that day's list. onClick splits the
 * clipboard into lines and splits each line into fields on General.separator. Every line with at
 * least five fields becomes one single-day entry. It then reloads the day's entries through the
 * activity's filter and builds a new adapter that keeps the old adapter's listener. Last, it
 * reattaches the sync helper and refreshes the buttons, views and data. Only host and date are
 * kept from the constructor.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * The day dialog's paste button: each clipboard line split on General.separator into the fields a
 * copy writes (icon, text, colour, type, status) becomes an entry on this day; the day's list is
 * then rebuilt with the list's EntryEditListener. The editor views are the ones the dialog's other
 * listeners get; this one needs only the day.
 */
public final class PasteClickListener implements View.OnClickListener {
    public final YearMonthDialogHelper host;
    public final Date date;

    public PasteClickListener(CheckBox chkNotification, CheckBox chkMoveToLast, EditText etEvent, EditText etNotificationInterval, ImageView ivIcon,
                              ImageView ivReset, LinearLayout llFrom, LinearLayout llInterval, RelativeLayout rlNotification, RelativeLayout rlRepeat,
                              RelativeLayout rlStopCondition, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon,
                              RelativeLayout relDatePicker, TextView tvNotificationTime, TextView textEntryStatus, MaterialSpinner spInterval,
                              MaterialSpinner spStopCondition, MaterialSpinner spEntryType, MaterialSpinner spEntryStatus,
                              MaterialSpinner spNotificationBeforeAfter, MaterialSpinner spNotificationIntervalUnit, YearMonthDialogHelper host,
                              String notificationTime, Date date) {
        this.host = host;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        CalendarActivity activity = host.activity;
        // Lines are split on \n only; a \r left by CRLF text ends up at the end of the fifth
        // field, where trim removes it.
        for (String line : activity.getClipboardText().split("\n")) {
            // The limit -1 keeps trailing empty fields, so a line ending in the separator still
            // counts its empty last field. Pattern.quote makes the separator match literally even
            // if it holds regex characters.
            String[] f = line.split(Pattern.quote(General.separator), -1);
            // A line with fewer than five fields is skipped and the paste goes on. An empty line
            // splits into one field, so it is skipped too. Fields past the fifth are ignored.
            if (f.length < 5) continue;
            // Start and end are both the dialog's day, and the fields go in the same order
            // ShareClickListener kind 1 writes them.
            General.addEventRange(date, date, 0, 0, false, f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(), "", "");
        }
        activity.entries = General.getEvents(activity, activity.eventFilter, date);
        // The old adapter is read for its listener, so activity.entryAdapter must already be set.
        // Carrying the listener over keeps row taps going to the same place.
        activity.entryAdapter = new EventAdapter(activity, activity.entries, false, activity.entryAdapter.listener);
        activity.entryRecycler.setAdapter(activity.entryAdapter);
        // Reattached with the new adapter and list, so the sync helper works on them and not on
        // the replaced adapter.
        activity.calendarSync.attachToRecyclerView(activity.entryRecycler, activity.entryAdapter, activity.entries);
        activity.updateButtonStates();
        General.refreshViews(activity);
        General.refreshData(activity);
    }
}
