/*
 * Handles a button in the date entry dialogs in one of two modes, set by the constructor. In mode
 * 0 it requires a non-blank note and at least one selected date. When either is missing, it shakes
 * that view and shows a toast; otherwise it shows the progress dialog and starts a DeferredTask
 * with this listener on a new thread. In the other mode it compares the original date with the
 * picker's date by day. When they differ and General.changeDate reports a change, it refreshes the
 * calendar, saves and updates widgets, and then dismisses the dialog.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.calendar.dispatch.DeferredTask;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DatePickerClickListener implements View.OnClickListener {
    // 0: validate the note and selected dates, other: apply a changed date
    public final int mode;
    public final CalendarActivity activity;
    public final DatePickerView picker;
    /**
     * input, extra and dialog are typed loosely because what they hold depends on the mode; each
     * branch of onClick casts them back, so a mode and its constructor must match.
     */
    public final Object input; 
    public final Object extra;
    public final KeyEvent.Callback dialog;

    /**
     * Sets up mode 1: input is the date the dialog opened with, extra is the list passed to
     * General.changeDate, and dialog is the dialog dismissed afterwards.
     */
    public DatePickerClickListener(CalendarActivity activity, DatePickerView picker, Date dateToEmbed, ArrayList multiDates, Dialog dialog){
        mode = 1;
        this.activity = activity;
        this.picker = picker;
        input = dateToEmbed;
        extra = multiDates; 
        this.dialog = dialog;
    }

    /**
     * Mode 0: input is the note field, and extra and dialog hold the entry type and status spinners.
     */
    public DatePickerClickListener(CalendarActivity activity, EditText eNote, DatePickerView picker, MaterialSpinner spEntryType, MaterialSpinner spEntryStatus){
        mode = 0;
        this.activity = activity;
        input = eNote;
        this.picker = picker;
        this.extra = spEntryType;
        this.dialog = spEntryStatus;
    }

    @Override
    public final void onClick(View viewClicked){
        switch(mode){
            case 0:
                EditText eNote = (EditText)input;
                // The keyboard is hidden whether or not validation passes.
                General.hideKeyboard(activity, eNote);

                // A note of only whitespace counts as empty. The date check runs only after the
                // note passes, so one click shows at most one toast.
                if(eNote.getText().toString().trim().length() == 0){
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(eNote);
                    General.showToast(activity.getApplicationContext(), activity.getString(R.string.please_specify_icon_and_note), 2);
                }
                else{
                    if(picker.getSelectedDates().size() == 0){
                        YoYo.with(Techniques.Shake)
                                .duration(700)
                                .playOn(picker);
                        General.showToast(activity.getApplicationContext(), activity.getString(R.string.please_specify_date), 2);
                    } else {
                        // The progress dialog is shown before the thread starts, and the task gets
                        // this listener, which holds the note field, the picker and both spinners.
                        activity.progressDialog.show();
                        (new Thread(new DeferredTask(19, this))).start();
                    }
                }
                break;
            default:
                Date selectedDate = picker.getSelectedDate();
                // Dates are compared as yyyyMMdd strings in General.timeZone, so two times on the
                // same calendar day give equal strings and count as unchanged. Locale.US keeps the
                // digits the same whatever the device language.
                DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
                df.setTimeZone(General.timeZone);
                boolean dateWasChanged = df.format((Date)input).compareTo(df.format(selectedDate)) != 0;

                if(dateWasChanged){
                    ArrayList multiDates = (ArrayList)extra;
                    // The refresh, save and widget update run only when changeDate returns true;
                    // the dialog is dismissed in every case.
                    if (General.changeDate(selectedDate, multiDates)) {
                        activity.calendarFragment.refresh(true);
                        General.saveChanges(activity);
                        General.updateWidgets(activity);
                    }
                }
                ((Dialog)dialog).dismiss();
                break;
        }
    }
}
