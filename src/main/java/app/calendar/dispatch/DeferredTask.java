/*
 * Runs one of several deferred UI and storage jobs, chosen by kind, with target cast to a
 * different type for each kind. Kind 19 saves new events for the dates picked in a dialog into
 * shared preferences and then posts kind 18, wrapping itself, onto the UI thread. Kind 18 reaches
 * the same dialog listener through that wrapped task to refresh the screen and close the dialogs.
 * Kinds 20 and 21 rebuild or refresh the event views after an edit. Kind 23 steps one frame of a
 * sliding drawer fling and reschedules itself until the drawer settles open or closed.
 */
package app.calendar.dispatch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.lanbenia.calendar.india.g01.SlidingDrawer;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.google.android.ump.UserMessagingPlatform;

import app.calendar.ui.ActionClickListener;
import app.calendar.ui.ActivityHolder;
import app.calendar.ui.ConsentInitializer;
import app.calendar.ui.DatePickerClickListener;
import app.calendar.ui.DeferredClickAction;
import app.calendar.ui.EventSaveClickListener;
import app.calendar.ui.EventAdapter;
import app.calendar.ui.YearMonthDialogHelper;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import animation.target.CallbackAdapter;
import animation.target.TaskHolder;

import sync.PendingChanges;

// Runnable whose work is selected by kind and applied to target
public final class DeferredTask implements Runnable {
   /**
    * Only 16, 18, 19, 20, 21 and 23 are handled; any other value makes run() throw a
    * NullPointerException.
    */
   public final int kind;
   /**
    * Must match kind: ActivityHolder for 16, a kind-19 DeferredTask for 18,
    * DatePickerClickListener for 19, DeferredClickAction for 20 and 21, SlidingDrawer for 23; any
    * other type fails with ClassCastException.
    */
   public final Object target;

   public DeferredTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Shows the consent form unless the stored status is 1 or 3; in those cases it goes straight to
    * initAds(). Once the form is dismissed or fails, CallbackAdapter kind 21 runs initAds().
    */
   private void startConsentFlow() {
      Activity activity = ((ActivityHolder)this.target).activity;
      ConsentInitializer initializer = new ConsentInitializer(activity);
      int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
      // Only these two status values skip the form; every other value goes through
      // loadAndShowConsentFormIfRequired.
      if (consentStatus != 1 && consentStatus != 3) {
         UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new CallbackAdapter(21, initializer));
         return;
      }

