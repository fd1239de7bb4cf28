package app.calendar.ui;

import android.widget.TextView;

import app.calendar.date.DateShifter;
import androidx.viewpager.widget.ViewPager;

import app.calendar.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;

import hirondelle.date4j.DateTime;

/**
 * Pages map onto a ring of four adapters by page % 4, so neighbouring pages never share an
 * adapter. The fourth slot is the spare that gets refilled on each step.
 */
public final class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MonthView activity;
    public ArrayList pagers;
    public DateTime currentDate;
    public int currentPage;

    public MonthPageChangeListener(MonthView monthView) {
        this.activity = monthView;
        // Until a page is selected this is the reference page. The first call with page 1000 takes
        // the equal branch and fills current, previous and next.
        this.currentPage = 1000;
    }

    @Override
    public final void onPageSelected(int i) {
        // Must run before showMonth, because it moves currentDate one month forward or back.
        updatePages(i);
        this.activity.showMonth(currentDate);
        DateGridAdapter adapter = (DateGridAdapter) pagers.get(i % 4);
        MonthView monthView = this.activity;
        monthView.dates.clear();
        monthView.dates.addAll(adapter.items);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    public final void updatePages(int i) {
        DateTime today = DateConverter.fromDate(new Date());
        MonthView monthView = this.activity;
        TextView textView = monthView.filterFlags;
        int day = today.getDay();
        textView.setText(String.valueOf(day));
        // the pages form a ring of four: current, previous and next month
        DateGridAdapter adapter = (DateGridAdapter) this.pagers.get(i % 4);
        // (i + 3) % 4 is (i - 1) mod 4 without a negative result. For example, i = 1000 gives
        // current 0, previous 3, next 1.
        DateGridAdapter previousAdapter = (DateGridAdapter) this.pagers.get((i + 3) % 4);
        DateGridAdapter nextAdapter = (DateGridAdapter) this.pagers.get((i + 1) % 4);
        // Each call moves currentDate by one month at most, so callers must report neighbouring
        // pages. currentDate and pagers (four adapters) must be set first.
        int lastPage = this.currentPage;
        if (i == lastPage) {
            adapter.setMonth(this.currentDate);
            adapter.notifyDataSetChanged();
            DateTime date = this.currentDate;
            previousAdapter.setMonth(new DateShifter(date).shift(false, 0, 1, 0, 0, 0, 0, 0));
            previousAdapter.notifyDataSetChanged();
            DateTime date2 = this.currentDate;
            nextAdapter.setMonth(new DateShifter(date2).shift(true, 0, 1, 0, 0, 0, 0, 0));
            nextAdapter.notifyDataSetChanged();
        } else if (i > lastPage) {
            DateTime date3 = this.currentDate;
            DateTime nextDate = new DateShifter(date3).shift(true, 0, 1, 0, 0, 0, 0, 0);
            this.currentDate = nextDate;
            nextAdapter.setMonth(new DateShifter(nextDate).shift(true, 0, 1, 0, 0, 0, 0, 0));
            nextAdapter.notifyDataSetChanged();
        } else {
            DateTime date4 = this.currentDate;
            DateTime previousDate = new DateShifter(date4).shift(false, 0, 1, 0, 0, 0, 0, 0);
            this.currentDate = previousDate;
            previousAdapter.setMonth(new DateShifter(previousDate).shift(false, 0, 1, 0, 0, 0, 0, 0));
            previousAdapter.notifyDataSetChanged();
        }
        this.currentPage = i;
    }
}
