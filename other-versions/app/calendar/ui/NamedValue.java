/*
 * Mutable holder pairing a name string with a value string.
 */
package app.calendar.ui;

public final class NamedValue {

    public String name;
    public String value;
}
