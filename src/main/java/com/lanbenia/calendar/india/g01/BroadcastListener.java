/*
 * Posts due reminders each time the broadcast arrives. It reads the time of the previous check
 * from preferences, stores now as the new one and makes sure the reminders channel exists on
 * Android 8 and later. It then notifies every stored entry whose computed due time lies after the
 * last check and up to now. dueTime starts from the entry's day at the reminder's HH:mm and moves
 * it by the interval in days, weeks or months, backwards when the reminder is set before. A
 * reminder that does not parse gives -1 and is never due.
 */
package com.lanbenia.calendar.india.g01;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.calendar.util.DateDisplay;
import androidx.core.app.NotificationCompat;

import app.calendar.ui.EventItem;
import notifications.NotificationSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The reminder receiver held in General.broadcastListener. Each check posts a notification for every
 * entry whose reminder time (General.parseNotification: interval x unit before or after the entry's day,
 * at its time) falls after the previous check and not later than now.
 */
public class BroadcastListener extends BroadcastReceiver {
    /**
     * The same id is used to create the channel and to post every notification.
     */
    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any General state is read.
        General.initialize(context, false);
        long now = System.currentTimeMillis();
        // With no stored check, the window starts one minute back, so a first run only catches
        // reminders due in the last 60 seconds.
        long last = General.prefs.getLong("SETTINGS_REMINDER_LAST_CHECK", now - 60000);
        // now is committed before the scan, so the next run's window begins exactly where this one
        // ends and a reminder due at now is not posted twice.
        General.prefs.edit().putLong("SETTINGS_REMINDER_LAST_CHECK", now).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so this can run on every
            // broadcast.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Every stored entry ("" = all; built-in type S entries have no reminder).
        for (Object o : General.getEvents(context, "", "", "ETB", "")) {
            EventItem e = (EventItem) o;
            long due = dueTime(e);
            // The window is open at last and closed at now: with last 1000 and now 61000, a due
            // time of 1000 is skipped and 61000 is posted; -1 never falls inside.
            if (due > last && due <= now) {
                // Title: the entry's text; text: its day.
                manager.notify(e.date.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_popup_reminder)
                        .setContentTitle(e.altDescription.isEmpty() ? e.title : e.altDescription)
                        .setContentText(DateDisplay.formatDate(context, day(e), General.getLocale()))
                        .setAutoCancel(true).build());
            }
        }
    }

    /** The entry's day (first eight characters of its date, yyyyMMdd), at the given "HH:mm". */
    static Date day(EventItem e, String time) throws ParseException {
        // The eight date characters are joined straight to the time, matching this pattern with no
        // separator between them.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHH:mm", Locale.US);
        f.setTimeZone(General.timeZone);
        return f.parse(e.date.substring(0, 8) + time);
    }

    static Date day(EventItem e) {
        try {
            return day(e, "00:00");
        } catch (ParseException ex) {
            // A date that does not parse falls back to the current moment, so the notification
            // shows today's date.
            return new Date();
        }
    }

    /** The entry's reminder time in ms, or -1 when it has none or its parts do not parse. */
    static long dueTime(EventItem e) {
        // An entry whose notification string is blank has no reminder.
        if (e.notification.trim().isEmpty()) return -1;
        NotificationSettings n = General.parseNotification(e.notification);
        try {
            Calendar c = Calendar.getInstance(General.timeZone);
            c.setTime(day(e, (String) n.time));
            // The unit index picks from this array (0 days, 1 weeks, 2 months), so any index
            // outside 0 to 2 throws and the entry gets -1.
            int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
            // The interval must be an integer; text that is not a number throws, and the entry
            // gets -1.
            int amount = Integer.parseInt(((String) n.interval).trim());
            // Before-after index 0 subtracts and any other adds: interval 2 with the weeks unit
            // and index 0 moves the reminder 14 days before the day at its time.
            c.add(fields[General.getIntervalUnitIndex((String) n.unit)],
                    General.getBeforeAfterIndex((String) n.beforeAfter) == 0 ? -amount : amount);
            return c.getTimeInMillis();
        } catch (Exception ex) {
            // Any failure here, from parsing, lookup or a cast, makes the entry never due.
            return -1;
        }
    }
}
