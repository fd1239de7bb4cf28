/*
 * Pager adapter that keeps one fragment per page inside a FragmentManager. ViewPager calls
 * startUpdate first. instantiateItem and destroyItem then collect add, reattach and detach ops
 * into one lazily created transaction, and finishUpdate commits that transaction at once and
 * clears it. setPrimaryItem moves the menu and visible hint between fragments. Pages are found
 * again by a tag built from the pager id and position, which is why no state is saved.
 */
package app.calendar.ui;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * FragmentPagerAdapter internals that SwitcherPagerAdapter had inlined (moved here; the program
 * uses androidx FragmentPagerAdapter instead).
 */
public final class SwitcherPagerAdapter extends pager.BasePagerAdapter {

        /**
         * The open transaction for the current update pass. It is null between passes and is
         * created by whichever of instantiateItem or destroyItem runs first.
         */
        public androidx.fragment.app.BackStackRecord curTransaction;
        /**
         * The fragment holding the visible menu and a true user-visible hint. It is null until
         * setPrimaryItem runs, and again after that fragment is detached.
         */
        public androidx.fragment.app.Fragment currentPrimary;
        /**
         * True only while finishUpdate is inside its commit.
         */
        public boolean executingTransaction;
        public final androidx.fragment.app.FragmentManager fragmentManager;

        /**
         * The transaction and the primary start empty; the manager is the one collaborator fixed
         * for the adapter's whole life.
         */
        public SwitcherPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            this.curTransaction = null;
            this.currentPrimary = null;
            this.fragmentManager = manager;
        }

        @Override
        public final void destroyItem(ViewPager viewPager, int position, Object obj) {
            // The object is the one instantiateItem returned for this page.
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) obj;
            // Starts a transaction lazily. Every op until finishUpdate goes into it.
            if (curTransaction == null) {
                androidx.fragment.app.FragmentManager manager = fragmentManager;
                // getClass() acts as a null check here: a null manager throws NullPointerException
                // before any transaction is built.
                manager.getClass();
                this.curTransaction = new androidx.fragment.app.BackStackRecord(manager);
            }
            androidx.fragment.app.BackStackRecord transaction = curTransaction;
            transaction.getClass();
            androidx.fragment.app.FragmentManager ownerManager = fragment.mFragmentManager;
            // A fragment owned by another FragmentManager cannot be detached through this
            // transaction.
            if (ownerManager != null && ownerManager != transaction.mManager) {
                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
            }
            // Op 6 is detach, so the fragment's state stays with the manager.
            transaction.addOp(new androidx.fragment.app.FragmentTransaction.Op(6, fragment));
            // A detached primary is forgotten so setPrimaryItem will select a page again.
            if (fragment.equals(currentPrimary)) {
                currentPrimary = null;
            }
        }

        @Override
        public final void finishUpdate(ViewPager viewPager) {
            androidx.fragment.app.BackStackRecord transaction = curTransaction;
            if (transaction != null) {
                // Guards against re-entry while committing. The flag resets in finally even if the
                // commit throws, and curTransaction is cleared either way.
                if (!executingTransaction) {
                    try {
                        executingTransaction = true;
                        if (transaction.mAddToBackStack) {
                            throw new IllegalStateException("This transaction is already being added to the back stack");
                        }
                        // Commits synchronously, with state loss allowed.
                        transaction.mManager.execSingleAction(transaction, true);
                    } finally {
                        executingTransaction = false;
                    }
                }
                curTransaction = null;
            }
        }

        @Override
        public final Object instantiateItem(ViewPager viewPager, int position) {
            // This is the same lazy start as in destroyItem, so adds, reattaches and detaches from
            // one pass all land in a single transaction.
            if (curTransaction == null) {
                androidx.fragment.app.FragmentManager manager = fragmentManager;
                manager.getClass();
                this.curTransaction = new androidx.fragment.app.BackStackRecord(manager);
            }
            long j = (long) position;
            // Tag is "android:switcher:<pager id>:<position>", e.g. pager 7, page 2 gives
            // "android:switcher:7:2". A fragment already under this tag is reattached with op 7
            // instead of adding a new one.
            androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + j);
            if (fragment != null) {
                androidx.fragment.app.BackStackRecord transaction = curTransaction;
                transaction.getClass();
                transaction.addOp(new androidx.fragment.app.FragmentTransaction.Op(7, fragment));
            } else {
                // With no tagged fragment, the page comes from getFragments() at the same index.
                // The list must therefore hold a CalendarDayFragment for every position the pager
                // asks for, or the get or the cast throws.
                fragment = (CalendarDayFragment) getFragments().get(position);
                // Op 1 adds the fragment from the list under the same tag, placed in the pager's
                // view.
                curTransaction.doAddOp(viewPager.getId(), fragment, "android:switcher:" + viewPager.getId() + ":" + j, 1);
            }
            // Pages other than the primary start with the menu hidden and the user-visible hint
            // false.
            if (fragment != currentPrimary) {
                if (fragment.mMenuVisible) {
                    fragment.mMenuVisible = false;
                }
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // A page matches a view only when that view is the very same object as the fragment's
            // root view.
            return ((androidx.fragment.app.Fragment) obj).mView == view;
        }

        /**
         * No state is saved or restored. Existing pages are found again by tag only.
         */
        @Override
        public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }

        /**
         * Moves the menu visibility and the user-visible hint from the old primary to the new one.
         */
        @Override
        public final void setPrimaryItem(Object obj) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) obj;
            androidx.fragment.app.Fragment primaryItem = currentPrimary;
            // Passing the current primary again changes nothing. On the first call primaryItem is
            // null, so only the new fragment gets the menu and the hint.
            if (fragment != primaryItem) {
                if (primaryItem != null) {
                    if (primaryItem.mMenuVisible) {
                        primaryItem.mMenuVisible = false;
                    }
                    primaryItem.setUserVisibleHint(false);
                }
                if (!fragment.mMenuVisible) {
                    fragment.mMenuVisible = true;
                }
                fragment.setUserVisibleHint(true);
                currentPrimary = fragment;
            }
        }

        @Override
        public final void startUpdate(ViewPager viewPager) {
            // -1 is View.NO_ID. Fragment tags embed the pager id, so it must be set.
            if (viewPager.getId() == -1) {
                throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
            }
        }
    }
