/*
 * Reruns the search when the year-range slider moves, and holds the search routine that
 * SearchQueryListener and ToggleCheckListener also call. search filters activity.filteredItems
 * into activity.selectedItems and replaces activity.entryAdapter with a new adapter over the
 * result. It then shows that adapter in resultList and reattaches calendarSync to that list. The
 * query text and the toggles are read live at each change, so all three listeners filter on the
 * same inputs.
 */
package app.calendar.ui;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;

import me.bendik.simplerangeview.SimpleRangeView;

import net.colindodd.toggleimagebutton.ToggleImageButton;

/** The search dialog's year range changed: filters the loaded entries again. */
public final class YearRangeChangeListener implements SimpleRangeView.OnChangeRangeListener {
    public final CalendarActivity activity;
    public final int fromYear;
    public final SearchView searchView;
    public final ToggleImageButton tgbEvent, tgbTask, tgbBirthday, tgbFavorite;
    public final RecyclerView resultList;

    public YearRangeChangeListener(CalendarActivity activity, int fromYear, SearchView searchView, ToggleImageButton tgbEvent, ToggleImageButton tgbTask,
              ToggleImageButton tgbBirthday, ToggleImageButton tgbFavorite, RecyclerView resultList) {
        this.activity = activity;
        this.fromYear = fromYear;
        this.searchView = searchView;
        this.tgbEvent = tgbEvent;
        this.tgbTask = tgbTask;
        this.tgbBirthday = tgbBirthday;
        this.tgbFavorite = tgbFavorite;
        this.resultList = resultList;
    }

    @Override
    public void onRangeChanged(SimpleRangeView rangeView, int start, int end) {
        // start and end are slider positions, turned into years by adding fromYear: with fromYear
        // 1990, positions 2 and 4 give 1992 to 1994.
        search(activity, fromYear + start, fromYear + end, searchView.getQuery().toString(), tgbEvent.isChecked(), tgbTask.isChecked(),
                tgbBirthday.isChecked(), tgbFavorite.isChecked(), resultList);
    }

    /** Filters the search dialog's loaded entries (activity.filteredItems) and shows the result in resultList. */
    public static void search(CalendarActivity activity, int startYear, int endYear, String text, boolean event, boolean task,
                              boolean birthday, boolean favorite, RecyclerView resultList) {
        activity.selectedItems = CalendarActivity.filterEvents(activity.filteredItems, startYear, endYear, text, event, task, birthday, favorite);
        // Built with flag true and a fresh YearMonthDialogHelper as its listener, whereas the day
        // list passes false and its old listener. Since it replaces activity.entryAdapter, the
        // activity's adapter field now holds the search results.
        activity.entryAdapter = new EventAdapter(activity, activity.selectedItems, true, new YearMonthDialogHelper(activity));
        resultList.setAdapter(activity.entryAdapter);
        activity.calendarSync.attachToRecyclerView(resultList, activity.entryAdapter, activity.selectedItems);
        // Asks for a redraw after the adapter swap.
        resultList.invalidate();
    }
}