      initializer.initAds();
   }

   public final void run() {
      switch(this.kind) {
      case 16:
         this.startConsentFlow();
         return;
      case 18: {
         // The parent is the kind-19 task that posted this one, so its target is the dialog's
         // DatePickerClickListener.
         DeferredTask parent = (DeferredTask)this.target;
         // The views are refreshed here, on the UI thread; kind 19 runs on a worker thread.
         CalendarActivity activity = ((DatePickerClickListener)parent.target).activity;
         activity.updateButtonStates();
         General.refreshViews(activity);
         General.refreshData(activity);
         ((DatePickerClickListener)parent.target).activity.progressDialog.dismiss();
         ((DatePickerClickListener)parent.target).activity.mainDialog.dismiss();
         return;
      }
      case 19: {
         DatePickerClickListener listener = (DatePickerClickListener)this.target;
         // Both spinners' selected indices look up code tables in General, so an index beyond a
         // table throws ArrayIndexOutOfBoundsException.
         String title = ((EditText)listener.input).getText().toString().trim();
         ArrayList dates = new ArrayList();
         String entryType = General.entryTypeCodes[((MaterialSpinner)listener.extra).getSelectedIndex()];
         String entryStatus = General.entryStatusCodes[((MaterialSpinner)listener.dialog).getSelectedIndex()];
         DatePickerView picker = listener.picker;
         int count = picker.getSelectedDates().size();
         CalendarActivity activity = listener.activity;
         // With no dates selected nothing is stored, but kind 18 is still posted so the dialogs
         // close.
         if (count > 0) {
            for(int index = 0; index < picker.getSelectedDates().size(); ++index) {
               dates.add(picker.getSelectedDates().get(index));
            }

            String iconName = activity.selectedIconName;
            String color = activity.selectedColor;
            // Produces an eight-digit year, month and day key; Locale.US keeps the digits ASCII,
            // and General.timeZone keeps keys on the same calendar day as the rest of the app.
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            keyFormat.setTimeZone(General.timeZone);
            count = dates.size();
            String firstKey = "";
            // Always true here because of the outer check, so firstKey is the first selected
            // date's key.
            if (count > 0) {
               firstKey = keyFormat.format((Date)dates.get(0));
            }

            General.setLastDateKey(firstKey);
            SharedPreferences.Editor editor = General.prefs.edit();
            // One timestamp is shared by every event created in this save.
            String timestamp = Long.valueOf(System.currentTimeMillis()).toString();
            iconName = iconName.trim();
            title = title.trim();
            color = color.trim();

            try {
               for(int index = 0; index < dates.size(); ++index) {
                  Date date = (Date)dates.get(index);
                  String dayKey = keyFormat.format(date);
                  // The day key holds the next event number for that day, defaulting to "1"; if it
                  // reads "3", the event is stored as number 3 and the counter becomes "4". A
                  // non-numeric value throws, the catch skips commit, and none of the queued
                  // writes are saved.
                  int eventNumber = Integer.valueOf(General.prefs.getString(dayKey, "1"));
                  String eventKey = General.buildEventKey(date, eventNumber);
                  editor.putString(eventKey, General.buildEventRecord(iconName, title, color, timestamp, entryType, entryStatus, "", ""));
                  PendingChanges.put(eventKey, "");
                  editor.putString(dayKey, String.valueOf(eventNumber + 1));
               }

               editor.commit();
            } catch (Exception e) {
               e.printStackTrace();
            }

            // dates is non-empty here, so the first picked date becomes the selected day.
            activity.selectedDate = (Date)dates.get(0);
         }

         // Passing this lets kind 18 reach the listener and its activity through target.
         activity.runOnUiThread(new DeferredTask(18, this));
         return;
      }
      case 20: {
         ActionClickListener listener = (ActionClickListener)((DeferredClickAction)this.target).listener;
         CalendarActivity activity = ((YearMonthDialogHelper)listener.owner).activity;
         Date date = activity.selectedDate;
         // Reloads the selected day's events through the activity's current filter before the list
         // is rebuilt.
         activity.entries = General.getEvents(activity, activity.eventFilter, date);
         activity = ((YearMonthDialogHelper)listener.owner).activity;
         // The new adapter keeps the old one's EntryEditListener, so rows still open the edit panel.
         activity.entryAdapter = new EventAdapter(activity, activity.entries, false, activity.entryAdapter.listener);
         ((YearMonthDialogHelper)listener.owner).activity.entryRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
         activity = ((YearMonthDialogHelper)listener.owner).activity;
         activity.entryRecycler.setAdapter(activity.entryAdapter);
         activity = ((YearMonthDialogHelper)listener.owner).activity;
         // The sync helper is reattached to the fresh adapter and list so it acts on the reloaded
         // entries, not the replaced ones.
         activity.calendarSync.attachToRecyclerView(activity.entryRecycler, activity.entryAdapter, activity.entries);
         ((YearMonthDialogHelper)listener.owner).activity.entryRecycler.invalidate();
         General.refreshViews(((YearMonthDialogHelper)listener.owner).activity);
         General.refreshData(((YearMonthDialogHelper)listener.owner).activity);
         ((RelativeLayout)listener.sectionView).setVisibility(View.VISIBLE);
         ((RelativeLayout)listener.panelView).setVisibility(View.INVISIBLE);
         ((RelativeLayout)listener.footerView).setVisibility(View.INVISIBLE);
         ((RelativeLayout)listener.extraView).setVisibility(View.INVISIBLE);
         ((YearMonthDialogHelper)listener.owner).activity.updateButtonStates();
         ((YearMonthDialogHelper)listener.owner).activity.progressDialog.dismiss();
         return;
      }
      case 21: {
         // Same refresh-and-dismiss sequence as kind 18, but the dialog closed comes from the save
         // listener.
         EventSaveClickListener listener = (EventSaveClickListener)((DeferredClickAction)this.target).listener;
         General.refreshViews(listener.activity);
         General.refreshData(listener.activity);
         listener.activity.updateButtonStates();
         listener.activity.progressDialog.dismiss();
         listener.dialog.dismiss();
         return;
      }
      case 23: {
         SlidingDrawer drawer = (SlidingDrawer)this.target;
         if (!drawer.animating) {
            return;
         }

         // Advance the fling: v += a*t, p += v*t + a*t*t/2
         long now = SystemClock.uptimeMillis();
         // Elapsed time in seconds: if lastAnimationTime is 1000 and now is 1016, elapsed is
         // 0.016; with velocity 1000, no acceleration and position 100, the new position is 116.
         float elapsed = (float)(now - drawer.lastAnimationTime) / 1000.0F;
         float acceleration = drawer.acceleration;
         float velocity = drawer.velocity;
         float position = drawer.position;
         drawer.velocity = acceleration * elapsed + velocity;
         // Uses the velocity from before this frame's update, as the motion formula requires.
         float newPosition = drawer.position = acceleration * 0.5F * elapsed * elapsed + (velocity * elapsed + position);
         drawer.lastAnimationTime = now;
         // Closed once the position reaches the drawer's full height, or width when horizontal,
         // past bottomOffset, less one; with bottomOffset 0 and height 800 that is 799.
         if (newPosition >= drawer.bottomOffset + (drawer.vertical ? drawer.getHeight() : drawer.getWidth()) - 1) {
            drawer.animating = false;
            drawer.closeDrawer();
            return;
         }

         float currentPosition = drawer.position;
         // Moving above topOffset ends the fling in the open state.
         if (currentPosition < drawer.topOffset) {
            drawer.animating = false;
            drawer.moveHandle(501);
            drawer.content.setVisibility(View.VISIBLE);
            // The opened flag makes the open listener run only once per opening.
            if (!drawer.opened) {
               drawer.opened = true;
               TaskHolder openListener = drawer.openListener;
               if (openListener != null) {
                  CalendarActivity activity = (CalendarActivity)openListener.secondary;
                  int titleHeight = (int)activity.getResources().getDimension(R.dimen.calendar_title_view_height);
                  int dowHeight = (int)activity.getResources().getDimension(R.dimen.calendar_dow_view_height);
                  int bufferHeight = (int)activity.getResources().getDimension(R.dimen.calendar_buffer_height);
                  ViewGroup.LayoutParams layoutParams = activity.drawer.getLayoutParams();
                  // The drawer is sized to hold the calendar grid plus the day-of-week row, buffer
                  // and title.
                  layoutParams.height = General.calendarHeight + dowHeight + bufferHeight + titleHeight;
                  activity.drawer.setLayoutParams(layoutParams);
                  activity.calendarFragment.refresh(false);
                  CalendarActivity.refreshMonthEvents(activity, "SETB", false);
                  ((ImageView)openListener.primary).setImageResource(R.drawable.arrow_down);
               }
            }

            return;
         }

         // Still between the bounds: move the handle and run the next frame in about 16 ms, so the
         // fling continues until a bound is reached or animating is cleared.
         drawer.moveHandle((int)currentPosition);
         drawer.postDelayed(drawer.animationRunnable, 16L);
         return;
      }
      default:
         throw null;
      }
   }
}
