/*
 * Row positions waiting to be closed. Adding a position already held, say 3 twice, returns false
 * and leaves a single 3.
 */
package app.calendar.ui;

import java.util.LinkedList;

/** The swiped rows waiting to be closed again; a row already queued is not queued twice. */
public final class PositionQueue extends LinkedList<Integer> {
    @Override
    public boolean add(Integer position) {
        return !contains(position) && super.add(position);
    }
}
