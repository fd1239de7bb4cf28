/*
 * Plain holder for one calendar entry, passed between the list adapter and its listeners; nothing
 * is validated.
 */
package app.calendar.ui;

/**
 * One calendar entry. date is the record key (yyyyMMdd_n for stored entries, yyyyMMdd or MMdd for
 * built-in ones); eventKey is the series id (the timestamp shared by every entry saved together).
 * Every field is "" unless set.
 */
public class EventItem {
    public String date = "";
    public String eventKey = "";
    /**
     * Type "S" entries open no editor, and "T" entries show a status.
     */
    public String type = "";
    public String title = "";
    public String description = "";
    public String altDescription = "";
    public String icon = "";
    public String color = "";
    public String status = "";
    /**
     * A string of flag letters; "F" marks a favourite.
     */
    public String flags = "";
    /**
     * Empty means no reminder; otherwise General.parseNotification reads it.
     */
    public String notification = "";

    public EventItem(String date, String title) {
        this.date = date;
        this.title = title;
    }
}
