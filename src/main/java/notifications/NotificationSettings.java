package notifications;

/** A reminder: interval x unit (General.categoryValues code) before/after (General.colorCodes code) the day, at time ("HH:mm"). All hold Strings. */
public class NotificationSettings {
    public Object interval;
    public Object beforeAfter;
    public Object unit;
    public Object time;
}
