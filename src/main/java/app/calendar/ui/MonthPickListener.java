/*
 * Callback for a tapped list entry, implemented by EntryEditListener.
 */
package app.calendar.ui;

import animation.target.TaskHolder;

/** A tapped list entry: primary is the EventItem, secondary its Date. */
public interface MonthPickListener {
    void onEventSelected(TaskHolder selectedEvent);
}
