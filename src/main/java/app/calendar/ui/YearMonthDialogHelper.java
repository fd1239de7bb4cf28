/*
 * Opens a month/year picker dialog for CalendarActivity, turns four filter flags into a filter
 * code for the activity's month events, and opens the event dialog when an event is picked.
 * showYearMonthPicker keeps the dialog's calendar, pickers, labels and builder in one
 * YearMonthDialogState, which also handles both buttons. The host activity goes into that class's
 * static hostContext, shared by all its instances.
 */
package app.calendar.ui;

import android.content.Context;
import app.calendar.util.DateDisplay;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import actions.OnPickerAction;
import animation.target.TaskHolder;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.NumberPickerWithColor;
import com.lanbenia.calendar.india.g01.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the month/year picker of {@link CalendarActivity}, applies its event filters and opens
 * the dialog of a selected event.
 */
public final class YearMonthDialogHelper implements MonthPickListener {

    public final CalendarActivity activity;

    public YearMonthDialogHelper(CalendarActivity activity) {
        this.activity = activity;
    }

    /** Opens the month/year picker dialog, pre-set to the given month (1-12) and year. */
    public void showYearMonthPicker(int iMon, int iYear) {

        Calendar cal = Calendar.getInstance(General.timeZone);
        // Calendar months start at 0, so month 3 becomes index 2. The day is set to 1, and the
        // time-of-day fields keep their current values.
        cal.set(iYear, iMon - 1, 1);

        OnPickerAction onSelectListener = new OnPickerAction(29, this);

        YearMonthDialogState dialogState = new YearMonthDialogState();
        // The static hostContext must be set here, before the inflater, resources and labels below
        // read it.
        CalendarActivity host = (CalendarActivity) (YearMonthDialogState.hostContext = this.activity);
        dialogState.callback = onSelectListener;
        dialogState.calendar = cal;
        dialogState.builder = new androidx.appcompat.app.AlertDialog.Builder(host, R.style.AlertDialogTheme);

        LayoutInflater inflater = (LayoutInflater) YearMonthDialogState.hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.yearmonthdialog_title, null, false);
        View contentView = inflater.inflate(R.layout.yearmonthdialog_view, null, false);
        TextView monthLabel = (TextView) titleView.findViewById(R.id.month_name);
        dialogState.yearLabel = (TextView) titleView.findViewById(R.id.year_name);
        NumberPickerWithColor monthPicker = (NumberPickerWithColor) contentView.findViewById(R.id.month_picker);
        NumberPickerWithColor yearPicker = dialogState.yearPicker = (NumberPickerWithColor) contentView.findViewById(R.id.year_picker);

        dialogState.builder.setCustomTitle(titleView);
        dialogState.builder.setView(contentView);

        // The year picker runs from 1970 to 2100, which is 131 values. The loop builds exactly one
        // label per value, so the displayed-values array matches the range NumberPicker expects.
        int y = 1970;
        yearPicker.setMinValue(1970);
        dialogState.yearPicker.setMaxValue(2100);
        NumberPicker yearValues = dialogState.yearPicker;
        ArrayList yearNames = new ArrayList<>();
        for (; y <= 2100; y++) {
            yearNames.add(DateDisplay.yearLabel(y));
        }
        yearValues.setDisplayedValues((String[]) yearNames.toArray(new String[0]));

        // Month values 0 to 11 match Calendar.MONTH, so the picker value and the calendar field
        // need no conversion.
        monthPicker.setMinValue(0);
        YearMonthDialogState.monthNames();
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(YearMonthDialogState.monthNames());
        // Blocking descendant focus keeps the pickers' text fields from taking keyboard input, so
        // values change only by scrolling.
        monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dialogState.yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        NumberPicker selectedYearPicker = dialogState.yearPicker;
        TextView yearLabel = dialogState.yearLabel;
        Calendar selected = dialogState.calendar;
        dialogState.month = selected.get(Calendar.MONTH);
        dialogState.year = selected.get(Calendar.YEAR);

        Context hostContext = YearMonthDialogState.hostContext;
        Locale locale = General.getLocale();
        General.applyLocale(hostContext);
        DateFormat format = new SimpleDateFormat("MMM", locale);
        format.setTimeZone(General.timeZone);
        format.setTimeZone(General.timeZone);
        monthLabel.setText(format.format(selected.getTime()).toUpperCase(General.getLocale()));
        yearLabel.setText(DateDisplay.yearLabel(dialogState.year));
        // The values are set after the ranges and displayed names, because NumberPicker keeps a
        // value within its min and max.
        monthPicker.setValue(dialogState.month);
        selectedYearPicker.setValue(dialogState.year);

        NumberPickerWithColor yearPickerView = dialogState.yearPicker;
        TextView yearLabelView = dialogState.yearLabel;
        // Each label's toggle listener takes its own picker first and the other picker and label
        // after it, with kind 0 for the month and 1 for the year.
        monthLabel.setOnClickListener(new PickerToggleClickListener(monthPicker, yearPickerView, yearLabelView, monthLabel, 0));
        yearLabelView.setOnClickListener(new PickerToggleClickListener(yearPickerView, monthPicker, monthLabel, yearLabelView, 1));
        monthPicker.setOnValueChangedListener(new PickerChangeListener(dialogState, monthLabel, 0));
        yearPickerView.setOnValueChangedListener(new PickerChangeListener(dialogState, yearLabelView, 1));

        String okText = YearMonthDialogState.hostContext.getResources().getString(R.string.ok);
        dialogState.builder.setPositiveButton(okText, dialogState);

        String cancelText = YearMonthDialogState.hostContext.getResources().getString(R.string.cancel);
        dialogState.builder.setNegativeButton(cancelText, dialogState);

        dialogState.builder.create().show();
    }

    /** Builds the event filter code from the flags and hands it to the activity. */
    public void applyEventFilter(boolean isSET, boolean isSE, boolean isST, boolean isSB) {
        // Each flag adds one part, in the order E or SE, then T, then B. The first part is E when
        // isSB is set and SE otherwise. For example, isSET and isST without isSB give SEB, and
        // with isSB they give EB. All false gives an empty code.
        String fType;
        if (isSB) fType = (isSET ? "E" : "")+(isSE ? "T" : "")+(isST ? "B" : "");
        else fType = (isSET ? "SE" : "")+(isSE ? "T" : "")+(isST ? "B" : "");
        CalendarActivity.refreshMonthEvents(activity, fType, isSB);
    }

    @Override
    public void onEventSelected(TaskHolder selectedEvent) {
        // The holder's secondary must be a Date and its primary an EventItem. A failed cast or any
        // error from the activity is swallowed, and no dialog opens.
        try {
            activity.showEventDialog(
                (Date) selectedEvent.secondary,
                (EventItem) selectedEvent.primary);
        } catch (Exception e) {
        }
    }

}
