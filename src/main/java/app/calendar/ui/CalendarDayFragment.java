/*
 * Inflates the date GridView and connects whichever adapter and click listeners were put into the
 * public fields beforehand.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.calendar.dispatch.ItemClickDispatcher;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

/**
 * Fragment that shows the calendar's date grid.
 */
public class CalendarDayFragment extends androidx.fragment.app.Fragment {

    public GridView gridView;
    /**
     * These fields must be set before the view is created; this class never applies later
     * assignments to the grid.
     */
    public DateGridAdapter adapter;
    public ItemClickDispatcher itemClickListener;
    public DateLongClickListener itemLongClickListener;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        gridView = (GridView) layoutInflater.inflate(R.layout.calendar_date_gridview, viewGroup, false);
        // The General background color is applied only together with an adapter. With a null
        // adapter the grid keeps its layout background and shows no items.
        if (this.adapter != null) {
            gridView.setBackgroundColor(General.parseColor(General.gridBackgroundColor));
            gridView.setAdapter(this.adapter);
        }
        if (this.itemClickListener != null) {
            gridView.setOnItemClickListener(this.itemClickListener);
        }
        if (this.itemLongClickListener != null) {
            gridView.setOnItemLongClickListener(this.itemLongClickListener);
        }
        return gridView;
    }
}
