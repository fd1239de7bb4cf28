/*
 * Fills the day dialog's edit panel from a tapped list entry and switches the dialog to that
 * panel, so the user edits the entry instead of adding a new one. onEventSelected copies the
 * entry's title, type, status, icon, colour and reminder into the panel's views. It also writes
 * the editing state into the host's CalendarActivity: the date range, editingDate, editingFlags,
 * selectedIconName and selectedColor. EventDialogDismissListener clears editingDate and
 * editingFlags again when the dialog closes. The repeat controls are reset to their first item and
 * hidden, so an edited entry is never offered a repeat.
 */
package app.calendar.ui;

import android.graphics.Bitmap;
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
import com.lanbenia.calendar.india.g01.R;

import animation.target.TaskHolder;
import notifications.NotificationSettings;

import java.util.Date;

/** A tapped entry of the day dialog's list opens the dialog's edit panel filled from it ("S" entries open none). */
public final class EntryEditListener implements MonthPickListener {
    public final CheckBox chkMoveToLast, chkNotification;
    public final EditText etEvent, etNotificationInterval;
    public final ImageView ivIcon, ivReset;
    public final LinearLayout llFrom, llInterval;
    public final RelativeLayout rlRepeat, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker, rlNotification;
    public final TextView textEntryStatus, tvNotificationTime;
    public final MaterialSpinner spInterval, spStopCondition, spEntryType, spEntryStatus, spNotificationBeforeAfter, spNotificationIntervalUnit;
    /**
     * Gives access to the CalendarActivity whose shared editing fields this listener writes.
     */
    public final YearMonthDialogHelper host;
    /**
     * Default reminder time, shown when the tapped entry has no reminder.
     */
    public final String notificationTime;
    /**
     * The dialog's day, used as both the start and the end date of the edit.
     */
    public final Date date;

    public EntryEditListener(CheckBox chkMoveToLast, CheckBox chkNotification, EditText etEvent, EditText etNotificationInterval, ImageView ivIcon, ImageView ivReset, LinearLayout llFrom, LinearLayout llInterval, RelativeLayout rlRepeat, RelativeLayout rlStopCondition, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon, RelativeLayout relDatePicker, RelativeLayout rlNotification, TextView textEntryStatus, TextView tvNotificationTime, MaterialSpinner spInterval, MaterialSpinner spStopCondition, MaterialSpinner spEntryType, MaterialSpinner spEntryStatus, MaterialSpinner spNotificationBeforeAfter, MaterialSpinner spNotificationIntervalUnit, YearMonthDialogHelper host, String notificationTime, Date date) {
        this.chkMoveToLast = chkMoveToLast;
        this.chkNotification = chkNotification;
        this.etEvent = etEvent;
        this.etNotificationInterval = etNotificationInterval;
        this.ivIcon = ivIcon;
        this.ivReset = ivReset;
        this.llFrom = llFrom;
        this.llInterval = llInterval;
        this.rlRepeat = rlRepeat;
        this.rlStopCondition = rlStopCondition;
        this.relList = relList;
        this.relEdit = relEdit;
        this.relGridIcon = relGridIcon;
        this.relDatePicker = relDatePicker;
        this.rlNotification = rlNotification;
        this.textEntryStatus = textEntryStatus;
        this.tvNotificationTime = tvNotificationTime;
        this.spInterval = spInterval;
        this.spStopCondition = spStopCondition;
        this.spEntryType = spEntryType;
        this.spEntryStatus = spEntryStatus;
        this.spNotificationBeforeAfter = spNotificationBeforeAfter;
        this.spNotificationIntervalUnit = spNotificationIntervalUnit;
        this.host = host;
        this.notificationTime = notificationTime;
        this.date = date;
    }

