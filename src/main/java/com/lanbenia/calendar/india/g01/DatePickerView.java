/*
 * Builds its own month grid from plain TextViews. The grid has a header row (previous, title,
 * next), a weekday-name row starting at General.defaultStartDayOfWeek, and six rows of seven day
 * cells. The shown month is one number, year times 12 plus month, which shift clamps between the
 * min and max months before redraw fills the 42 cells. The selection lives in two parallel lists
 * that selectDate changes together, and redraw marks a cell whose date is among them. init must
 * run first: redraw does nothing while minDate is null, and shift reads minDate.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.calendar.ui.DateSelectionListener;
import app.calendar.ui.MonthCell;
import datepicker.DatePickerListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A month grid between a min and a max date that marks every selected date. selectionMode 1 keeps one
 *  selected date (a tap replaces it); any other mode keeps several (a tap toggles the date). */
public class DatePickerView extends LinearLayout implements View.OnClickListener {
    /**
     * Disabled cells get light grey text and enabled ones near-black; the empty state set matches
     * every state, so the disabled entry must come first.
     */
    static final ColorStateList TEXT = new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{0xFFBDBDBD, 0xFF212121});
    public int selectionMode = 1;
    /**
     * Set when fields initialise and set again in init; the constructor's weekday row uses this
     * first value.
     */
    public Locale locale = General.getLocale();
    public Date minDate, maxDate;
    /**
     * Kept index for index with selectedCals (entry i of each is the same date), so both must
     * always change together.
     */
    public final ArrayList selectedCells = new ArrayList();
    public final ArrayList<Calendar> selectedCals = new ArrayList<>();
    public DateSelectionListener onDateSelectedListener;
    private int month;   // year * 12 + month shown
    private final TextView prev, title, next;
    /**
     * Six weeks of seven cells, enough for any month whatever weekday it starts on.
     */
    private final TextView[] days = new TextView[42];

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row(LayoutParams.WRAP_CONTENT, 0), names = row(LayoutParams.WRAP_CONTENT, 0);
        prev = cell(header, "‹", 22, 1);
        title = cell(header, "", 18, 5);
        next = cell(header, "›", 22, 1);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        // The weekday array is 1-based with Sunday at 1, so this index rotates it. With a start of
        // 2 (Monday), i = 6 gives (1 + 6) % 7 + 1 = 1, putting Sunday last.
        for (int i = 0; i < 7; i++) cell(names, weekdays[(General.defaultStartDayOfWeek - 1 + i) % 7 + 1], 13, 1);
        // Every seventh cell opens a new row of weight 1 and the others join the previous cell's
        // row, giving six equal rows.
        for (int i = 0; i < 42; i++) days[i] = cell(i % 7 == 0 ? row(0, 1) : (LinearLayout) days[i - 1].getParent(), "", 15, 1);
    }

    /** ‹ and ›: the month before or after. */
    @Override
    public void onClick(View view) {
        if (view == prev) {
            shift(-1);
        } else {
            shift(1);
        }
    }

    private LinearLayout row(int height, float weight) {
        LinearLayout row = new LinearLayout(getContext());
        // Header and name rows pass wrap-content height with weight 0; day rows pass height 0 with
        // weight 1, so they share the remaining space equally.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height, weight));
        return row;
    }

    private TextView cell(LinearLayout row, String text, float sp, float weight) {
        TextView view = new TextView(getContext());
        // Six density-independent pixels of top and bottom padding.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(TEXT);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, pad, 0, pad);
        // Width 0 with a weight makes width follow the weights, so the title (weight 5) is five
        // times as wide as each arrow.
        row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return view;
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

    /** The filled circle behind a selected date. */
    static final class SelectedMark extends ColorDrawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SelectedMark() {
            paint.setColor(0xFF1E88E5);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), Math.min(getBounds().width(), getBounds().height()) * 0.45f, paint);
        }
    }

    /** Sets the range, clears the selection and shows today's month (within the range). */
    public FluentInitializer init(Date min, Date max) {
        // Both bounds are cut to midnight, so inRange compares whole days and the max day itself
        // is included.
        minDate = dayStart(min);
        maxDate = dayStart(max);
        locale = General.getLocale();
        selectedCells.clear();
        selectedCals.clear();
        // Today's month is shown, clamped by shift into the range: a range wholly in the past
        // shows its last month.
        scrollToDate(new Date());
        return new FluentInitializer(this);
    }

    private Date dayStart(Date date) {
        Calendar c = calendar(date);
        // Sets the time to midnight in General.timeZone, keeping the year, month and day.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private boolean inRange(Date day) {
        // Inclusive at both ends.
        return !day.before(minDate) && !day.after(maxDate);
    }

    private int monthNumber(Date date) {
        // Consecutive months differ by exactly 1 across a year end: December of year 9 gives 119
        // and January of year 10 gives 120.
        return calendar(date).get(Calendar.YEAR) * 12 + calendar(date).get(Calendar.MONTH);
    }

    private Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance(General.timeZone, locale);
        c.setTime(date);
        return c;
    }

    public void setDatePickerListener(DatePickerListener listener) {
        listener.picker = this;
        // The listener gets a reference to this picker and is set on every day cell; each cell's
        // tag holds its date, or null when the cell is blank.
        for (TextView day : days) day.setOnClickListener(listener);
    }

    /** Shows the latest selected date's month and redraws the marks. */
    public void refresh() {
        // With no selection it shifts by 0, which only reclamps and redraws the current month.
        shift(getSelectedDate() == null ? 0 : monthNumber(getSelectedDate()) - month);
    }

    public MonthCellWithIndex getMonthCellWithIndex(Date date) {
        Date day = dayStart(date);
        // monthIndex counts from the min date's month, so a date in the range's third month gives
        // 2.
        return inRange(day) ? new MonthCellWithIndex(new MonthCell(day), monthNumber(day) - monthNumber(minDate)) : null;
    }

    /** Selects the date (mode 1: instead of the others; else toggles it); false when out of range. */
    public boolean selectDate(Date date) {
        Date day = dayStart(date);
        if (!inRange(day)) return false;
        int found = -1;
        // Selected dates are stored at midnight, so equals matches the same day; if a day were
        // held twice, the last match wins.
        for (int i = 0; i < selectedCals.size(); i++) if (selectedCals.get(i).getTime().equals(day)) found = i;
        // Mode 1 drops every selection and adds the day again, so tapping the selected day keeps
        // it selected. Other modes remove an already-selected date and stop there.
        if (selectionMode == 1) {
            selectedCells.clear();
            selectedCals.clear();
        } else if (found >= 0) {
            ((MonthCell) selectedCells.remove(found)).selected = false;
            selectedCals.remove(found);
            // After a removal the current month is only redrawn, without scrolling.
            redraw();
            return true;
        }
        MonthCell cell = new MonthCell(day);
        cell.selected = true;
        selectedCells.add(cell);
        selectedCals.add(calendar(day));
        // Scrolling redraws the grid, which shows the new mark.
        scrollToDate(day);
        return true;
    }

    /** Shows the date's month, kept within the min..max months. */
    public void scrollToDate(Date date) {
        shift(monthNumber(date) - month);
    }

    private void shift(int months) {
        // Clamped to the min and max months: at the last allowed month, shift(1) stays put and
        // only redraws.
        month = Math.min(Math.max(month + months, monthNumber(minDate)), monthNumber(maxDate));
        redraw();
    }

    private void redraw() {
        // Before init there is no range to draw.
        if (minDate == null) return;
        Calendar c = calendar(minDate);
        // c takes only its zone, locale and midnight time from minDate before moving to day 1 of
        // the shown month. Every cell date is therefore at midnight and can equal a selected date.
        c.set(month / 12, month % 12, 1);
        SimpleDateFormat format = new SimpleDateFormat("MMMM y", locale);
        format.setTimeZone(General.timeZone);
        title.setText(format.format(c.getTime()));
        prev.setEnabled(month > monthNumber(minDate));
        next.setEnabled(month < monthNumber(maxDate));
        // Steps back to the grid's first weekday: if the 1st is a Wednesday (4) and weeks start on
        // Monday (2), (4 - 2 + 7) % 7 = 2 days back to Monday.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - General.defaultStartDayOfWeek + 7) % 7));
        List<Date> selected = getSelectedDates();
        for (TextView view : days) {
            Date day = c.getTime();
            // Cells outside the shown month stay blank, untagged and disabled, and are never
            // marked.
            boolean shown = c.get(Calendar.MONTH) == month % 12, mark = shown && selected.contains(day);
            view.setText(shown ? String.valueOf(c.get(Calendar.DAY_OF_MONTH)) : "");
            view.setTag(shown ? day : null);
            // Days of the shown month outside min..max still show their number but cannot be
            // tapped.
            view.setEnabled(shown && inRange(day));
            view.setTextColor(mark ? ColorStateList.valueOf(0xFFFFFFFF) : TEXT);
            view.setBackground(mark ? new SelectedMark() : null);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The latest selected date, or null. */
    public Date getSelectedDate() {
        // Returns the date added last, which is not always the latest in time.
        return selectedCals.isEmpty() ? null : selectedCals.get(selectedCals.size() - 1).getTime();
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar cal : selectedCals) {
            dates.add(cal.getTime());
        }
        // A new list sorted by time, so callers get chronological order and changing the list does
        // not touch the selection.
        Collections.sort(dates);
        return dates;
    }

    /** A tap on a day: selects it and tells onDateSelectedListener. */
    public void onDateTapped(Date date) {
        // The listener is told only when selectDate accepted the date; in multi-select mode a tap
        // that removes a date still reports it.
        if (selectDate(date) && onDateSelectedListener != null) onDateSelectedListener.onDateSelected(dayStart(date));
    }
}
