package app.calendar.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.util.DateDisplay;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;

import java.util.Calendar;
import java.util.Locale;

/**
 * Copies the picker's date into the start or end of the range, then keeps start no later than end.
 * For mode 0 the host must be a YearMonthDialogHelper, and for other modes a CalendarActivity, or
 * the cast throws.
 */
public final class DateRangeClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final Object host;
    public final android.widget.TextView startLabel;
    public final com.lanbenia.calendar.india.g01.DatePickerView picker;
    public final android.widget.TextView endLabel;
    public final android.widget.RelativeLayout layoutA;
    public final android.widget.RelativeLayout layoutB;
    public final android.widget.RelativeLayout layoutC;
    public final android.widget.RelativeLayout layoutD;

    public DateRangeClickListener(Object yearMonthDialogHelper, TextView textView, DatePickerView datePickerView, TextView textView2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, int i) {
        this.mode = i;
        this.host = yearMonthDialogHelper;
        this.startLabel = textView;
        this.picker = datePickerView;
        this.endLabel = textView2;
        this.layoutA = relativeLayout;
        this.layoutB = relativeLayout2;
        this.layoutC = relativeLayout3;
        this.layoutD = relativeLayout4;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                YearMonthDialogHelper yearMonthDialogHelper = (YearMonthDialogHelper) host;
                DateDisplay.applyLanguage(yearMonthDialogHelper.activity, General.getLocale());
                Calendar instance = Calendar.getInstance(General.timeZone);
                CalendarActivity calendarActivity = yearMonthDialogHelper.activity;
                int i = calendarActivity.selectedPosition;
                TextView textView = startLabel;
                int id = textView.getId();
                TextView textView2 = endLabel;
                DatePickerView datePickerView = picker;
                // selectedPosition holds the id of the label being edited. A match with startLabel
                // edits the start, and any other value edits the end.
                if (i == id) {
                    calendarActivity.startDate = datePickerView.getSelectedDate();
                    instance.setTime(calendarActivity.startDate);
                    textView.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    // A start after the end pulls the end up to it, e.g. start 10 Mar with end 5
                    // Mar leaves both at 10 Mar. endDate must already be non-null, since
                    // Date.after throws on null.
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        // Both fields now share one Date object, so mutating it changes both.
                        calendarActivity.endDate = calendarActivity.startDate;
                        instance.setTime(calendarActivity.endDate);
                        textView2.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    }
                } else {
                    calendarActivity.endDate = datePickerView.getSelectedDate();
                    instance.setTime(calendarActivity.endDate);
                    textView2.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    // Mirror rule: an end before the start pulls the start back to the end, so
                    // both fields share one Date object.
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.startDate = calendarActivity.endDate;
                        instance.setTime(calendarActivity.startDate);
                        textView.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    }
                }
                // Only layoutB stays shown.
                layoutA.setVisibility(View.INVISIBLE);
                layoutB.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.INVISIBLE);
                layoutD.setVisibility(View.INVISIBLE);
                // Only mode 0 removes the share, paste and copy buttons; other modes leave them as
                // they were.
                calendarActivity.shareButton.setVisibility(View.GONE);
                calendarActivity.pasteButton.setVisibility(View.GONE);
                calendarActivity.copyButton.setVisibility(View.GONE);
                return;
            }
            default: {
                Locale locale = General.getLocale();
                CalendarActivity calendarActivity = (CalendarActivity) host;
                DateDisplay.applyLanguage(calendarActivity, locale);
                Calendar instance = Calendar.getInstance(General.timeZone);
                int i = calendarActivity.selectedPosition;
                TextView textView = startLabel;
                int id = textView.getId();
                TextView textView2 = endLabel;
                DatePickerView datePickerView = picker;
                // Same steps as mode 0, except the host is the activity itself.
                if (i == id) {
                    calendarActivity.startDate = datePickerView.getSelectedDate();
                    instance.setTime(calendarActivity.startDate);
                    textView.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.endDate = calendarActivity.startDate;
                        instance.setTime(calendarActivity.endDate);
                        textView2.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    }
                } else {
                    calendarActivity.endDate = datePickerView.getSelectedDate();
                    instance.setTime(calendarActivity.endDate);
                    textView2.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.startDate = calendarActivity.endDate;
                        instance.setTime(calendarActivity.startDate);
                        textView.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    }
                }
                // Same visibility result as mode 0: only layoutB shows.
                layoutA.setVisibility(View.INVISIBLE);
                layoutB.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.INVISIBLE);
                layoutD.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
