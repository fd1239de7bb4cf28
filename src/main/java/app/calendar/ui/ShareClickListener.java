/*
 * Serves two day-dialog buttons chosen by kind. Kind 0 shares the given day's entries, keyed by
 * the day written as eight yyyyMMdd digits. Kind 1 copies the entries now in activity.entries to
 * the clipboard as text PasteClickListener can read back, then refreshes the activity's button
 * states.
 */
package app.calendar.ui;

import android.content.ClipData;
import android.view.View;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The day dialog's buttons for the day's entries: kind 0 shares them (CalendarActivity.shareEvents),
 * kind 1 copies the entries that are not type "S" to the clipboard, one a line, fields as a row's
 * copy writes them (icon, text, colour, type, status joined by General.separator).
 */
public final class ShareClickListener implements View.OnClickListener {
    public final YearMonthDialogHelper host;
    public final java.util.Date date;
    public final int kind;

    public ShareClickListener(YearMonthDialogHelper host, java.util.Date date, int kind) {
        this.host = host;
        this.date = date;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CalendarActivity activity = host.activity;
        if (kind == 0) {
            // Locale.US and General.timeZone make the key's digits and its day independent of the
            // device's locale and zone.
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            keyFormat.setTimeZone(General.timeZone);
            CalendarActivity.shareEvents(activity, keyFormat.format(date));
            return;
        }
        StringBuilder text = new StringBuilder();
        String s = General.separator;
        for (Object o : activity.entries) {
            EventItem e = (EventItem) o;
            // Compared ignoring case, so entries of type S or s are both left out.
            if (e.type.compareToIgnoreCase("S") == 0) continue;
            // altDescription is used when it has any non-blank text; otherwise the description is
            // used. Both are trimmed.
            String description = e.altDescription.trim().length() > 0 ? e.altDescription.trim() : e.description.trim();
            // A newline goes only between entries, so the text never ends in a newline, and with
            // nothing to copy the clip holds no text.
            if (text.length() > 0) text.append("\n");
            // Type and status are written untrimmed; PasteClickListener trims every field when it
            // reads them back.
            text.append(e.icon.trim()).append(s).append(description).append(s).append(e.color.trim()).append(s).append(e.type).append(s).append(e.status);
        }
        activity.clipData = ClipData.newPlainText("", text.toString());
        activity.clipboardManager.setPrimaryClip(activity.clipData);
        activity.updateButtonStates();
    }
}
