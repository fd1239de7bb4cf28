/*
 * Routes many unrelated callbacks through one class: each constructor sets an int kind and an
 * untyped target, and each callback casts target to the type its kind implies before forwarding to
 * it. Menu and insets callbacks drive an ActionMenuView, AppBarLayout, ScrimInsetsFrameLayout,
 * CoordinatorLayout or BottomAppBar. onChanged updates a text view and reschedules a delayed
 * runnable. onEventClick either opens an event or fills the edit form, with clearImage and
 * clearColor resetting the form's image and colour parts. A callback invoked on an adapter built
 * for another purpose fails at its first cast with ClassCastException, or with
 * NullPointerException when target is null.
 */
package animation.target;

import android.animation.Animator;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.f0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b0_2;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.internal.ads.ns0;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.g0_2;
import com.google.android.material.navigation.NavigationView;
import e5.h0_2;
import e5.i0_2;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import t0.h1_2;
import t0.l1_2;

// Not compiled: parts moved verbatim out of src/main/java (see other-versions/README.md); the class and method wrapper lines are added.
public final class CallbackAdapter implements m.g_2, Observer, u0.p_2, ns0, t0.n_2, g0_2, i0_2, r6.a_2, EventClickListener, SwipeRemoveListener {

    /**
     * Leaves target null, so it must be assigned before any callback runs, or the casts below
     * fail.
     */
    public CallbackAdapter(int kind) {
        // kind stays fixed for the adapter's life. Every switching callback picks its branch from
        // it, and a kind with no case of its own in that callback takes the default branch.
        this.kind = kind;
    }

    private final void onMenuClosed(m.i_2 menu) {}

    @Override
    public Object a_4() {
        // Kind 20 builds a new e5.d_2 from the application. Every other kind delegates to target
        // as an h0_2.
        switch (this.kind) {
            // Each call builds a new e5.d_2, so nothing is cached between calls. target must be an
            // x2.c_2 whose r is an Application, or the casts throw ClassCastException.
            case 20: {
                Application application = (Application) ((x2.c_2) this.target).r;
                return new e5.d_2(application);
            }
            default: {
                h0_2 provider = (h0_2) this.target;
                // A missing provider is reported as IllegalStateException rather than failing
                // inside the delegated call.
                if (provider == null) {
                    throw new IllegalStateException();
                }
                // The provider's result is returned as it is, with no cast or wrapping.
                return provider.a_4();
            }
        }
    }

    /**
     * Always reports the action as handled.
     */
    @Override
    public boolean d(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        // previousItem is one less than t. For t = 3, H receives 2, and for t = 0 it receives -1.
        int previousItem = viewPager2.t - 1;
        ((b5.f) this.target).H(previousItem);
        return true;
    }

