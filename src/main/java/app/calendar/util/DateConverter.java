/*
 * Converts between java.util.Date and date4j DateTime through epoch milliseconds, in
 * General.timeZone both ways, so a round trip keeps the same instant while the zone is unchanged.
 */
package app.calendar.util;

import com.lanbenia.calendar.india.g01.General;
import hirondelle.date4j.DateTime;
import java.util.Date;

/** java.util.Date to and from a date4j DateTime, in General.timeZone. */
public final class DateConverter {
    private DateConverter() {}

    public static DateTime fromDate(Date date) {
        return DateTime.forInstant(date.getTime(), General.timeZone);
    }

    public static Date toDate(DateTime dateTime) {
        return new Date(dateTime.getMilliseconds(General.timeZone));
    }
}
