/*
 * Exercises General's entry storage directly, with no activity. General.initialize prepares the
 * store, day builds a Date at 10:00 in the calendar's zone, and on reads one day through the
 * default filter. The tests cover adding ranges and repeats, updating one occurrence, deleting an
 * occurrence or a whole series, moving entries, built-in entries under a filter, and a reminder
 * string's round trip and colour parsing. Each step depends on the entries left by the one before
 * it.
 */
package com.lanbenia.calendar.india.g01;

import static org.junit.Assert.*;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.calendar.ui.EventItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import notifications.NotificationSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        General.initialize(ctx, true);
    }

    private static Date day(int y, int m, int d) {
        Calendar c = Calendar.getInstance(General.timeZone);
        c.clear();
        c.set(y, m - 1, d, 10, 0);
        return c.getTime();
    }

    private ArrayList<EventItem> on(Date d) {
        return General.getEvents(ctx, General.getDefaultEventFilter(), d);
    }

    @Test
    public void rangeRepeatUpdateDeleteMove() {
        // every 2 weeks from 1 Mar to 31 Mar 2025: 1, 15, 29 March
        General.addEventRange(day(2025, 3, 1), day(2025, 3, 31), 2, 2, false, "icon_red.png", "Yoga", "#FF0000FF", "E", "", "", "");
        // a task 3 times, monthly from 31 Jan: 31 Jan, 28 Feb (moved to the last day), 31 Mar
        General.addRepeatingEvent(day(2025, 1, 31), 3, 3, 1, true, "", "Rent", "", "T", "P", "", "");
        assertEquals(1, on(day(2025, 3, 15)).size());
        assertEquals("Rent", on(day(2025, 2, 28)).get(0).title);
        ArrayList<EventItem> march = General.getEvents(ctx, day(2025, 3, 1), day(2025, 3, 31), "", "SETB", "");
        // Three Yoga entries plus Rent's March occurrence, all among types S, E, T and B.
        assertEquals(4, march.size());
        // Only Rent is type T.
        assertEquals(1, General.getEvents(ctx, day(2025, 3, 1), day(2025, 3, 31), "", "T", "").size());

        EventItem yoga = on(day(2025, 3, 15)).get(0);
        // Updating by one date key changes only that occurrence; the 1st keeps its old title, and
        // flag F makes this the only favourite.
        General.updateEvent(yoga.date, "", "Yoga class", "", "E", "", "F", "");
        assertEquals("Yoga class", on(day(2025, 3, 15)).get(0).title);
        assertEquals("Yoga", on(day(2025, 3, 1)).get(0).title);
        assertEquals(1, General.getEvents(ctx, day(2025, 3, 1), day(2025, 3, 31), "", "SETB", "F").size());

        // An empty key deletes just this occurrence; the rest of the series stays.
        General.deleteEvent(on(day(2025, 3, 29)).get(0).date, "");
        assertEquals(0, on(day(2025, 3, 29)).size());
        assertEquals(1, on(day(2025, 3, 1)).size());

        ArrayList<EventItem> moved = on(day(2025, 3, 1));
        // changeDate reports success and moves every entry of the list to the new day.
        assertTrue(General.changeDate(day(2025, 4, 2), moved));
        assertEquals(0, on(day(2025, 3, 1)).size());
        assertEquals("Yoga", on(day(2025, 4, 2)).get(0).title);

        EventItem rent = on(day(2025, 1, 31)).get(0);
        // Passing the series' eventKey deletes all three Rent occurrences.
        General.deleteEvent(rent.date, rent.eventKey);
        assertEquals(0, General.getEvents(ctx, "Rent", "", "SETB", "").size());
        // Left are the two Yoga entries, the edited 15th and the moved one.
        assertEquals(2, General.getEvents(ctx, "", "", "ET", "").size());
    }

    @Test
    public void builtInEntriesFollowTheFilter() {
        // The built-in entry on this day has type S; the "FESTIVAL" filter hides it.
        assertEquals("S", on(day(2030, 1, 26)).get(0).type);
        assertEquals(0, General.getEvents(ctx, day(2030, 1, 26), day(2030, 1, 26), "FESTIVAL", "SETB", "").size());
    }

    @Test
    public void reminderRoundTripAndColours() {
        NotificationSettings s = General.parseNotification(General.buildReminder(3, "W", "A", "18:30"));
        assertEquals("3", s.interval);
        // Unit "W" maps to index 1 and "A" to index 1.
        assertEquals(1, General.getIntervalUnitIndex((String) s.unit));
        assertEquals(1, General.getBeforeAfterIndex((String) s.beforeAfter));
        assertEquals("18:30", s.time);
        // An empty or too-short colour string parses to 0 rather than throwing.
        assertEquals(0, General.parseColor(""));
        assertEquals(0, General.parseColor("#12"));
    }
}
