/*
 * One listener object serves two callers, and kind tells which. For the month picker, target is a
 * YearMonthDialogHelper; for a swipe delete, it is a SwipeDeleteCallback. Each method casts target
 * to its own type.
 */
package actions;

import app.calendar.ui.EventItem;
import app.calendar.ui.SwipeDeleteCallback;
import app.calendar.ui.SwipeRemoveListener;
import app.calendar.ui.YearMonthDialogHelper;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.util.ArrayList;

import hirondelle.date4j.DateTime;

/** What a picker's choice does, by kind: 29 = the month/year picker's OK; 28 = the swipe button "delete series". */
public final class OnPickerAction implements SwipeRemoveListener {
    public final int kind;
    public final Object target;

    public OnPickerAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 29: moves the calendar to the chosen month (0-11) and year. */
    public void onMonthPicked(int month, int year) {
        YearMonthDialogHelper helper = (YearMonthDialogHelper) target;
        // Picker months run 0 to 11 and DateTime months run 1 to 12, so month 2 selects the first
        // of March in the chosen year.
        helper.activity.calendarFragment.selectDate(DateTime.forDateOnly(year, month + 1, 1));
    }

    /** Kind 28: deletes the swiped entry and every entry saved with it (same series), in General and in the list. */
    @Override
    public void removeEntry(int index) {
        SwipeDeleteCallback callback = (SwipeDeleteCallback) target;
        ArrayList items = callback.adapter.items;
        EventItem item = (EventItem) items.get(index);
        General.deleteEvent(item.date, item.eventKey);
        // Walking backwards keeps unvisited indices valid after a removal. With keys [k1, k2, k1]
        // and index 0, rows 2 and 0 are removed and only k2 is left. An empty key removes only the
        // swiped row.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (i == index || (!item.eventKey.isEmpty() && item.eventKey.equals(((EventItem) items.get(i)).eventKey))) items.remove(i);
        }
        callback.adapter.notifyDataSetChanged();
        ((CalendarActivity) callback.adapter.context).updateButtonStates();
    }
}
