/*
 * Opens the day dialog by tapping a grid cell, then works its edit panel as a user would. It types
 * text, picks spinner items, chooses an icon, colour, end date or reminder, and presses OK. Saving
 * runs off the UI thread behind a progress dialog, so ok polls until that dialog closes. Only then
 * are the stored entries read back through General.getEvents over a day range. dialog starts as
 * the activity's main dialog, and one test swaps in the editor dialog opened from the month list,
 * so v always searches whichever dialog is current.
 */
package app.calendar.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.util.DateDisplay;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MoonDayView;
import com.lanbenia.calendar.india.g01.MoonPhaseCalculator;
import com.lanbenia.calendar.india.g01.R;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The day dialog, adding and editing entries, the editor's options and checks. */
@RunWith(RobolectricTestRunner.class)
public class DayDialogTest extends DayTestBase {
    Dialog dialog;

    @Before
    public void start() {
        // Taken before any tap; tapOpensDayWithEntriesAndMoon shows that tapping a day shows this
        // same dialog object.
        dialog = activity.mainDialog;
    }

    /** A view of the dialog; the edit panel first, since list rows reuse some ids. */
    <T extends View> T v(int id) {
        View edit = dialog.findViewById(R.id.relEdit);
        // The edit panel is searched first because list rows inside the dialog reuse some ids;
        // only ids absent from the panel fall back to the whole dialog.
        return edit.findViewById(id) != null ? edit.findViewById(id) : dialog.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    /** Chooses item k of a spinner as a user does: its popup list leaves out the item already selected. */
    void pick(int id, int k) {
        MaterialSpinner s = v(id);
        // Rows after the selected item move up by one. With item 2 selected, choosing item 4
        // clicks popup row 3, while choosing item 1 clicks row 1.
        int p = k > s.getSelectedIndex() ? k - 1 : k;
        s.getListView().performItemClick(null, p, p);
        idle();
    }

    /** OK runs the save on a thread, then refreshes on the UI thread. */
    void ok(int id) throws Exception {
        click(id);
        // Up to 200 rounds of 10 ms, about two seconds of real time. Each round also idles the
        // looper so the UI-thread refresh can run; the assert fails if the save never ends.
        for (int i = 0; i < 200 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(activity.progressDialog.isShowing());
    }

    ArrayList<EventItem> entries(int from, int to) {
        // "ETB" is the set of entry-type letters to include and "" applies no flag filter, as in
        // on() in ListsTest.
        return General.getEvents(activity, day(from), day(to), activity.eventFilter, "ETB", "");
    }

    @Test
    public void tapOpensDayWithEntriesAndMoon() {
        tapDay(15);
        assertTrue(dialog.isShowing());
        assertEquals(DateDisplay.formatDialogDate(activity, day(15), General.getLocale()),
                ((TextView) v(R.id.tvDate)).getText().toString());
        assertEquals(1, activity.entryAdapter.getItemCount());
        assertEquals("Dentist", ((EventItem) activity.entries.get(0)).title);
        MoonDayView moon = v(R.id.moonDayView);
        assertEquals(View.VISIBLE, moon.getVisibility());
        MoonPhaseCalculator calc = new MoonPhaseCalculator();
        calc.calculate(year, month);
        // Phase arrays are indexed by day minus one, so index 14 is the 15th.
        assertEquals(calc.phaseAngles[14], moon.phaseAngle, 1e-9);
        // a known full moon: 25 Jan 2024 17:54 UTC; a new moon: 11 Jan 2024 11:57 UTC
        General.timeZone = TimeZone.getTimeZone("UTC");
        calc.calculate(2024, 1);
        // Index 24 is the 25th and index 10 the 11th: phase index 4 is the full moon and 0 the new
        // moon. The full moon's angle must be within 8 degrees of 180.
        assertEquals(4, calc.phaseIndexes[24]);
        assertEquals(0, calc.phaseIndexes[10]);
        assertEquals(180, calc.phaseAngles[24], 8);
    }

    @Test
    public void addWithIconColourRangeAndInterval() throws Exception {
        tapDay(15);
        click(R.id.btnAdd);
        assertEquals(View.VISIBLE, v(R.id.relEdit).getVisibility());
        type(R.id.etEvent, "Gym");
        click(R.id.ivIcon);
        assertEquals(View.VISIBLE, v(R.id.relGridIcon).getVisibility());
        ((GridView) v(R.id.gridIcon)).performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, v(R.id.relEdit).getVisibility());
        // The reset button appears once an icon is chosen.
        assertEquals(View.VISIBLE, v(R.id.ivReset).getVisibility());
        click(R.id.ivColor);
        assertEquals(activity.eventColorIcon, activity.colorTarget);
        // the picker gives its presets the start colour's alpha: with no colour yet they must stay opaque
        assertEquals(0xFF, android.graphics.Color.alpha(((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog")).requireArguments().getInt("color")));
        // Calls the colour picker's callback directly with opaque green; the erase button appears
        // once a colour is set.
        activity.onColorSelected(0, 0xFF00FF00);
        assertEquals(View.VISIBLE, v(R.id.ivErase).getVisibility());
        // Spinner item 1 shows the interval field; with interval 2 and the end on the 19th,
        // entries go on the 15th, 17th and 19th.
        pick(R.id.spInterval, 1);
        assertEquals(View.VISIBLE, v(R.id.llInterval).getVisibility());
        type(R.id.etInterval, "2");
        click(R.id.textEndDate);
        assertEquals(View.VISIBLE, v(R.id.relDatePicker).getVisibility());
        DatePickerView picker = v(R.id.datepickerView);
        picker.onDateTapped(day(19));
        assertEquals("19", ((TextView) v(R.id.textSelectedDay)).getText().toString());
        click(R.id.btnOKDatePicker);
        // OK on the date picker stores the tapped day as the end date.
        assertEquals(day(19), activity.endDate);
        ok(R.id.btnOKEdit);

        ArrayList<EventItem> saved = entries(15, 20);
        // Dentist plus three Gym entries, on the 15th, 17th and 19th, all fall inside the 15th to
        // 20th.
        assertEquals(4, saved.size());
        for (EventItem e : saved) {
            if (e.title.equals("Dentist")) continue;
            assertEquals("Gym", e.title);
            assertEquals(General.iconFiles[1], e.icon);
            assertEquals(0xFF00FF00, General.parseColor(e.color));
            // Each date key is the yyyyMMdd day, then an underscore and one digit.
            assertTrue(e.date, e.date.matches(String.format("%04d%02d(15|17|19)_\\d", year, month)));
        }
        // the day list, the month grid and the widget's source show it
        assertEquals(2, activity.entries.size());
        assertEquals(View.VISIBLE, v(R.id.relList).getVisibility());
        DateGridAdapter grid = (DateGridAdapter) activity.calendarFragment.adapters.get(activity.calendarFragment.pager.getCurrentItem() % 4);
        int pos = activity.calendarFragment.dates.indexOf(DateTime.forDateOnly(year, month, 17));
        assertEquals(View.VISIBLE, grid.getView(pos, null, new GridView(activity)).findViewById(R.id.viewCellMark).getVisibility());
    }

    @Test
    public void repeatNTimesStoresN() throws Exception {
        tapDay(1);
        click(R.id.btnAdd);
        type(R.id.etEvent, "Class");
        // Interval item 2 with stop condition item 1, which reveals the times field; 3 times must
        // store exactly three entries.
        pick(R.id.spInterval, 2);
        pick(R.id.spStopCondition, 1);
        assertEquals(View.VISIBLE, v(R.id.etTimes).getVisibility());
        type(R.id.etTimes, "3");
        ok(R.id.btnOKEdit);
        assertEquals(3, General.getEvents(activity, "Class", activity.eventFilter, "ETB", "").size());
    }

    @Test
    public void checksRefuseEmptyNoteAndBadNumbers() throws Exception {
        tapDay(2);
        click(R.id.btnAdd);
        // OK with an empty note is refused before any other check.
        click(R.id.btnOKEdit);
        assertEquals(activity.getString(R.string.please_specify_icon_and_note), ShadowToast.getTextOfLatestToast());
        type(R.id.etEvent, "Run");
        pick(R.id.spInterval, 1);
        // An interval of 0 is refused with its own message.
        type(R.id.etInterval, "0");
        click(R.id.btnOKEdit);
        assertEquals(activity.getString(R.string.invalid_interval), ShadowToast.getTextOfLatestToast());
        type(R.id.etInterval, "1");
        pick(R.id.spStopCondition, 1);
        type(R.id.etTimes, "x");
        click(R.id.btnOKEdit);
        assertEquals(activity.getString(R.string.invalid_repeat_times), ShadowToast.getTextOfLatestToast());
        // After "x" is refused, the times field is reset to "1".
        assertEquals("1", ((EditText) v(R.id.etTimes)).getText().toString());
        // No save was started and no Run entry exists, so every refusal stops before the threaded
        // save.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(0, General.getEvents(activity, "Run", activity.eventFilter, "ETB", "").size());
    }

    @Test
    public void tapEntryEditsItAndKeepsItsNotification() throws Exception {
        tapDay(15);
        RecyclerView list = v(R.id.list);
        // Measured and laid out by hand so the RecyclerView creates view holders;
        // findViewHolderForAdapterPosition finds only holders that exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, v(R.id.relEdit).getVisibility());
        assertEquals("Dentist", ((EditText) v(R.id.etEvent)).getText().toString());
        type(R.id.etEvent, "Dentist at 10");
        // Ticking the box reveals the reminder panel.
        click(R.id.chkNotification);
        assertEquals(View.VISIBLE, v(R.id.rlNotification).getVisibility());
        type(R.id.etNotificationInterval, "2");
        pick(R.id.spNotificationIntervalUnit, 1);
        ok(R.id.btnOKEdit);
        ArrayList<EventItem> saved = entries(15, 15);
        assertEquals(1, saved.size());
        assertEquals("Dentist at 10", saved.get(0).title);
        // Interval 2 with unit item 1 must store the same string General.buildReminder makes from
        // 2, "W", "B" and the default notification time.
        assertEquals(General.buildReminder(2, "W", "B", General.getDefaultNotificationTime()), saved.get(0).notification);

        // Laid out again after the save's refresh so a holder for row 0 exists to click.
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(((CheckBox) v(R.id.chkNotification)).isChecked());
        assertEquals("2", ((EditText) v(R.id.etNotificationInterval)).getText().toString());
        // Reopening the entry restores the reminder's box, interval and unit index.
        assertEquals(1, ((MaterialSpinner) v(R.id.spNotificationIntervalUnit)).getSelectedIndex());
    }

    @Test
    public void entryEditorFromTheMonthListSavesThroughItsOwnDialog() throws Exception {
        EventItem item = entries(15, 15).get(0);
        // Opens the editor the way the month list does, passing 12 and false to TaskHolder as they
        // stand.
        new YearMonthDialogHelper(activity).onEventSelected(new animation.target.TaskHolder(day(15), item, 12, false));
        dialog = ShadowDialog.getLatestDialog();
        // This path shows its own dialog, not the main one, so v now searches it.
        assertNotSame(activity.mainDialog, dialog);
        assertEquals("Dentist", ((EditText) v(R.id.etEvent)).getText().toString());
        // Type item 1 reveals the status spinner. Items 1 and 2 end up stored as type "T" and
        // status "D".
        pick(R.id.spEntryType, 1);
        assertEquals(View.VISIBLE, v(R.id.spEntryStatus).getVisibility());
        pick(R.id.spEntryStatus, 2);
        ok(R.id.btnOKEdit);
        // The editor's own dialog closes once the save ends.
        assertFalse(dialog.isShowing());
        EventItem saved = entries(15, 15).get(0);
        assertEquals("T", saved.type);
        assertEquals("D", saved.status);
    }
}
