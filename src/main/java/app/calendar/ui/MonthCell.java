/*
 * Holds a day of the DatePickerView together with whether it is selected.
 */
package app.calendar.ui;

import java.util.Date;

/** One day of the DatePickerView. */
public class MonthCell {
    public final Date date;
    public boolean selected;

    public MonthCell(Date date) {
        this.date = date;
    }
}
