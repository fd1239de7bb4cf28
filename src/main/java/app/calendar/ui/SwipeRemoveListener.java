/*
 * Called by a SwipeButton with the position of the row it last drew under.
 */
package app.calendar.ui;

/** What a swipe button does with the row at index of SwipeDeleteCallback's list. */
public interface SwipeRemoveListener {
    void removeEntry(int index);
}
