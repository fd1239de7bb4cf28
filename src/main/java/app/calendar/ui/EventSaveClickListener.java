/*
 * Handles a click that collects an entry's settings from spinners, check boxes and text fields and
 * hands them to a background worker. Spinner indexes are mapped to code strings from General
 * arrays, and numeric fields are parsed with fallbacks. The note, interval count and repeat count
 * are then checked in that order. When all checks pass, the activity's progress dialog is shown
 * and a new Thread runs DeferredClickAction with every collected value. Afterwards the activity's
 * main dialog is dismissed and its sliding drawer closed.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.lanbenia.calendar.india.g01.SlidingDrawer;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class EventSaveClickListener implements View.OnClickListener {
    public final MaterialSpinner intervalSpinner;
    public final MaterialSpinner repeatSpinner;
    public final MaterialSpinner entryTypeSpinner;
    public final MaterialSpinner entryStatusSpinner;
    public final TextView notificationTimeView;
    public final MaterialSpinner notificationUnitSpinner;
    public final MaterialSpinner notificationBeforeAfterSpinner;
    public final CheckBox reminderBox;
    public final EditText notificationIntervalInput;
    public final EditText intervalInput;
    public final EditText noteInput;
    public final EditText repeatCountInput;
    public final Dialog dialog;
    public final CheckBox moveToLastBox;
    /**
     * Supplies mainDialog, progressDialog and drawer, all of which bind uses.
     */
    public final CalendarActivity activity;

    public EventSaveClickListener(CalendarActivity activity, MaterialSpinner intervalSpinner, MaterialSpinner repeatSpinner, MaterialSpinner entryTypeSpinner, MaterialSpinner entryStatusSpinner, TextView notificationTimeView, MaterialSpinner notificationUnitSpinner, MaterialSpinner notificationBeforeAfterSpinner, CheckBox reminderBox, EditText notificationIntervalInput, EditText intervalInput, EditText noteInput, EditText repeatCountInput, CheckBox moveToLastBox, Dialog dialog) {
        this.activity = activity;
        this.intervalSpinner = intervalSpinner;
        this.repeatSpinner = repeatSpinner;
        this.entryTypeSpinner = entryTypeSpinner;
        this.entryStatusSpinner = entryStatusSpinner;
        this.notificationTimeView = notificationTimeView;
        this.notificationUnitSpinner = notificationUnitSpinner;
        this.notificationBeforeAfterSpinner = notificationBeforeAfterSpinner;
        this.reminderBox = reminderBox;
        this.notificationIntervalInput = notificationIntervalInput;
        this.intervalInput = intervalInput;
        this.noteInput = noteInput;
        this.repeatCountInput = repeatCountInput;
        this.moveToLastBox = moveToLastBox;
        this.dialog = dialog;
    }

    /**
     * Dismisses the activity's main dialog first, then reads and checks the inputs in bind.
     */
    @Override
    public final void onClick(View view) {
        CalendarActivity calendarActivity = this.activity;
        if (calendarActivity.mainDialog.isShowing()) {
            calendarActivity.mainDialog.dismiss();
        }

        bind();
    }

    /**
     * Only when every check passes does it show the progress dialog and start the worker. An empty
     * note returns at once and leaves the main dialog and drawer as they are. Every other outcome,
     * pass or fail, ends by dismissing the main dialog and closing the drawer.
     */
    private void bind() {
        // The spinner indexes index the General value arrays, so each array must cover every
        // spinner entry.
        int interval = intervalSpinner.getSelectedIndex();
        int repeat = repeatSpinner.getSelectedIndex();

        String entryType = General.entryTypeCodes[entryTypeSpinner.getSelectedIndex()];
        String entryStatus = General.entryStatusCodes[entryStatusSpinner.getSelectedIndex()];

        // The time view's tag must already hold a String. A null tag throws here.
        String notificationTime = ((String) notificationTimeView.getTag()).trim();
        String notificationUnit = General.reminderUnitCodes[notificationUnitSpinner.getSelectedIndex()];
        String notificationBeforeAfter = General.reminderBeforeAfterCodes[notificationBeforeAfterSpinner.getSelectedIndex()];

        String notificationIntervalText = notificationIntervalInput.getText().toString().trim();
        int notificationInterval;
        try {
            // A non-numeric count saves as 1, the value the field is reset to show. A non-numeric
            // interval count below is 0, which a repeating interval refuses; its field also shows 1.
            notificationInterval = Integer.parseInt(notificationIntervalText);
        } catch (NumberFormatException e) {
            notificationInterval = 1;
            notificationIntervalInput.setText("1");
        }

        String iter = intervalInput.getText().toString().trim();
        int iterCount;
        try {
            iterCount = Integer.parseInt(iter);
        } catch (NumberFormatException e) {
            iterCount = 0;
            intervalInput.setText("1");
        }

        String desc = noteInput.getText().toString().trim();
        // A blank or whitespace-only note fails: the note field shakes for 700 ms and the
        // please_specify_icon_and_note toast is shown.
        if (desc.length() == 0) {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(noteInput);

            General.showToast(activity.getApplicationContext(), activity.getString(R.string.please_specify_icon_and_note), 2);
            return;
        }

        // Interval index 0 needs no count, and any other index needs a count above 0. For example,
        // index 2 with count text "abc" gives iterCount 0 and the invalid_interval toast.
        if (interval == 0 || iterCount > 0) {
            boolean proceed = true;
            int repeatCount = 0;

            // Repeat index 1 is the only choice that requires a positive repeat count. Other
            // indexes pass repeatCount 0 to the worker.
            if (repeat == 1) {
                String repeatStr = repeatCountInput.getText().toString().trim();
                try {
                    repeatCount = Integer.parseInt(repeatStr);
                } catch (NumberFormatException e) {
                    repeatCount = 0;
                    repeatCountInput.setText("1");
                }
                if (repeatCount <= 0) {
                    General.showToast(activity.getApplicationContext(), activity.getString(R.string.invalid_repeat_times), 2);
                    proceed = false;
                }
            }
            if (proceed) {
                // The progress dialog is shown on the calling thread before DeferredClickAction
                // starts on a new Thread, so that work does not run on the calling thread.
                activity.progressDialog.show();
                new Thread(new DeferredClickAction(this, notificationInterval, notificationUnit, notificationBeforeAfter, notificationTime, entryType, entryStatus, interval, iterCount, repeat, repeatCount, 1)).start();
            }
        } else {
            General.showToast(activity.getApplicationContext(), activity.getString(R.string.invalid_interval), 2);
        }

        // Reached after every check except the empty note. The null and isShowing checks guard the
        // dismiss.
        Dialog dialog = activity.mainDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        SlidingDrawer drawer = activity.drawer;
        // Only an open drawer is closed. invalidate and requestLayout then ask for it to be
        // redrawn and remeasured.
        if (drawer != null && drawer.opened) {
            drawer.close();
            drawer.invalidate();
            drawer.requestLayout();
        }
    }
}
