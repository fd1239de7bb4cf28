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
 * then rebuilt with the dialog's editor views, as the dialog builds it.
 */
public final class PasteClickListener implements View.OnClickListener {
    public final CheckBox chkNotification, chkMoveToLast;
    public final EditText etEvent, etNotificationInterval;
    public final ImageView ivIcon, ivReset;
    public final LinearLayout llFrom, llInterval;
    public final RelativeLayout rlNotification, rlRepeat, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker;
    public final TextView tvNotificationTime, textEntryStatus;
    public final MaterialSpinner spInterval, spStopCondition, spEntryType, spEntryStatus, spNotificationBeforeAfter, spNotificationIntervalUnit;
    public final YearMonthDialogHelper host;
    public final String notificationTime;
    public final Date date;

    public PasteClickListener(CheckBox chkNotification, CheckBox chkMoveToLast, EditText etEvent, EditText etNotificationInterval, ImageView ivIcon,
                              ImageView ivReset, LinearLayout llFrom, LinearLayout llInterval, RelativeLayout rlNotification, RelativeLayout rlRepeat,
                              RelativeLayout rlStopCondition, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon,
                              RelativeLayout relDatePicker, TextView tvNotificationTime, TextView textEntryStatus, MaterialSpinner spInterval,
                              MaterialSpinner spStopCondition, MaterialSpinner spEntryType, MaterialSpinner spEntryStatus,
                              MaterialSpinner spNotificationBeforeAfter, MaterialSpinner spNotificationIntervalUnit, YearMonthDialogHelper host,
                              String notificationTime, Date date) {
        this.chkNotification = chkNotification;
        this.chkMoveToLast = chkMoveToLast;
        this.etEvent = etEvent;
        this.etNotificationInterval = etNotificationInterval;
        this.ivIcon = ivIcon;
        this.ivReset = ivReset;
        this.llFrom = llFrom;
        this.llInterval = llInterval;
        this.rlNotification = rlNotification;
        this.rlRepeat = rlRepeat;
        this.rlStopCondition = rlStopCondition;
        this.relList = relList;
        this.relEdit = relEdit;
        this.relGridIcon = relGridIcon;
        this.relDatePicker = relDatePicker;
        this.tvNotificationTime = tvNotificationTime;
        this.textEntryStatus = textEntryStatus;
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
    public void onClick(View view) {
        CalendarActivity activity = host.activity;
        for (String line : activity.getClipboardText().split("\n")) {
            String[] f = line.split(Pattern.quote(General.separator), -1);
            if (f.length < 5) continue;
            General.addEventRange(date, date, 0, 0, false, f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(), "", "");
        }
        activity.entries = General.getEvents(activity, activity.eventFilter, date);
        activity.entryAdapter = new EventAdapter(activity, activity.entries, false, new EntryEditListener(chkMoveToLast, chkNotification, etEvent,
                etNotificationInterval, ivIcon, ivReset, llFrom, llInterval, rlRepeat, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker,
                rlNotification, textEntryStatus, tvNotificationTime, spInterval, spStopCondition, spEntryType, spEntryStatus,
                spNotificationBeforeAfter, spNotificationIntervalUnit, host, notificationTime, date));
        activity.entryRecycler.setAdapter(activity.entryAdapter);
        activity.calendarSync.attachToRecyclerView(activity.entryRecycler, activity.entryAdapter, activity.entries);
        activity.updateButtonStates();
        General.refreshViews(activity);
        General.refreshData(activity);
    }
}
