/*
 * Compares EventItems by title, ignoring case. In mode 3 the date string is compared first, split
 * at its first underscore: the part before it in plain string order, the part after it as a
 * number.
 */
package sorting;

import app.calendar.ui.EventItem;
import java.util.Comparator;

/** Orders entries; mode 3 = by date ascending (day, then entry number), then title. */
public class EventOrderComparator implements Comparator<Object> {
    public final int mode;

    public EventOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        // Anything other than an EventItem throws ClassCastException here.
        EventItem x = (EventItem) a, y = (EventItem) b;
        int c = mode == 3 ? dateOrder(x.date, y.date) : 0;
        return c != 0 ? c : x.title.compareToIgnoreCase(y.title);
    }

    private static int dateOrder(String a, String b) {
        String[] p = a.split("_", 2), q = b.split("_", 2);
        int c = p[0].compareTo(q[0]);
        // When the first parts are equal and one key has no underscore, the key without one sorts
        // first (1 part against 2).
        if (c != 0 || p.length < 2 || q.length < 2) return c != 0 ? c : p.length - q.length;
        try {
            // Numeric order puts "d_9" before "d_10", where string order would reverse them;
            // non-numeric suffixes fall back to string order.
            return Integer.compare(Integer.parseInt(p[1]), Integer.parseInt(q[1]));
        } catch (NumberFormatException ex) {
            return p[1].compareTo(q[1]);
        }
    }
}
