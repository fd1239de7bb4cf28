/*
 * Reruns the search dialog's filter whenever the query text changes or is submitted. It reads the
 * year range and the four type toggles at that moment and hands everything to
 * YearRangeChangeListener.search.
 */
package app.calendar.ui;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;

import me.bendik.simplerangeview.SimpleRangeView;

import net.colindodd.toggleimagebutton.ToggleImageButton;

/** The search dialog's text changed or was submitted: filters again. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final CalendarActivity activity;
    public final int fromYear;
    public final SimpleRangeView yearRange;
    public final ToggleImageButton tgbEvent, tgbTask, tgbBirthday, tgbFavorite;
    public final RecyclerView resultList;

    public SearchQueryListener(CalendarActivity activity, int fromYear, SimpleRangeView yearRange, ToggleImageButton tgbEvent, ToggleImageButton tgbTask,
                               ToggleImageButton tgbBirthday, ToggleImageButton tgbFavorite, RecyclerView resultList) {
        this.activity = activity;
        this.fromYear = fromYear;
        this.yearRange = yearRange;
        this.tgbEvent = tgbEvent;
        this.tgbTask = tgbTask;
        this.tgbBirthday = tgbBirthday;
        this.tgbFavorite = tgbFavorite;
        this.resultList = resultList;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Range positions are offsets from fromYear: with fromYear 2000 and the range at 3..5, the
        // filter covers 2003 to 2005.
        YearRangeChangeListener.search(activity, fromYear + yearRange.getStart(), fromYear + yearRange.getEnd(), text, tgbEvent.isChecked(), tgbTask.isChecked(),
                tgbBirthday.isChecked(), tgbFavorite.isChecked(), resultList);
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting filters exactly as typing does, so pressing search gives the list the text
        // already produced.
        return onQueryTextChange(text);
    }
}
