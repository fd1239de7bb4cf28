/*
 * Shares one calendar entry as plain text through the system chooser. The body is the entry's day,
 * formatted as a full localized date, then a blank line, then the entry's text.
 */
package app.calendar.ui;

import android.content.Intent;
import android.view.View;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A row's share button: sends the entry's date and text (altDescription when set) as plain text. */
public final class EntryShareClickListener implements View.OnClickListener {
    public final EventAdapter adapter;
    public final String date, currentYear, altDescription;

    public EntryShareClickListener(EventAdapter adapter, String date, String currentYear, String altDescription) {
        this.adapter = adapter;
        this.date = date;
        this.currentYear = currentYear;
        this.altDescription = altDescription;
    }

    @Override
    public void onClick(View view) {
        String text = altDescription;
        for (Object o : adapter.items) {
            // With altDescription empty, the first item whose key equals date and whose
            // description is non-empty supplies the text; later matches are ignored once text is
            // filled.
            if (((EventItem) o).date.equals(date) && text.isEmpty()) text = ((EventItem) o).description;
        }
        // The day is the key's yyyyMMdd part; a MMdd key gets the current year.
        String day = date.trim().length() == 4 ? currentYear + date.trim() : date.trim();
        // Stored keys carry a "_n" suffix after yyyyMMdd, so only the first eight characters are
        // parsed.
        if (day.length() > 8) day = day.substring(0, 8);
        // If parsing fails, day stays the raw key string and the share still goes ahead.
        try {
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            keyFormat.setTimeZone(General.timeZone);
            // Both formats use General.timeZone, so the parsed midnight is printed as the same
            // calendar day.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, General.getLocale());
            dateFormat.setTimeZone(General.timeZone);
            day = dateFormat.format(keyFormat.parse(day));
        } catch (Exception e) {
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, General.shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, day + "\n\n" + text);
        adapter.context.startActivity(Intent.createChooser(sendIntent, adapter.context.getResources().getText(R.string.share)));
    }
}
