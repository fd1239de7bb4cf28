/*
 * Wraps one date and returns new shifted DateTime values, forwards or backwards, by all fields at
 * once.
 */
package app.calendar.date;

import hirondelle.date4j.DateTime;

/** Shifts a date4j DateTime forwards or backwards; a day past the month's end becomes its last day. */
public class DateShifter {
    private final DateTime date;

    public DateShifter(DateTime date) {
        this.date = date;
    }

    /**
     * With LastDay overflow, the 31st plus one month into a 30-day month lands on the 30th instead
     * of rolling into the next month.
     */
    public DateTime shift(boolean isPlus, int years, int months, int days, int hours, int minutes, int seconds, int nanos) {
        return isPlus ? date.plus(years, months, days, hours, minutes, seconds, nanos, DateTime.DayOverflow.LastDay)
                : date.minus(years, months, days, hours, minutes, seconds, nanos, DateTime.DayOverflow.LastDay);
    }
}
