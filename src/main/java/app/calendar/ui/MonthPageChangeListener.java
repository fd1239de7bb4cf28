/*
 * Keeps a ring of four month-grid adapters in step with an endless ViewPager, so the selected page
 * and its two neighbours show matching dates. On each selection, updatePages compares the new
 * position with the last one and moves currentDate one step forward or back. It then refills only
 * the neighbour slot that needs new data. After that, monthView shows the month and receives a
 * copy of the selected adapter's items. pagers and currentDate must be set before the first
 * selection.
 */
package app.calendar.ui;

import app.calendar.date.DateShifter;
import androidx.viewpager.widget.ViewPager;

import app.calendar.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;

import hirondelle.date4j.DateTime;

public final class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MonthView monthView;
    public ArrayList pagers;
    public DateTime currentDate;
    public int currentPage;

    public MonthPageChangeListener(MonthView monthView) {
        this.monthView = monthView;
        // Until a page is selected this is the reference page. The first call with page OFFSET takes
        // the equal branch and fills current, previous and next.
        this.currentPage = InfinitePagerAdapter.OFFSET;
    }

    @Override
    public final void onPageSelected(int position) {
        // Must run first, because it moves currentDate and refills the adapters that showMonth and
        // the item copy below read.
        updatePages(position);
        this.monthView.showMonth(currentDate);
        // position % 4 picks the same ring slot that updatePages treated as current.
        DateGridAdapter adapter = (DateGridAdapter) pagers.get(position % 4);
        this.monthView.dates.clear();
        this.monthView.dates.addAll(adapter.items);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void updatePages(int page) {
        DateTime today = DateConverter.fromDate(new Date());
        // Writes today's day of the month, such as "17", into filterFlags on every update.
        this.monthView.filterFlags.setText(String.valueOf(today.getDay()));
        // the pages form a ring of four: current, previous and next month
        DateGridAdapter adapter = (DateGridAdapter) this.pagers.get(page % 4);
        // (page + 3) % 4 is (page - 1) mod 4 without a negative result. For example, page 1000 gives
        // current 0, previous 3, next 1.
        DateGridAdapter previousAdapter = (DateGridAdapter) this.pagers.get((page + 3) % 4);
        DateGridAdapter nextAdapter = (DateGridAdapter) this.pagers.get((page + 1) % 4);
        int lastPage = this.currentPage;
        if (page == lastPage) {
            // On the first call or a reselection of the same page, all three visible slots are
            // rebuilt around currentDate.
            adapter.setMonth(this.currentDate);
            adapter.notifyDataSetChanged();
            previousAdapter.setMonth(new DateShifter(this.currentDate).shift(false, 0, 1, 0, 0, 0, 0, 0));
            previousAdapter.notifyDataSetChanged();
            nextAdapter.setMonth(new DateShifter(this.currentDate).shift(true, 0, 1, 0, 0, 0, 0, 0));
            nextAdapter.notifyDataSetChanged();
        } else if (page > lastPage) {
            // On a forward move, the current slot was filled as next on the previous call, so only
            // the new next slot needs data. currentDate moves one step per call, whatever the size
            // of the jump.
            DateTime nextDate = new DateShifter(this.currentDate).shift(true, 0, 1, 0, 0, 0, 0, 0);
            this.currentDate = nextDate;
            nextAdapter.setMonth(new DateShifter(nextDate).shift(true, 0, 1, 0, 0, 0, 0, 0));
            nextAdapter.notifyDataSetChanged();
        } else {
            DateTime previousDate = new DateShifter(this.currentDate).shift(false, 0, 1, 0, 0, 0, 0, 0);
            this.currentDate = previousDate;
            previousAdapter.setMonth(new DateShifter(previousDate).shift(false, 0, 1, 0, 0, 0, 0, 0));
            previousAdapter.notifyDataSetChanged();
        }
        // Recorded last, so the next call compares against this page.
        this.currentPage = page;
    }
}
