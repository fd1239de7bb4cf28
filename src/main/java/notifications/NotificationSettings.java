/*
 * A plain holder with four Object fields and no logic; readers cast each value to String.
 */
package notifications;

/** A reminder: interval x unit (General.reminderUnitCodes code) before/after (General.reminderBeforeAfterCodes code) the day, at time ("HH:mm"). All hold Strings. */
public class NotificationSettings {
    public Object interval;
    public Object beforeAfter;
    public Object unit;
    public Object time;
}
