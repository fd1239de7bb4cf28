/*
 * Makes the month pager appear endless by wrapping a four-page SwitcherPagerAdapter. It reports
 * Integer.MAX_VALUE pages and maps each position to the wrapped adapter's page with a modulo.
 * Update and view checks pass through unchanged.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** Endless paging over the four month pages: page p shows page p % 4 of the wrapped adapter. */
public final class InfinitePagerAdapter extends PagerAdapter {
    /** The first page; MonthPageChangeListener starts there too. */
    public static final int OFFSET = 1000;
    public final SwitcherPagerAdapter adapter;

    public InfinitePagerAdapter(SwitcherPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // Starting at OFFSET rather than 0 leaves a long run of pages to swipe back through.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With four pages, position 1000 maps to page 0 and 1001 to page 1, so page 0 is the first
        // one shown.
        return adapter.instantiateItem(container, position % adapter.getCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % adapter.getCount(), object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position % adapter.getCount(), object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Views and objects come from the wrapped adapter, so no position mapping is needed here.
        return adapter.isViewFromObject(view, object);
    }
}
