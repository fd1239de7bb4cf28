/*
 * A long press on a grid day opens the activity's date picker. The picker receives that day and
 * the day's entries under the current eventFilter.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.util.DateConverter;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import hirondelle.date4j.DateTime;

import java.util.Date;

/** A long press on a day of the month grid opens CalendarActivity.showDatePicker to move that day's entries. */
public final class DateLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MonthView monthView;

    public DateLongClickListener(MonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarActivity activity = monthView.calendarListener.activity;
        // The position indexes monthView.dates, so that list must line up with the grid cells.
        // Returning true marks the long press as handled, so no ordinary item click follows it.
        Date day = DateConverter.toDate((DateTime) monthView.dates.get(position));
        CalendarActivity.showDatePicker(activity, day, General.getEvents(activity, activity.eventFilter, day));
        return true;
    }
}
