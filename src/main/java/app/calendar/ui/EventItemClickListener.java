/*
 * Handles a row's delete button or its favourite toggle, chosen by which public constructor built
 * the listener. onClick takes the item at position from adapter.items and writes the change
 * through General. It then updates the adapter, refreshes the activity's button states, and calls
 * General.refreshViews and General.refreshData.
 */
package app.calendar.ui;

import android.view.View;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

/** A row's delete button (deletes the entry stored under date) or favourite toggle (flips "F" in its flags). */
public final class EventItemClickListener implements View.OnClickListener {
    public final EventAdapter adapter;
    public final EventViewHolder holder;
    public final String date, flags, eventKey;
    public final int position;
    public final boolean favorite;

    public EventItemClickListener(EventAdapter adapter, EventViewHolder holder, String date, int position, String eventKey) {
        // Delete role: no flags, and favorite is false.
        this(adapter, holder, date, position, eventKey, null, false);
    }

    public EventItemClickListener(EventAdapter adapter, String flags, EventViewHolder holder, String date, int position) {
        // Favourite role: the flags seen when the row was bound, with eventKey left "".
        this(adapter, holder, date, position, "", flags, true);
    }

    private EventItemClickListener(EventAdapter adapter, EventViewHolder holder, String date, int position, String eventKey, String flags, boolean favorite) {
        this.adapter = adapter;
        this.holder = holder;
        this.date = date;
        this.position = position;
        this.eventKey = eventKey;
        this.flags = flags;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        // position must still index the same entry at click time.
        EventItem item = (EventItem) adapter.items.get(position);
        if (favorite) {
            // The toggle starts from the captured flags, not item.flags; replace removes every
            // "F", so "AF" becomes "A" and "A" becomes "AF".
            item.flags = flags.contains("F") ? flags.replace("F", "") : flags + "F";
            // All the item's fields are written back under its date key, with only the flags
            // changed.
            General.updateEvent(date, item.icon, item.title, item.color, item.type, item.status, item.flags, item.notification);
            adapter.notifyItemChanged(position);
        } else {
            // Deletes the record stored under date, then drops the row from the list.
            General.deleteEvent(date, "");
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        }
        CalendarActivity activity = (CalendarActivity) adapter.context;
        activity.updateButtonStates();
        General.refreshViews(activity);
        General.refreshData(activity);
    }
}
