/*
 * Pager adapter that serves four CalendarDayFragment pages from a list built lazily on first use.
 */
package app.calendar.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Four fixed pages. Fragments are detached and reattached, not removed (FragmentPagerAdapter).
 */
public final class SwitcherPagerAdapter extends FragmentPagerAdapter {

        public ArrayList fragments;

        public SwitcherPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        public final ArrayList getFragments() {
            // The list is built once and then reused, so each position always returns the same
            // fragment instance; a position outside 0 to 3 makes get throw
            // IndexOutOfBoundsException.
            if (fragments == null) {
                fragments = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    fragments.add(new CalendarDayFragment());
                }
            }
            return fragments;
        }

        @Override
        public final int getCount() {
            // Must match the four fragments built in getFragments.
            return 4;
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) getFragments().get(position);
        }
    }
