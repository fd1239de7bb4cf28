/*
 * Refilters the icon grid as the search text changes. Every change, and a submit, replaces the
 * grid's adapter with a new IconGridAdapter built from the activity's icon titles and the current
 * text.
 */
package app.calendar.ui;

import android.widget.GridView;
import android.widget.SearchView;

import com.lanbenia.calendar.india.g01.CalendarActivity;

/** The icon search: shows the icons whose title contains the typed text. */
public final class IconQueryListener implements SearchView.OnQueryTextListener {
    public final CalendarActivity activity;
    public final GridView grid;
    public final int kind;

    public IconQueryListener(CalendarActivity activity, GridView grid, int kind) {
        this.activity = activity;
        this.grid = grid;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        grid.setAdapter(new IconGridAdapter(activity, activity.iconTitles, text));
        // Returning true marks the query as handled.
        return true;
    }
}
