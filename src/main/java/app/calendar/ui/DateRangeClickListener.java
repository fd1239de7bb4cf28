/*
 * Click handler that stores the date from a DatePickerView as the start or the end of the
 * activity's range, updates the matching label, and then switches which layout is visible. Mode 0
 * reaches the activity through a YearMonthDialogHelper host; any other mode casts the host to
 * CalendarActivity directly. The activity's selectedPosition, compared with the start label's view
 * id, decides which end is set. After either end changes, the other end is pulled along so that
 * startDate is never after endDate.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.util.DateDisplay;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;

import java.util.Locale;

public final class DateRangeClickListener implements android.view.View.OnClickListener {

    /**
     * Decides how host is cast in onClick: 0 means a YearMonthDialogHelper and any other value
     * means a CalendarActivity; a mismatch throws ClassCastException on the first click.
     */
    public final int mode;
    public final Object host;
    public final TextView startLabel;
    public final DatePickerView picker;
    public final TextView endLabel;
    public final RelativeLayout layoutA;
    public final RelativeLayout layoutB;
    public final RelativeLayout layoutC;
    public final RelativeLayout layoutD;

    public DateRangeClickListener(Object host, TextView startLabel, DatePickerView picker, TextView endLabel, RelativeLayout layoutA, RelativeLayout layoutB, RelativeLayout layoutC, RelativeLayout layoutD, int mode) {
        this.mode = mode;
        this.host = host;
        this.startLabel = startLabel;
        this.picker = picker;
        this.endLabel = endLabel;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                YearMonthDialogHelper yearMonthDialogHelper = (YearMonthDialogHelper) host;
                DateDisplay.applyLanguage(yearMonthDialogHelper.activity, General.getLocale());
                CalendarActivity calendarActivity = yearMonthDialogHelper.activity;
                // Any selectedPosition other than the start label's id is treated as editing the
                // end date.
                if (calendarActivity.selectedPosition == startLabel.getId()) {
                    calendarActivity.startDate = picker.getSelectedDate();
                    startLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    // A start after the end drags the end to the same date: picking 10 March while
                    // the end is 5 March sets both to 10 March and rewrites the end label. Equal
                    // dates pass, because after is strict.
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        // Both fields then refer to the same object, so changing one in place
                        // would also change the other.
                        calendarActivity.endDate = calendarActivity.startDate;
                        endLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    }
                } else {
                    calendarActivity.endDate = picker.getSelectedDate();
                    endLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    // This is the mirror clamp: an end of 2 March with a start of 5 March makes
                    // both 2 March and rewrites the start label.
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.startDate = calendarActivity.endDate;
                        startLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    }
                }
                // Only layoutB stays shown.
                layoutA.setVisibility(View.INVISIBLE);
                layoutB.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.INVISIBLE);
                layoutD.setVisibility(View.INVISIBLE);
                // Mode 0 also removes the share, paste and copy buttons with GONE, while the four
                // layouts use INVISIBLE and keep their space.
                calendarActivity.shareButton.setVisibility(View.GONE);
                calendarActivity.pasteButton.setVisibility(View.GONE);
                calendarActivity.copyButton.setVisibility(View.GONE);
                return;
            }
            default: {
                Locale locale = General.getLocale();
                CalendarActivity calendarActivity = (CalendarActivity) host;
                DateDisplay.applyLanguage(calendarActivity, locale);
                // Same selection and clamping as mode 0, with the host itself as the activity.
                if (calendarActivity.selectedPosition == startLabel.getId()) {
                    calendarActivity.startDate = picker.getSelectedDate();
                    startLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.endDate = calendarActivity.startDate;
                        endLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    }
                } else {
                    calendarActivity.endDate = picker.getSelectedDate();
                    endLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.endDate, General.getLocale())));
                    if (calendarActivity.startDate.after(calendarActivity.endDate)) {
                        calendarActivity.startDate = calendarActivity.endDate;
                        startLabel.setText(General.toDisplayText(DateDisplay.formatDate(calendarActivity, calendarActivity.startDate, General.getLocale())));
                    }
                }
                // This mode leaves the share, paste and copy buttons as they were.
                layoutA.setVisibility(View.INVISIBLE);
                layoutB.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.INVISIBLE);
                layoutD.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
