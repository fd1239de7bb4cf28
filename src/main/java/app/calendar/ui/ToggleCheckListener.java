/*
 * Reruns the search when one of the four type toggles changes. The toggle that fired takes its
 * value from the callback's checked argument. The other three are read from first, second and
 * third, whose roles depend on kind.
 */
package app.calendar.ui;

import android.widget.CompoundButton;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;

import me.bendik.simplerangeview.SimpleRangeView;

import net.colindodd.toggleimagebutton.ToggleImageButton;

/**
 * A search dialog type toggle changed: filters again. kind names the toggle this listener is on
 * (2 task, 3 event, 0 birthday, 1 favourite); first..third are the other three in the order
 * ToolbarClickListener passes them.
 */
public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarActivity activity;
    public final int fromYear, kind;
    public final SimpleRangeView yearRange;
    public final SearchView searchView;
    public final ToggleImageButton first, second, third;
    public final RecyclerView resultList;

    public ToggleCheckListener(CalendarActivity activity, int fromYear, SimpleRangeView yearRange, SearchView searchView, ToggleImageButton first,
                               ToggleImageButton second, ToggleImageButton third, RecyclerView resultList, int kind) {
        this.activity = activity;
        this.fromYear = fromYear;
        this.yearRange = yearRange;
        this.searchView = searchView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.resultList = resultList;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        boolean a = first.isChecked(), b = second.isChecked(), c = third.isChecked();
        // Kind 3 reads a, b and c as task, birthday and favourite. Kind 2 reads them as event,
        // birthday and favourite. Kind 0 reads them as event, task and favourite. Kind 1 reads
        // them as event, task and birthday.
        boolean event = kind == 3 ? checked : a, task = kind == 2 ? checked : kind == 3 ? a : b;
        boolean birthday = kind == 0 ? checked : kind == 1 ? c : b, favorite = kind == 1 ? checked : c;
        // The query is the search view's current text, so changing a toggle keeps the typed
        // filter.
        YearRangeChangeListener.search(activity, fromYear + yearRange.getStart(), fromYear + yearRange.getEnd(), searchView.getQuery().toString(),
                event, task, birthday, favorite, resultList);
    }
}