    @Override
    public boolean e(m.i_2 menu, MenuItem item) {
        // Kind 5 treats target as an ActionMenuView. Every other kind treats it as a
        // NavigationView and never consumes the click.
        switch (this.kind) {
            case 5: {
                // P is itself a CallbackAdapter whose target must be a Toolbar. The b0_2 entries
                // in that toolbar's W.s list are asked in list order.
                CallbackAdapter listener = ((ActionMenuView) this.target).P;
                if (listener != null) {
                    // The list is a CopyOnWriteArrayList, so this iterates a snapshot and cannot
                    // throw ConcurrentModificationException. The first entry whose a.o() returns
                    // true ends the loop, and later entries are not asked.
                    Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) listener.target).W.s).iterator();
                    while (iterator.hasNext()) {
                        if (((b0_2) iterator.next()).a.o()) {
                            return true;
                        }
                    }
                }
                // This is also the result when P is null.
                return false;
            }
            default: {
                ((NavigationView) this.target).getClass();
                return false;
            }
        }
    }

    @Override
    public l1_2 h(View view, l1_2 insets) {
        // Kind 14 serves an AppBarLayout, kind 17 a ScrimInsetsFrameLayout, and every other kind a
        // CoordinatorLayout. All three read the same target field, so the kind must match the view
        // stored there.
        switch (this.kind) {
            case 14: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets are stored only while the bar fits system windows; otherwise null is
                // stored.
                l1_2 appliedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                // Redraw flags and layout are touched only when the stored value actually changes,
                // so repeated identical insets cost no layout pass.
                if (!Objects.equals(appBarLayout.w, appliedInsets)) {
                    appBarLayout.w = appliedInsets;
                    // Drawing is enabled only while K is set and f() is positive. With K set but
                    // f() at 0, willNotDraw stays true.
                    appBarLayout.setWillNotDraw(!(appBarLayout.K != null && appBarLayout.f() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            }
            case 17: {
                ScrimInsetsFrameLayout scrimLayout = (ScrimInsetsFrameLayout) this.target;
                // Created once and reused on every later dispatch.
                if (scrimLayout.r == null) {
                    scrimLayout.r = new Rect();
                }
                // Rect.set takes left, top, right, bottom in that order, so the four inset getters
                // must stay in this order.
                scrimLayout.r.set(insets.b(), insets.d(), insets.c(), insets.a());
                scrimLayout.b(insets);
                h1_2 insetsImpl = insets.a;
                // willNotDraw becomes true when the insets' k() equals k0.c_2.e or when q is null.
                // The layout draws only with a different k() and a non-null q.
                scrimLayout.setWillNotDraw(insetsImpl.k().equals(k0.c_2.e) || scrimLayout.q == null);
                scrimLayout.postInvalidateOnAnimation();
                // Unlike the other two branches, this returns insetsImpl.c() instead of the
                // incoming insets.
                return insetsImpl.c();
            }
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // When D is still null, any non-null insets count as a change, so they are stored
                // and layout is requested.
                if (!Objects.equals(coordinatorLayout.D, insets)) {
                    coordinatorLayout.D = insets;
                    // E is recomputed on every change. Drawing stays on while d() is positive or a
                    // background exists.
                    boolean hasTopInset = insets.d() > 0;
                    coordinatorLayout.E = hasTopInset;
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    h1_2 insetsImpl = insets.a;
                    if (!insetsImpl.n()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            if (child.getFitsSystemWindows() && ((e0.d_2) child.getLayoutParams()).a != null
                                    && insetsImpl.n()) {
                                break;
                            }
                        }
                    }
                    // Layout is requested only when the insets differ from D.
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    @Override
    public void k(m.i_2 menu) {
        switch (this.kind) {
            case 5: {
                // Only kind 5 forwards the close, and only when a callback K is set.
                x2.c_2 menuCallback = ((ActionMenuView) this.target).K;
                if (menuCallback != null) {
                    menuCallback.k(menu);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onChanged(Object value) {
        // The observed value is cast without a check, so anything other than a CharSequence throws
        // ClassCastException. null passes the cast and is handed to setText.
        CharSequence message = (CharSequence) value;
        f0_2 dialog = (f0_2) this.target;
        // Removal and repost go through the same C0 handler and the same D0 runnable, which is
        // what lets removeCallbacks cancel the earlier post.
        Handler handler = dialog.C0;
        a7.c_2 resetRunnable = dialog.D0;
        // The pending reset is removed before reposting, so at most one is queued. Each new
        // message restarts the full 2000 ms delay.
        handler.removeCallbacks(resetRunnable);
        TextView messageView = dialog.I0;
        // With no message view, the text is dropped but the reset is still rescheduled.
        if (messageView != null) {
            messageView.setText(message);
        }
        dialog.C0.postDelayed(resetRunnable, 2000L);
    }


    @Override
    public l1_2 w(View view, l1_2 insets, com.google.android.material.internal.h0_2 initialPadding) {
        // q0, r0 and s0 each gate one stored value. When a flag is false, its value keeps whatever
        // it held before this dispatch.
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        if (bottomAppBar.q0) {
            // v0 is refreshed on every dispatch while q0 is set, but a change to v0 alone neither
            // cancels the animator nor reruns L() and K().
            bottomAppBar.v0 = insets.a();
        }

        boolean leftInsetChanged;
        boolean rightInsetChanged;
        if (bottomAppBar.r0) {
            // Each change flag is computed before the stored value is overwritten; otherwise it
            // would always be false.
            leftInsetChanged = bottomAppBar.x0 != insets.b();
            bottomAppBar.x0 = insets.b();
        } else {
            leftInsetChanged = false;
        }
        if (bottomAppBar.s0) {
            // Example: with w0 at 0 and a new c() of 24, rightInsetChanged is true and w0 becomes
            // 24. A second dispatch with 24 leaves it false.
            rightInsetChanged = bottomAppBar.w0 != insets.c();
            bottomAppBar.w0 = insets.c();
        } else {
            rightInsetChanged = false;
        }

        // A running animator is cancelled before L() and K() run again. Nothing reruns when
        // neither stored value changed.
        if (leftInsetChanged || rightInsetChanged) {
            Animator animator = bottomAppBar.i0;
            if (animator != null) {
                animator.cancel();
            }
            // L() runs before K(), and both run after x0 and w0 already hold the new values.
            bottomAppBar.L();
            bottomAppBar.K();
        }

        // The incoming insets are returned unchanged, whatever the flags were.
        return insets;
    }


    public CallbackAdapter(WorkDatabase_Impl database) {
        this.kind = 0;
        this.target = database;
        new EntityAdapter(database, 3);
    }

    @Override
    public s6.a_2 a() {
        // a() does not switch on kind, so any adapter on which it is called must hold a c4.j_2
        // target.
        c4.j_2 adLoader = (c4.j_2) this.target;
        // B3 is called with the stored s, the literal "BANNER" and an empty Bundle, with null or 0
        // for the other arguments. The value from W.d() is cast to s6.a_2, so any other type
        // throws ClassCastException.
        return (s6.a_2) adLoader.B3(adLoader.s, null, "BANNER", null, null, 0, null, new Bundle(), null).W.d();
    }

    public CallbackAdapter(TextView view) {
        this.kind = 12;
        // Kind 12 keeps a new c1.g_2 built on the view, not the view itself.
        this.target = new c1.g_2(view);
    }

    public CallbackAdapter(FragmentActivity activity) {
        this.kind = 7;
        // Keeps the application context rather than the activity, so the adapter does not hold the
        // activity itself.
        this.target = activity.getApplicationContext();
    }

    public CallbackAdapter() {
        // Kind 24 starts with a boxed 0.0f as its target.
        this.kind = 24;
        Float initialValue = 0.0F;
        this.target = initialValue;
    }

    // onEventClick (EventClickListener ≡ app.calendar.ui.MonthPickListener) and its helpers: no kind of it is created
    // by the program (list rows use YearMonthDialogHelper, SearchResultListener, EntryEditListener).
    @Override
    public void onEventClick(EventPair pair) {
        // Kinds 25, 28 and the default only show the event. Any exception is swallowed, so a
        // failed display leaves the click without effect.
        switch (this.kind) {
            case 25:
                try {
                    ((DayEventHolder) this.target).activity.showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
            case 27: {
                // Kind 27 fills the edit form. The holder supplies the form's views and row
                // position, and its controller supplies the activity whose edit state and toolbar
                // buttons change.
                EventEditHolder holder = (EventEditHolder) this.target;
                EventEditController controller = holder.controller;
                // Any exception below is swallowed. It stops filling the form midway, leaving the
                // fields already set, with no error shown.
                try {
                    EventItem event = (EventItem) pair.event;
                    // events of type "S" are not loaded into the editor
                    if (event.type.compareToIgnoreCase("S") == 0) {
                        return;
                    }
                    CalendarActivity activity = controller.activity;
                    // Both positions are set to the row being edited.
                    activity.editPosition = activity.currentPosition = holder.position;
                    activity.editEventId = event.id;
                    holder.titleView.setText(event.title);
                    controller.activity.getResources().getStringArray(R.array.event_interval);
                    // Both reminder spinners are reset to their first entry for every event. Type
                    // and option are mapped to spinner positions through General.
                    holder.reminderSpinner.f(0);
                    holder.reminderUnitSpinner.f(0);
                    holder.typeSpinner.f(General.typeIndex(event.type));
                    holder.optionSpinner.f(General.optionIndex(event.typeOption));

                    String repeatRule = event.repeatRule;
                    // An empty rule means no repetition. A null rule throws and is caught by the
                    // outer handler.
                    if (!repeatRule.isEmpty()) {
                        // Rule fields feed the form as follows: q is the count text, s picks the
                        // unit, r picks the mode, and t is the end date.
                        f3.f rule = General.parseRepeat(repeatRule);
                        holder.repeatCheck.setChecked(true);
                        holder.repeatCountView.setText((String) rule.q);
                        holder.repeatUnitSpinner.f(General.repeatUnitIndex((String) rule.s));
                        holder.repeatModeSpinner.f(General.repeatModeIndex((String) rule.r));
                        // The tag keeps the raw date string; the text shows the formatted one.
                        holder.endDateView.setTag((String) rule.t);
                        holder.endDateView.setText(General.formatDate((String) rule.t));
                        holder.repeatPanel.setVisibility(0);
                    } else {
                        // Without a rule the form shows a count of one, the first unit and mode,
                        // and the holder's defaultEndDate, with the repeat panel hidden.
                        holder.repeatCheck.setChecked(false);
                        holder.repeatCountView.setText("1");
                        holder.repeatUnitSpinner.f(0);
                        holder.repeatModeSpinner.f(0);
                        String defaultEndDate = holder.defaultEndDate;
                        holder.endDateView.setTag(defaultEndDate);
                        holder.endDateView.setText(General.formatDate(defaultEndDate));
                        holder.repeatPanel.setVisibility(8);
                    }

                    // Visibility constants: 0 is VISIBLE, 4 is INVISIBLE and keeps the space, 8 is
                    // GONE.
                    holder.dateRow.setVisibility(8);
                    holder.timeRow.setVisibility(8);
                    holder.allDayRow.setVisibility(8);
                    holder.alarmRow.setVisibility(8);
                    holder.noteRow.setVisibility(8);
                    holder.deleteButton.setVisibility(4);
                    holder.saveButton.setVisibility(0);
                    holder.previousButton.setVisibility(4);
                    holder.nextButton.setVisibility(4);
                    // The activity's search, filter and today buttons are hidden while the form is
                    // shown, and nothing in this method shows them again.
                    controller.activity.searchButton.setVisibility(8);
                    controller.activity.filterButton.setVisibility(8);
                    controller.activity.todayButton.setVisibility(8);

                    // the option spinner only applies to events of type "T"
                    if (event.type.compareToIgnoreCase("T") == 0) {
                        holder.optionLabel.setVisibility(0);
                        holder.optionSpinner.setVisibility(0);
                    } else {
                        holder.optionLabel.setVisibility(8);
                        holder.optionSpinner.setVisibility(8);
                    }

                    ImageView removeImageButton = holder.removeImageButton;
                    ImageView imagePreview = holder.imagePreview;
                    // The image name is opened from assets. If it cannot be read, the placeholder
                    // is shown instead.
                    if (event.image.length() > 0) {
                        // The remove button is shown only after the bitmap is set and the stream
                        // is closed. An IOException from open or close sends control to clearImage
                        // instead.
                        try {
                            InputStream imageStream = General.assets.open(event.image);
                            imagePreview.setImageBitmap(BitmapFactory.decodeStream(imageStream));
                            imageStream.close();
                            removeImageButton.setVisibility(0);
                            // Matching ignores case. If no entry matches, selectedImage keeps its
                            // previous value even though the preview shows the image.
                            for (int i = 0; i < General.imageNames.length; i++) {
                                if (event.image.compareToIgnoreCase(General.imageNames[i]) == 0) {
                                    controller.activity.selectedImage = General.imageNames[i];
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            clearImage(imagePreview, removeImageButton, controller);
                        }
                    } else {
                        clearImage(imagePreview, removeImageButton, controller);
                    }

                    // A parsed value of 0 is handled as no colour, so the swatch is cleared.
                    int color = General.parseColor(event.color);
                    if (color != 0) {
                        try {
                            String colorCode = event.color.trim();
                            // setImageBitmap(null) removes any placeholder image, so the
                            // background colour set just before is what the swatch shows.
                            controller.activity.colorPreview.setBackgroundColor(color);
                            controller.activity.colorPreview.setImageBitmap(null);
                            controller.activity.colorClearButton.setVisibility(0);
                            // The stored code is trimmed, unlike event.color itself.
                            controller.activity.selectedColor = colorCode;
                        } catch (Exception e) {
                            // If any step above throws, clearColor resets the swatch, even when
                            // earlier steps already applied the colour.
                            clearColor(controller);
                        }
                    } else {
                        clearColor(controller);
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 28:
                try {
                    ((CalendarActivity) ((YearRangeChangeListener) this.target).activity).showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
            // Every kind other than 25, 27 and 28 lands here, so target must be an EventRowHolder.
            // Otherwise the cast fails, the exception is swallowed, and the click does nothing.
            default:
                try {
                    ((EventRowHolder) this.target).activity.showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
        }
    }

    /** Shows the placeholder image and forgets the selected image. */
    private static void clearImage(ImageView imagePreview, ImageView removeImageButton, EventEditController controller) {
        // Called both when the event has no image and when opening it fails, so either path ends
        // with the same placeholder and an empty selectedImage.
        imagePreview.setImageResource(R.drawable.add);
        imagePreview.invalidate();
        removeImageButton.setVisibility(8);
        controller.activity.selectedImage = "";
    }

    /** Shows the default colour swatch and forgets the selected colour. */
    private static void clearColor(EventEditController controller) {
        // The image is reset to the color drawable and the background to the border drawable,
        // which replaces any colour set by setBackgroundColor during a fill.
        controller.activity.colorPreview.setImageResource(R.drawable.color);
        CalendarActivity activity = controller.activity;
        // Passing null as the theme loads the drawable without theme attributes.
        activity.colorPreview.setBackground(activity.getResources().getDrawable(R.drawable.imageview_border, null));
        controller.activity.colorPreview.invalidate();
        controller.activity.colorClearButton.setVisibility(8);
        controller.activity.selectedColor = "";
    }

}
