/*
 * A process-wide map from entry key to value, kept in first-insertion order; writing a key again
 * replaces its value but keeps its place.
 */
package sync;

import java.util.LinkedHashMap;
import java.util.Map;

/** The entry keys written by a batch save, in write order. */
public final class PendingChanges {
    public static final Map<String, String> changes = new LinkedHashMap<>();

    public static synchronized void put(String eventKey, String value) {
        changes.put(eventKey, value);
    }
}
