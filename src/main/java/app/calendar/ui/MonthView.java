/*
 * Draws the month calendar. onCreateView reads the arguments first, wires each header button to a
 * ToolbarClickListener with its own code, and builds the weekday row from startDayOfWeek. It then
 * gives each of the switcher's four CalendarDayFragments its own DateGridAdapter and click
 * listeners. Paging goes through MonthPageChangeListener, which holds currentDate and the same
 * adapter list; showMonth, selectDate and refresh change month and year and redraw the title and
 * grids.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.calendar.dispatch.ItemClickDispatcher;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The month calendar: a header (title, arrows, today, share, search), the weekday row and an
 * endless pager of month grids that reuses four CalendarDayFragments.
 */
public class MonthView extends Fragment {
    /** month is 1-12. */
    public int month = -1, year = -1;
    public String dialogTitle;
    /**
     * Lists of date4j DateTime built by readArguments; a missing argument gives an empty list.
     */
    public ArrayList selectedDates = new ArrayList(), disableDates = new ArrayList();
    /**
     * Null when the argument is absent.
     */
    public DateTime minDateTime, maxDateTime;
    /**
     * These defaults are overwritten by readArguments on every onCreateView.
     */
    public boolean showNavigationArrows = true, showToolbar = true, enableSwipe = true, sixWeeksInCalendar = true;
    public boolean pickerEnabled = true, ignoreLimits;
    /** 1 = Sunday ... 7 = Saturday. */
    public int startDayOfWeek = 1;
    public YearMonthDialogHelper calendarListener;
    public ViewPager pager;
    public MonthPageChangeListener pageChangeListener;
    /** The days of the shown grid page. */
    public final ArrayList dates = new ArrayList();
    /**
     * The four DateGridAdapters, one per pager page, shared with pageChangeListener.pagers.
     */
    public final ArrayList adapters = new ArrayList();
    public TextView titleView, filterFlags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: month, year and startDayOfWeek are read below.
        readArguments(getArguments());
        View view = inflater.inflate(R.layout.calendar_month_view, container, false);
        titleView = view.findViewById(R.id.textMonthTitle);
        filterFlags = view.findViewById(R.id.textToday);
        titleView.setOnClickListener(new ToolbarClickListener(this, 0));
        View previous = view.findViewById(R.id.btnPrevMonth), next = view.findViewById(R.id.btnNextMonth);
        previous.setOnClickListener(new ToolbarClickListener(this, 2));
        next.setOnClickListener(new ToolbarClickListener(this, 3));
        previous.setVisibility(showNavigationArrows ? View.VISIBLE : View.GONE);
        next.setVisibility(showNavigationArrows ? View.VISIBLE : View.GONE);
        filterFlags.setOnClickListener(new ToolbarClickListener(this, 4));
        view.findViewById(R.id.btnSearch).setOnClickListener(new ToolbarClickListener(this, 5));
        view.findViewById(R.id.btnShareMonth).setOnClickListener(new ToolbarClickListener(this, 6));
        view.findViewById(R.id.relMonthHeader).setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // weekday names, starting at startDayOfWeek
        LinearLayout weekdays = view.findViewById(R.id.llWeekdays);
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", General.getLocale());
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // Maps slot i onto Calendar's 1-7 days; with startDayOfWeek 2, slot 0 is (1+0)%7+1 =
            // 2, Monday, and slot 6 is (1+6)%7+1 = 1, Sunday.
            cal.set(Calendar.DAY_OF_WEEK, (startDayOfWeek - 1 + i) % 7 + 1);
            TextView label = (TextView) inflater.inflate(R.layout.calendar_weekday_cell, weekdays, false);
            label.setText(dayName.format(cal.getTime()));
            weekdays.addView(label);
        }

        // All four adapters start on the first of the shown month.
        DateTime shown = DateTime.forDateOnly(year, month, 1);
        pageChangeListener = new MonthPageChangeListener(this);
        pageChangeListener.currentDate = shown;
        SwitcherPagerAdapter switcher = new SwitcherPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < 4; i++) {
            DateGridAdapter adapter = new DateGridAdapter(this, shown);
            adapters.add(adapter);
            // The switcher must already hold four CalendarDayFragment pages.
            CalendarDayFragment page = (CalendarDayFragment) switcher.getFragments().get(i);
            page.adapter = adapter;
            page.itemClickListener = new ItemClickDispatcher(4, this);
            page.itemLongClickListener = new DateLongClickListener(this);
        }
        pageChangeListener.pagers = adapters;
        pager = view.findViewById(R.id.monthPager);
        pager.setAdapter(new InfinitePagerAdapter(switcher));
        // The listener is added only after setCurrentItem, so the first page is set up once, by
        // the direct onPageSelected call.
        pager.setCurrentItem(InfinitePagerAdapter.OFFSET);
        pageChangeListener.onPageSelected(InfinitePagerAdapter.OFFSET);
        pager.addOnPageChangeListener(pageChangeListener);
        return view;
    }

    /** The keys CalendarActivity writes, both as first arguments and as saved state. */
    public final void readArguments(Bundle args) {
        Calendar today = Calendar.getInstance(General.timeZone);
        // With no arguments, the current month and year in General.timeZone are used.
        if (args == null) args = new Bundle();
        // Calendar months are 0-based, so 1 is added to keep month at 1-12.
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        dialogTitle = args.getString("dialogTitle");
        enableSwipe = args.getBoolean("enableSwipe", true);
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
        showNavigationArrows = args.getBoolean("showNavigationArrows", true);
        showToolbar = args.getBoolean("showToolbar", true);
        startDayOfWeek = args.getInt("startDayOfWeek", 1);
        selectedDates = toDates(args.getStringArrayList("selectedDates"));
        disableDates = toDates(args.getStringArrayList("disableDates"));
        // Date strings are parsed by date4j DateTime.
        minDateTime = args.getString("minDate") == null ? null : new DateTime(args.getString("minDate"));
        maxDateTime = args.getString("maxDate") == null ? null : new DateTime(args.getString("maxDate"));
    }

    public static ArrayList toDates(ArrayList<String> texts) {
        ArrayList dates = new ArrayList();
        if (texts != null) for (String text : texts) dates.add(new DateTime(text));
        return dates;
    }

    /** Shows the month of the given date (called by the pager). */
    public final void showMonth(DateTime date) {
        // date4j months are already 1-12.
        month = date.getMonth();
        year = date.getYear();
        // false: the entry marks are not read again.
        refresh(false);
    }

    /** Pages to the month of the given date. */
    public final void selectDate(DateTime date) {
        DateTime first = DateTime.forDateOnly(year, month, 1);
        int page = pager.getCurrentItem();
        // For a target before the shown month, currentDate becomes the first of the month after
        // the target and the pages are updated, then the pager steps back one page. A target in
        // month m shown from month m+3 sets currentDate to the first of m+1, and the page to the
        // left then shows month m.
        if (date.lt(first)) {
            pageChangeListener.currentDate = DateTime.forDateOnly(date.getYear(), date.getMonth(), 1).plus(0, 1, 0, 0, 0, 0, 0, DateTime.DayOverflow.LastDay);
            pageChangeListener.updatePages(page);
            pager.setCurrentItem(page - 1);
        } else if (date.gt(first.getEndOfMonth())) {
            pageChangeListener.currentDate = DateTime.forDateOnly(date.getYear(), date.getMonth(), 1).minus(0, 1, 0, 0, 0, 0, 0, DateTime.DayOverflow.LastDay);
            pageChangeListener.updatePages(page);
            pager.setCurrentItem(page + 1);
        }
    }

    /** Redraws the title and the grids; with reload the entry marks are read again. */
    public final void refresh(boolean reload) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", General.getLocale());
        format.setTimeZone(General.timeZone);
        Calendar cal = Calendar.getInstance(General.timeZone);
        // Calendar months are 0-based, so month - 1 is used.
        cal.set(year, month - 1, 1);
        titleView.setText(format.format(cal.getTime()));
        for (Object adapter : adapters) {
            // With reload, each adapter reloads its marks before it redraws.
            if (reload) ((DateGridAdapter) adapter).loadMarks();
            ((DateGridAdapter) adapter).notifyDataSetChanged();
        }
    }
}
