/*
 * Drives the month screen of the calendar activity under Robolectric. start seeds one entry on the
 * 15th of the current month, builds and starts the activity, then drains the main looper so the
 * month pager and its pages settle. Each test clicks header buttons, drags the pager, or opens the
 * month/year picker, the drawer or the share chooser. It then checks the month and year the month
 * view reports against today shifted by a number of months. The activity, the seeded entry and
 * General's static settings are shared through the fields that start sets.
 */
package app.calendar.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

import hirondelle.date4j.DateTime;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The month calendar and its month changes, the month/year picker, the sliding drawer and sharing the month. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    ActivityController<CalendarActivity> controller;
    CalendarActivity activity;
    Calendar today;

    @Before
    public void start() {
        // Settings load first because General.timeZone is read on the next line, so today is taken
        // in the zone the calendar uses.
        General.loadSettings(RuntimeEnvironment.getApplication());
        today = Calendar.getInstance(General.timeZone);
        // Pinning the 15th keeps month shifts off month ends and puts today on the cell whose mark
        // is checked later.
        today.set(Calendar.DAY_OF_MONTH, 15);
        // Seeds one single-day entry titled Dentist with type E on the 15th; the cell mark and the
        // shared text depend on it.
        General.addEventRange(today.getTime(), today.getTime(), 0, 0, false, "", "Dentist", "", "E", "", "", "");
        controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // Runs posted and delayed main-thread work for up to two seconds of fake time, so pager
        // scrolls and page loads finish before any assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    MonthView month() {
        return activity.calendarFragment;
    }

    /**
     * The view's month is 1-based while Calendar.MONTH is 0-based, hence the +1. For example,
     * December shifted by +1 becomes January of the next year, and both fields must match.
     */
    void assertMonth(int monthsFromNow) {
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.MONTH, monthsFromNow);
        assertEquals(c.get(Calendar.MONTH) + 1, month().month);
        assertEquals(c.get(Calendar.YEAR), month().year);
    }

    @Test
    public void monthShowsEntriesAndPages() {
        assertMonth(0);
        MonthView view = month();
        // The month view keeps four page adapters reused in a ring, so the current pager index mod
        // 4 selects the adapter of the visible page.
        DateGridAdapter adapter = (DateGridAdapter) view.adapters.get(view.pager.getCurrentItem() % 4);
        int pos = view.dates.indexOf(DateTime.forDateOnly(view.year, view.month, 15));
        GridView grid = new GridView(activity);
        assertEquals(View.VISIBLE, adapter.getView(pos, null, grid).findViewById(R.id.viewCellMark).getVisibility());
        // The cell after the 15th has no entry, so its mark is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, adapter.getView(pos + 1, null, grid).findViewById(R.id.viewCellMark).getVisibility());

        activity.findViewById(R.id.btnNextMonth).performClick();
        idle();
        assertMonth(1);
        activity.findViewById(R.id.btnPrevMonth).performClick();
        activity.findViewById(R.id.btnPrevMonth).performClick();
        idle();
        // Two clicks back from +1 land on -1 with a single idle, so queued month changes must each
        // take effect.
        assertMonth(-1);
        view.pager.beginFakeDrag();
        // A left drag of 70% of the page width passes the halfway point, so the pager settles on
        // the next page, taking -1 back to 0.
        view.pager.fakeDragBy(-view.pager.getWidth() * 0.7F);
        view.pager.endFakeDrag();
        idle();
        assertMonth(0);
        activity.findViewById(R.id.btnNextMonth).performClick();
        // Today must bring back the current month even straight after a move forward.
        activity.findViewById(R.id.textToday).performClick();
        idle();
        assertMonth(0);

        activity.findViewById(R.id.btnNextMonth).performClick();
        // The month shown before recreation (+1) must still be shown on the new activity instance.
        controller.recreate();
        activity = controller.get();
        idle();
        assertMonth(1);
    }

    @Test
    public void pickerMovesToChosenMonth() {
        activity.findViewById(R.id.textMonthTitle).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker yearPicker = dialog.findViewById(R.id.year_picker);
        NumberPicker.OnValueChangeListener change = ReflectionHelpers.getField(yearPicker, "mOnValueChangeListener");
        change.onValueChange(yearPicker, yearPicker.getValue(), 2030);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2030, month().year);
        assertEquals(today.get(Calendar.MONTH) + 1, month().month);
    }

    @Test
    public void drawerListsMonthAndBackClosesIt() {
        activity.findViewById(R.id.imageVewHandle).performClick();
        idle();
        assertTrue(activity.drawer.opened);
        int n = activity.resultList.getAdapter().getItemCount();
        assertTrue(n >= 1);
        activity.onBackPressed();
        assertFalse(activity.drawer.opened);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheMonthsEntries() {
        activity.findViewById(R.id.btnShareMonth).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Dentist"));
    }
}
