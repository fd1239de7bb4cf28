/*
 * Builds the cell list for one month and marks the days that have entries. setMonth rebuilds the
 * days and then calls loadMarks, which asks General for entries from the first cell to the last
 * and keeps their day keys. getView draws each cell from those two sets, fading days outside the
 * month and bolding today.
 */
package app.calendar.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.calendar.util.DateConverter;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The days of one month page: whole weeks from startDayOfWeek, six of them with
 * sixWeeksInCalendar. A day that has entries shows a mark.
 */
public final class DateGridAdapter extends BaseAdapter {
    public final MonthView monthView;
    public DateTime month;
    public ArrayList items = new ArrayList();
    /** yyyyMMdd of the days that have entries. */
    public final HashSet<String> marked = new HashSet<>();

    public DateGridAdapter(MonthView monthView, DateTime month) {
        this.monthView = monthView;
        setMonth(month);
    }

    public final void setMonth(DateTime date) {
        // Any day of the month works as input, because it is reduced to the first.
        month = DateTime.forDateOnly(date.getYear(), date.getMonth(), 1);
        items = new ArrayList();
        // date4j weekdays run from 1 for Sunday to 7. If the first of the month is weekday 4 and
        // weeks start on 2, then (4 - 2 + 7) % 7 = 2 days are stepped back.
        DateTime day = month.minusDays((month.getWeekDay() - monthView.startDayOfWeek + 7) % 7);
        DateTime last = month.getEndOfMonth();
        // Cells stop at 42. Without sixWeeksInCalendar they stop at the first week boundary after
        // the month's last day, so a month spanning five weeks gets 35 cells. The first pass
        // always adds a cell, so loadMarks never sees an empty list.
        while (items.size() < 42 && (monthView.sixWeeksInCalendar || items.size() % 7 != 0 || !day.gt(last))) {
            items.add(day);
            day = day.plusDays(1);
        }
        loadMarks();
    }

    public final void loadMarks() {
        marked.clear();
        CalendarActivity activity = (CalendarActivity) monthView.getActivity();
        ArrayList entries = General.getEvents(activity, DateConverter.toDate((DateTime) items.get(0)),
                DateConverter.toDate((DateTime) items.get(items.size() - 1)), activity.eventFilter, "SETB", "");
        // Entry dates begin with yyyyMMdd, so several entries on one day collapse into one key,
        // matched by the same format in isMarked.
        for (Object entry : entries) marked.add(((EventItem) entry).date.substring(0, 8));
    }

    public final boolean isMarked(DateTime day) {
        return marked.contains(day.format("YYYYMMDD"));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_date_cell, parent, false);
        cell.setMinimumHeight(General.cellHeight);
        DateTime day = (DateTime) items.get(position);
        TextView text = cell.findViewById(R.id.textCellDay);
        text.setText(String.valueOf(day.getDay()));
        text.setAlpha(day.getMonth().equals(month.getMonth()) ? 1.0F : 0.4F);
        text.setTypeface(null, day.isSameDayAs(DateTime.today(General.timeZone)) ? Typeface.BOLD : Typeface.NORMAL);
        cell.findViewById(R.id.viewCellMark).setVisibility(isMarked(day) ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }
}
