package datepicker;

import android.widget.CalendarView;

import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;

import java.util.Calendar;

/** The DatePickerView's day-tap handler: passes the tapped day to the picker. */
public class DatePickerListener implements CalendarView.OnDateChangeListener {
    public DatePickerView picker;

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance(General.timeZone);
        c.clear();
        c.set(year, month, dayOfMonth);
        picker.onDateTapped(c.getTime());
    }
}
