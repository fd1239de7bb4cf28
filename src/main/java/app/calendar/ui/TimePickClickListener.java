/*
 * Opens a time picker seeded from the text view's tag and writes the chosen time back. The tag
 * keeps the time as HH:mm, and the visible text is General.formatTime of that value.
 */
package app.calendar.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.util.Locale;

/** Picks the reminder time: the raw "HH:mm" goes to the view's tag, the display text to its text. */
public final class TimePickClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    public final CalendarActivity activity;
    public final int kind;
    public final TextView timeText;

    public TimePickClickListener(CalendarActivity activity, int kind, TextView timeText) {
        this.activity = activity;
        this.kind = kind;
        this.timeText = timeText;
    }

    @Override
    public void onClick(View view) {
        // A missing tag becomes the text null, which fails to parse like any other bad tag.
        String[] hm = String.valueOf(timeText.getTag()).split(":");
        // The fallback is 9:00. If the hour parses but the minute does not, the parsed hour stays
        // with minute 0: a tag of 14 opens at 14:00.
        int hour = 9, minute = 0;
        try {
            hour = Integer.parseInt(hm[0].trim());
            minute = Integer.parseInt(hm[1].trim());
        } catch (Exception ignored) {
        }
        // The dialog follows the device's 12- or 24-hour setting.
        new TimePickerDialog(activity, this, hour, minute, android.text.format.DateFormat.is24HourFormat(activity)).show();
    }

    @Override
    public void onTimeSet(android.widget.TimePicker picker, int hour, int minute) {
        // Locale.US keeps ASCII digits and zero padding, so hour 7 and minute 5 become 07:05.
        String raw = String.format(Locale.US, "%02d:%02d", hour, minute);
        timeText.setTag(raw);
        timeText.setText(General.formatTime(raw));
    }
}
