package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import app.calendar.ui.DateSelectionListener;
import app.calendar.ui.MonthCell;
import datepicker.DatePickerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A date picker between a min and a max date. selectionMode 1 keeps one selected date (a tap
 * replaces it); any other mode keeps several (a tap toggles the date).
 */
public class DatePickerView extends CalendarView {
    public int selectionMode = 1;
    public Locale locale = General.getLocale();
    public Date minDate, maxDate;
    public final ArrayList selectedCells = new ArrayList();
    public final ArrayList<Calendar> selectedCals = new ArrayList<>();
    public DateSelectionListener onDateSelectedListener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What init returns; picker is the view itself. */
    public static final class FluentInitializer {
        public final DatePickerView picker;

        FluentInitializer(DatePickerView picker) {
            this.picker = picker;
        }
    }

    /** A date's cell and the number of its month counted from the min date's month. */
    public static final class MonthCellWithIndex {
        public final MonthCell cell;
        public final int monthIndex;

        MonthCellWithIndex(MonthCell cell, int monthIndex) {
            this.cell = cell;
            this.monthIndex = monthIndex;
        }
    }

    /** Sets the range and clears the selection. */
    public FluentInitializer init(Date min, Date max) {
        minDate = dayStart(min);
        maxDate = dayStart(max);
        locale = General.getLocale();
        selectedCells.clear();
        selectedCals.clear();
        setMaxDate(maxDate.getTime());
        setMinDate(minDate.getTime());
        return new FluentInitializer(this);
    }

    static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance(General.timeZone);
        c.setTime(date);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private boolean inRange(Date day) {
        return !day.before(minDate) && !day.after(maxDate);
    }

    public void setDatePickerListener(DatePickerListener listener) {
        listener.picker = this;
        setOnDateChangeListener(listener);
    }

    /** Shows the latest selected date. */
    public void refresh() {
        Date date = getSelectedDate();
        if (date != null) scrollToDate(date);
    }

    public MonthCellWithIndex getMonthCellWithIndex(Date date) {
        Date day = dayStart(date);
        if (!inRange(day)) return null;
        Calendar c = Calendar.getInstance(General.timeZone), m = Calendar.getInstance(General.timeZone);
        c.setTime(day);
        m.setTime(minDate);
        int index = (c.get(Calendar.YEAR) - m.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - m.get(Calendar.MONTH);
        return new MonthCellWithIndex(new MonthCell(day), index);
    }

    /** Selects the date (mode 1: instead of the others; else toggles it); false when out of range. */
    public boolean selectDate(Date date) {
        Date day = dayStart(date);
        if (!inRange(day)) return false;
        int found = -1;
        for (int i = 0; i < selectedCals.size(); i++) if (selectedCals.get(i).getTime().equals(day)) found = i;
        if (selectionMode == 1) {
            selectedCells.clear();
            selectedCals.clear();
        } else if (found >= 0) {
            ((MonthCell) selectedCells.remove(found)).selected = false;
            selectedCals.remove(found);
            return true;
        }
        MonthCell cell = new MonthCell(day);
        cell.selected = true;
        Calendar cal = Calendar.getInstance(General.timeZone, locale);
        cal.setTime(day);
        selectedCells.add(cell);
        selectedCals.add(cal);
        scrollToDate(day);
        return true;
    }

    public void scrollToDate(Date date) {
        setDate(Math.min(Math.max(dayStart(date).getTime(), minDate.getTime()), maxDate.getTime()), false, true);
    }

    /** The latest selected date, or null. */
    public Date getSelectedDate() {
        return selectedCals.isEmpty() ? null : selectedCals.get(selectedCals.size() - 1).getTime();
    }

    public List<Date> getSelectedDates() {
        ArrayList<Date> dates = new ArrayList<>();
        for (Calendar c : selectedCals) dates.add(c.getTime());
        Collections.sort(dates);
        return dates;
    }

    /** A tap on a day: selects it and tells onDateSelectedListener. */
    public void onDateTapped(Date date) {
        if (selectDate(date) && onDateSelectedListener != null) onDateSelectedListener.onDateSelected(dayStart(date));
    }
}
