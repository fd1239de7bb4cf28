/*
 * Tests reminder delivery end to end. entryAt() fixes the wall clock through General.timeZone and
 * stores one entry with a reminder. The tests then fire BroadcastListener directly, run
 * CalendarJobService, or resume CalendarActivity, and count the posted notifications or scheduled
 * jobs. General's fields are static, so setUp re-initializes General and clears the listener
 * fields before each test, and tearDown restores the zone.
 */
package com.lanbenia.calendar.india.g01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        General.initialize(ctx, true);
        // Cleared so that a listener left by an earlier test cannot make listenerRegistered true
        // here.
        General.broadcastListener = null;
        General.listenerRegistered = false;
    }

    @After
    public void tearDown() {
        // entryAt replaces the zone with a fixed offset; later tests must see the default again.
        General.timeZone = TimeZone.getDefault();
    }

    /**
     * Clears the store, sets General.timeZone so that the wall clock now reads hour:minute:30, and adds
     * an entry `days` after today with the reminder "1 day {before|after} at 09:00".
     */
    private void entryAt(int hour, int minute, int days, String beforeAfter) {
        // Clearing the prefs and all notifications first makes each call count only its own entry.
        General.prefs.edit().clear().commit();
        notifications.cancelAll();
        long dayMs = 86400000L, now = System.currentTimeMillis();
        // Chooses an offset in [-12h, 12h) such that UTC now plus the offset reads hour:minute:30.
        // For example, at 10:00:00 UTC with a target of 9:00:30, the offset is floorMod(32,430,000
        // - 36,000,000 + 43,200,000, 86,400,000) - 43,200,000 = -3,570,000 ms. The extra 30 s
        // keeps the clock half a minute inside the target minute while the test runs.
        long offset = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - now % dayMs + dayMs / 2, dayMs) - dayMs / 2;
        General.timeZone = new SimpleTimeZone((int) offset, "test");
        Calendar c = Calendar.getInstance(General.timeZone);
        // The calendar starts at now in the shifted zone, so days counts from the local date that
        // zone reads.
        c.add(Calendar.DAY_OF_MONTH, days);
        Date d = c.getTime();
        General.addEventRange(d, d, 0, 0, false, "", "Call", "", "E", "", "", General.buildReminder(1, "D", beforeAfter, "09:00"));
    }

    private int postedAt(int hour, int minute, int days, String beforeAfter) {
        entryAt(hour, minute, days, beforeAfter);
        // Calling onReceive directly with a null intent runs one reminder check synchronously. The
        // notification count that follows is what that check posted.
        new BroadcastListener().onReceive(ctx, null);
        return shadowOf(notifications).size();
    }

    @Test
    public void jobPostsTheDueReminderAndStopUnregisters() {
        entryAt(9, 0, 1, "B");
        CalendarJobService job = Robolectric.setupService(CalendarJobService.class);
        job.onStartJob(null);
        // The job finishes on its own after onStartJob returns, so this waits for the finished
        // flag for up to five seconds of wall time.
        for (long end = System.currentTimeMillis() + 5000; !shadowOf(job).getIsJobFinished() && System.currentTimeMillis() < end; ) {
            SystemClock.sleep(10);
        }
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals("Call", shadowOf(notifications).getAllNotifications().get(0).extras.getString(NotificationCompat.EXTRA_TITLE));
        assertTrue(General.listenerRegistered);
        // onStopJob must clear both static fields and also unregister the receiver from the
        // application, which Robolectric's registered-receiver list confirms.
        job.onStopJob(null);
        assertNull(General.broadcastListener);
        assertFalse(General.listenerRegistered);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.getBroadcastReceiver() instanceof BroadcastListener));
    }

    @Test
    public void reminderFallsDueOnlyAtItsTime() {
        // The reminder is 09:00 one day before tomorrow's entry, so it fires only at 9:00 today.
        // At 8:59 or 10:00 it does not fire. For today's entry it was due yesterday. An "after"
        // reminder on yesterday's entry falls due at 9:00 today.
        assertEquals(1, postedAt(9, 0, 1, "B"));
        assertEquals(0, postedAt(8, 59, 1, "B"));
        assertEquals(0, postedAt(10, 0, 1, "B"));
        assertEquals(0, postedAt(9, 0, 0, "B"));
        assertEquals(1, postedAt(9, 0, -1, "A"));
    }

    @Test
    public void resumingTheCalendarSchedulesTheReminderJob() {
        // setup() already resumes once, so pause().resume() is a second resume; exactly one
        // pending job must remain after both.
        Robolectric.buildActivity(CalendarActivity.class).setup().pause().resume();
        JobScheduler scheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertEquals(CalendarJobService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }
}
