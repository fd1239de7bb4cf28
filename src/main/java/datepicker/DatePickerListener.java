/*
 * Each day cell must carry a Date as its tag, or the cast throws, and picker must be set before
 * the first tap.
 */
package datepicker;

import android.view.View;

import com.lanbenia.calendar.india.g01.DatePickerView;

import java.util.Date;

/** The DatePickerView's day-tap handler: passes the tapped day (the cell's tag) to the picker. */
public class DatePickerListener implements View.OnClickListener {
    public DatePickerView picker;

    @Override
    public void onClick(View day) {
        picker.onDateTapped((Date) day.getTag());
    }
}