    @Override
    public void onEventSelected(TaskHolder selectedEvent) {
        // MonthPickListener's contract puts the EventItem in primary; any other type would fail
        // this cast.
        EventItem entry = (EventItem) selectedEvent.primary;
        // Entries of type "S", with case ignored, open no editor, and nothing on screen or in the
        // activity changes.
        if (entry.type.compareToIgnoreCase("S") == 0) return;
        CalendarActivity activity = host.activity;
        // Start and end are both the dialog's day, so the edit covers exactly one day.
        activity.startDate = date;
        activity.endDate = date;
        // A non-empty editingDate makes OK update this entry instead of adding one.
        activity.editingDate = entry.date;
        // Carries the entry's flags, including the "F" favourite mark that EventItemClickListener
        // toggles, through to the save.
        activity.editingFlags = entry.flags;
        etEvent.setText(entry.title);
        // Index 0 of the interval spinner means a single day in IntervalSelectedListener.
        spInterval.setSelectedIndex(0);
        spStopCondition.setSelectedIndex(0);
        // General maps the type and status strings to their spinner positions.
        spEntryType.setSelectedIndex(General.getEntryTypeIndex(entry.type));
        spEntryStatus.setSelectedIndex(General.getEntryStatusIndex(entry.status));
        rlRepeat.setVisibility(View.GONE);
        llFrom.setVisibility(View.GONE);
        llInterval.setVisibility(View.GONE);
        rlStopCondition.setVisibility(View.GONE);
        chkMoveToLast.setVisibility(View.GONE);
        // The status label and spinner appear only for "T" entries, with case ignored.
        int status = entry.type.compareToIgnoreCase("T") == 0 ? View.VISIBLE : View.GONE;
        textEntryStatus.setVisibility(status);
        spEntryStatus.setVisibility(status);

        // An empty icon name skips loading, and a name whose bitmap loads as null also falls back
        // to the "add" placeholder with selectedIconName "".
        Bitmap icon = entry.icon.isEmpty() ? null : CalendarActivity.loadAssetBitmap(activity, entry.icon);
        if (icon != null) {
            ivIcon.setImageBitmap(icon);
            ivReset.setVisibility(View.VISIBLE);
            activity.selectedIconName = entry.icon;
        } else {
            ivIcon.setImageResource(R.drawable.add);
            ivReset.setVisibility(View.GONE);
            activity.selectedIconName = "";
        }
        // A parsed value of 0 is read as no colour: the swatch goes back to its bordered
        // placeholder and selectedColor to "".
        int color = General.parseColor(entry.color);
        if (color != 0) {
            activity.eventColorIcon.setBackgroundColor(color);
            activity.eventColorIcon.setImageBitmap(null);
            activity.eraseIcon.setVisibility(View.VISIBLE);
            // The colour string is kept trimmed.
            activity.selectedColor = entry.color.trim();
        } else {
            activity.eventColorIcon.setImageResource(R.drawable.color);
            activity.eventColorIcon.setBackground(activity.getResources().getDrawable(R.drawable.imageview_border, null));
            activity.eraseIcon.setVisibility(View.GONE);
            activity.selectedColor = "";
        }

        // A reminder exists exactly when the notification string is non-empty; the parsed settings
        // are only read in that case.
        boolean reminder = !entry.notification.isEmpty();
        NotificationSettings data = General.parseNotification(entry.notification);
        // The raw time goes into the view's tag while the visible text is the formatted form, so
        // later code can read the unformatted value.
        String time = reminder ? (String) data.time : notificationTime;
        chkNotification.setChecked(reminder);
        // Without a reminder the panel gets interval "1", the first before/after and unit items,
        // and the host's notificationTime.
        etNotificationInterval.setText(reminder ? (String) data.interval : "1");
        spNotificationBeforeAfter.setSelectedIndex(reminder ? General.getBeforeAfterIndex((String) data.beforeAfter) : 0);
        spNotificationIntervalUnit.setSelectedIndex(reminder ? General.getIntervalUnitIndex((String) data.unit) : 0);
        tvNotificationTime.setTag(time);
        tvNotificationTime.setText(General.formatTime(time));
        rlNotification.setVisibility(reminder ? View.VISIBLE : View.GONE);

        // Share, paste and copy are hidden while the edit panel is open.
        activity.shareButton.setVisibility(View.GONE);
        activity.pasteButton.setVisibility(View.GONE);
        activity.copyButton.setVisibility(View.GONE);
        // Only relEdit ends up visible; IconSelectedListener makes the same switch when an icon is
        // chosen.
        relList.setVisibility(View.INVISIBLE);
        relEdit.setVisibility(View.VISIBLE);
        relGridIcon.setVisibility(View.INVISIBLE);
        relDatePicker.setVisibility(View.INVISIBLE);
    }
}
