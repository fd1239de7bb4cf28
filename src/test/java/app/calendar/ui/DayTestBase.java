/*
 * Shared setup for the day-level tests. It loads settings, records the current year and month in
 * the calendar's zone, seeds the Dentist entry on the 15th, starts the calendar activity and
 * drains the looper. day turns a day number of that month into a Date, and tapDay clicks that
 * day's cell on the visible month page, so subclasses work with day numbers only.
 */
package app.calendar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import hirondelle.date4j.DateTime;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The calendar started with one entry, "Dentist" on the 15th of this month. */
abstract class DayTestBase {
    CalendarActivity activity;
    int year, month;

    @Before
    public void startCalendar() {
        General.loadSettings(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance(General.timeZone);
        year = c.get(Calendar.YEAR);
        // Kept 1-based to match DateTime.forDateOnly and the month view.
        month = c.get(Calendar.MONTH) + 1;
        General.addEventRange(day(15), day(15), 0, 0, false, "", "Dentist", "", "E", "", "", "");
        activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Date day(int d) {
        Calendar c = Calendar.getInstance(General.timeZone);
        // clear() zeroes the time fields, so day(d) is midnight and repeated calls compare equal,
        // as in assertEquals(day(19), activity.endDate).
        c.clear();
        // Calendar months are 0-based, hence month - 1.
        c.set(year, month - 1, d);
        return c.getTime();
    }

    /** Taps a date of the month grid shown. */
    void tapDay(int d) {
        MonthView view = activity.calendarFragment;
        Object adapter = view.adapters.get(view.pager.getCurrentItem() % 4);
        int pos = view.dates.indexOf(DateTime.forDateOnly(year, month, d));
        // Several page fragments are alive at once. Only the one holding the visible page's
        // adapter gets the click, so a neighbouring month's cell is never tapped.
        for (Fragment f : view.getChildFragmentManager().getFragments()) {
            if (((CalendarDayFragment) f).adapter == adapter) ((CalendarDayFragment) f).gridView.performItemClick(null, pos, pos);
        }
        idle();
    }
}
