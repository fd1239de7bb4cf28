package app.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a day acts as a tap on it. */
public final class DateLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MonthView monthView;

    public DateLongClickListener(MonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return parent.performItemClick(view, position, id);
    }
}
