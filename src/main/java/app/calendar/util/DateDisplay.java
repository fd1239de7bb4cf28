/*
 * Static helpers that format dates for the calendar screens in General.timeZone and a given
 * locale, plus one that switches a context's resources to a locale. Dialog titles, start/end
 * labels and list rows each use their own DateFormat style, so they differ only in length.
 */
package app.calendar.util;

import android.content.Context;
import android.content.res.Configuration;
import com.lanbenia.calendar.india.g01.General;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Locale and date-text helpers. */
public final class DateDisplay {
    private DateDisplay() {}

    /** Applies the locale to the context's resources. */
    public static void applyLanguage(Context ctx, Locale locale) {
        // Works on a copy, so the context's current configuration object is not changed before
        // updateConfiguration applies the new one.
        Configuration conf = new Configuration(ctx.getResources().getConfiguration());
        conf.setLocale(locale);
        ctx.getResources().updateConfiguration(conf, ctx.getResources().getDisplayMetrics());
    }

    private static String format(int style, Date date, Locale locale) {
        DateFormat f = DateFormat.getDateInstance(style, locale);
        // The zone is set on each new formatter, so a label shows the day in General.timeZone and
        // not the device zone.
        f.setTimeZone(General.timeZone);
        return f.format(date);
    }

    /** The day dialog's title date (full). */
    public static String formatDialogDate(Context ctx, Date date, Locale locale) {
        return format(DateFormat.FULL, date, locale);
    }

    /** A start/end date label (medium). */
    public static String formatDate(Context ctx, Date date, Locale locale) {
        return format(DateFormat.MEDIUM, date, locale);
    }

    /** A list row's date (weekday and long date). */
    public static String formatListDate(Context ctx, Date date, Locale locale) {
        // The locale's LONG pattern gets an abbreviated weekday in front, so in English a row
        // starts with a day such as Tue before the long date. The cast requires getDateInstance to
        // return a SimpleDateFormat.
        SimpleDateFormat f = new SimpleDateFormat("EEE, " + ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, locale)).toPattern(), locale);
        f.setTimeZone(General.timeZone);
        return f.format(date);
    }

    /** The date in the given format. */
    public static String formatWith(Date date, SimpleDateFormat format) {
        // Uses the given formatter's own zone and locale unchanged.
        return format.format(date);
    }

    /** A year label. */
    public static String yearLabel(int year) {
        return String.valueOf(year);
    }
}
