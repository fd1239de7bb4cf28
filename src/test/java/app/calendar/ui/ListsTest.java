/*
 * Covers the entry lists and the actions on them. These include row buttons in the drawer's month
 * list and the day dialog, swipe-to-reveal delete buttons, and copy, paste and share of a day.
 * They also include search with type, favourite and year filters, one note saved on several picked
 * dates, and moving a day's entries by long press. Most tests act through the activity's shared
 * entryAdapter, binding holders by hand instead of laying out lists. Each result is read back with
 * on, which queries one day of the current month.
 */
package app.calendar.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;


import java.util.ArrayList;

import me.bendik.simplerangeview.SimpleRangeView;
import net.colindodd.toggleimagebutton.ToggleImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Row actions and swipe delete, day copy/paste/share, search, one note on several dates, moving a day. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends DayTestBase {
    ArrayList<EventItem> on(int d, String flags) {
        // flags "" applies no flag filter, while "F" keeps only favourites.
        return General.getEvents(activity, day(d), day(d), activity.eventFilter, "ETB", flags);
    }

    /** The first row, bound, of the drawer's month list (showActions) or else of the 15th's day dialog. */
    EventViewHolder row(boolean showActions) {
        // Both paths fill the shared entryAdapter; row 0 is bound by hand into a fresh holder, so
        // no layout is needed.
        if (showActions) CalendarActivity.refreshMonthEvents(activity, "ETB", false);
        else tapDay(15);
        EventViewHolder h = (EventViewHolder) activity.entryAdapter.onCreateViewHolder(activity.resultList, 0);
        activity.entryAdapter.onBindViewHolder(h, 0);
        return h;
    }

    String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser; the SEND intent with the text travels inside it as
        // EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    String clip() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void rowFavouriteCopyShareMoveDelete() {
        EventViewHolder h = row(true);
        h.favoriteButton.performClick();
        assertEquals(1, on(15, "F").size());
        h.copyButton.performClick();
        // The clip is the entry's five fields joined by General.separator, with Dentist second and
        // type E fourth.
        assertEquals(String.join(General.separator, "", "Dentist", "", "E", ""), clip());
        h.shareButton.performClick();
        // Shared text ends with a blank line and then the title.
        assertTrue(sharedText().endsWith("\n\nDentist"));

        h = row(false);
        // The day dialog row's option button opens a date picker, and OK moves the entry. The
        // 20th's check with "F" shows the favourite flag moves with it.
        h.optionButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        DatePickerView picker = d.findViewById(R.id.datepickerView);
        picker.onDateTapped(day(20));
        d.findViewById(R.id.btnOKDatePicker).performClick();
        assertEquals(0, on(15, "").size());
        assertEquals("Dentist", on(20, "F").get(0).title);

        h = row(true);
        // Deleting the last entry also empties the shared adapter.
        h.deleteButton.performClick();
        assertEquals(0, on(20, "").size());
        assertEquals(0, activity.entryAdapter.getItemCount());
    }

    @Test
    public void firstRowShowsItsDateWhenAHolderIsReused() {
        General.addEventRange(day(15), day(15), 0, 0, false, "", "Gym", "", "E", "", "", "");
        EventViewHolder h = row(true);
        // Row 1 is on the same day as row 0, so its date is hidden. Rebinding the holder to row 0
        // must show the date again, so binding sets the visibility both ways.
        activity.entryAdapter.onBindViewHolder(h, 1);   // same day as row 0: date hidden
        assertEquals(View.GONE, h.dateView.getVisibility());
        activity.entryAdapter.onBindViewHolder(h, 0);
        assertEquals(View.VISIBLE, h.dateView.getVisibility());
    }

    @Test
    public void swipeThenDeleteAndDeleteSeries() {
        // Adds two Gym tasks, which the final check expects on the 16th and 17th.
        General.addRepeatingEvent(day(16), 2, 1, 1, false, "", "Gym", "", "T", "O", "", "");
        CalendarActivity.refreshMonthEvents(activity, "ETB", false);
        RecyclerView rv = activity.resultList;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        SwipeDeleteCallback swipe = activity.calendarSync;
        for (int[] press : new int[][]{{0, 0}, {0, 1}}) {   // row 0: Delete (rightmost), then the Gym row: Delete series
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(0);
            // Drawing a full left swipe of the row's width places the swipe buttons and fills each
            // button's area, which the taps below aim at.
            swipe.onChildDraw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)), rv, vh, -480, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
            swipe.onSwiped(vh, ItemTouchHelper.LEFT);
            SwipeButton b = (SwipeButton) swipe.buttons.get(press[1]);
            long t = SystemClock.uptimeMillis();
            // Down and up at one point, 50 ms apart, read as a single tap.
            swipe.gestureDetector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.area.centerX(), b.area.centerY(), 0));
            swipe.gestureDetector.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, b.area.centerX(), b.area.centerY(), 0));
            idle();
            // Relaid out so the next pass finds the row that is now first.
            rv.layout(0, 0, 480, 800);
        }
        assertEquals(0, activity.entryAdapter.getItemCount());
        // The series delete removes both Gym tasks, and the first press removed Dentist.
        assertEquals(0, on(15, "").size() + on(16, "").size() + on(17, "").size());
    }

    @Test
    public void copyDayPasteIntoAnotherAndShareDay() {
        tapDay(15);
        // Copy fills a clipboard the paste on another day reads; the pasted entry keeps title and
        // type.
        activity.mainDialog.findViewById(R.id.btnCopy).performClick();
        activity.mainDialog.findViewById(R.id.btnShare).performClick();
        assertTrue(sharedText().endsWith("\n\nDentist"));
        activity.mainDialog.dismiss();
        tapDay(18);
        activity.mainDialog.findViewById(R.id.btnPaste).performClick();
        EventItem pasted = on(18, "").get(0);
        assertEquals("Dentist", pasted.title);
        assertEquals("E", pasted.type);
        assertEquals(1, activity.entryAdapter.getItemCount());
    }

    @Test
    public void searchByTextTypeFavouriteAndYearsOpensEditor() {
        General.addEventRange(day(16), day(16), 0, 0, false, "", "Zq Gym", "", "T", "O", "F", "");
        General.addEventRange(day(17), day(17), 0, 0, false, "", "Zq Mum", "", "B", "", "", "");
        General.addEventRange(day(17), day(17), 0, 0, false, "", "Zq Run", "", "E", "", "", "");
        activity.findViewById(R.id.btnSearch).performClick();
        idle();
        Dialog d = activity.mainDialog;
        ((SearchView) d.findViewById(R.id.searchView)).setQuery("zq", false);
        // The lower-case query matches all three "Zq" entries.
        assertEquals(3, activity.entryAdapter.getItemCount());
        ((ToggleImageButton) d.findViewById(R.id.tgbBirthday)).setChecked(false);
        // Unticking birthdays drops the type-B entry; ticking favourites then leaves only the Gym
        // task with flag F.
        assertEquals(2, activity.entryAdapter.getItemCount());
        ((ToggleImageButton) d.findViewById(R.id.tgbFavorite)).setChecked(true);
        assertEquals(1, activity.entryAdapter.getItemCount());
        SimpleRangeView range = d.findViewById(R.id.rvYearRange);
        range.layout(0, 0, 700, 96);   // 7 years, position p at x = 20 + 110 p; this year (3) is selected
        // -1 is no tap but a check point: after taps at 6 and 4 the years shown exclude this year,
        // so nothing matches. A tap at 0 then brings this year back.
        for (int pos : new int[]{6, 4, -1, 0}) {
            if (pos < 0) {
                assertEquals(0, activity.entryAdapter.getItemCount());   // years 4..6
                continue;
            }
            long t = SystemClock.uptimeMillis();
            range.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20 + 110 * pos, 10, 0));
        }
        assertEquals(1, activity.entryAdapter.getItemCount());
        EventViewHolder h = (EventViewHolder) activity.entryAdapter.onCreateViewHolder(d.findViewById(R.id.lvResult), 0);
        activity.entryAdapter.onBindViewHolder(h, 0);
        // Tapping the result opens the entry editor in a new dialog.
        h.itemView.performClick();
        idle();
        assertEquals("Zq Gym", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEvent)).getText().toString());
    }

    @Test
    public void oneNoteOnThreeDatesAndRefusals() throws Exception {
        // The add button opens the dialog with the date picker used to put one note on several
        // days.
        activity.addEventButton.performClick();
        Dialog d = activity.mainDialog;
        DatePickerView picker = d.findViewById(R.id.datepickerView);
        // OK is refused first for a missing note, then for no picked date.
        d.findViewById(R.id.btnOKDatePicker).performClick();
        assertEquals(activity.getString(R.string.please_specify_icon_and_note), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.etEvent)).setText("Trip");
        d.findViewById(R.id.btnOKDatePicker).performClick();
        assertEquals(activity.getString(R.string.please_specify_date), ShadowToast.getTextOfLatestToast());
        // Each tapped day is added to the picked set, so three entries are saved.
        for (int k : new int[]{21, 23, 25}) picker.onDateTapped(day(k));
        d.findViewById(R.id.btnOKDatePicker).performClick();
        // Same two-second polling of the threaded save as ok in DayDialogTest.
        for (int i = 0; i < 200 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(d.isShowing());
        assertEquals(3, General.getEvents(activity, "Trip", activity.eventFilter, "ETB", "").size());
        assertEquals("Trip", on(23, "").get(0).title);
    }

    @Test
    public void longPressMovesTheDaysEntriesToThePickedDate() {
        MonthView view = activity.calendarFragment;
        int pos = view.dates.indexOf(hirondelle.date4j.DateTime.forDateOnly(year, month, 15));
        for (androidx.fragment.app.Fragment f : view.getChildFragmentManager().getFragments()) {
            CalendarDayFragment page = (CalendarDayFragment) f;
            // Long-presses the 15th on the visible page only, for the same reason as tapDay.
            if (page.adapter == view.adapters.get(view.pager.getCurrentItem() % 4)) page.itemLongClickListener.onItemLongClick(page.gridView, null, pos, pos);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePickerView) d.findViewById(R.id.datepickerView)).onDateTapped(day(20));
        d.findViewById(R.id.btnOKDatePicker).performClick();
        // Every entry of the 15th moves, leaving that day empty.
        assertTrue(on(15, "").isEmpty());
        assertEquals("Dentist", on(20, "").get(0).title);
    }
}
