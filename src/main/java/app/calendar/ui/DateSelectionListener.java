/*
 * Formats a picked date into three labels using the app's locale and time zone. The month is
 * upper-cased, the day has two digits and the year is printed in full.
 */
package app.calendar.ui;

import android.widget.TextView;

import com.lanbenia.calendar.india.g01.General;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Keeps the picker's month ("MMM"), day and year labels in step with the picked date. */
public final class DateSelectionListener {
    public final TextView monthText, dayText, yearText;
    public final int kind;

    public DateSelectionListener(TextView monthText, TextView dayText, TextView yearText, int kind) {
        this.monthText = monthText;
        this.dayText = dayText;
        this.yearText = yearText;
        this.kind = kind;
    }

    public void onDateSelected(Date date) {
        monthText.setText(format("MMM", date).toUpperCase());
        dayText.setText(format("dd", date));
        yearText.setText(format("y", date));
    }

    static String format(String pattern, Date date) {
        // A new formatter is built on every call. Setting General.timeZone makes the labels show
        // the day in that zone rather than in the device default.
        SimpleDateFormat f = new SimpleDateFormat(pattern, General.getLocale());
        f.setTimeZone(General.timeZone);
        return f.format(date);
    }
}
