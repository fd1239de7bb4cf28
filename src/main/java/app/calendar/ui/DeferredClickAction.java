package app.calendar.ui;

import android.widget.CheckBox;
import android.widget.EditText;

import app.calendar.dispatch.DeferredTask;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.util.Date;

/**
 * Saves an event, then posts a DeferredTask to the UI thread. For mode 0 the listener must be an
 * ActionClickListener, and for other modes an EventSaveClickListener.
 */
public final class DeferredClickAction implements Runnable {

    public final int mode;
    public final android.view.View.OnClickListener listener;
    public final int index;
    public final String label;
    public final String hint;
    public final String unit;
    public final String first;
    public final String second;
    public final int firstFlag;
    public final int secondFlag;
    public final int repeat;
    public final int date;

    /**
     * Parameter and field names differ; map them by position: description to first,
     * locationDisplay to second, revoked to firstFlag, read to secondFlag, archived to repeat,
     * batteryMode to date.
     */
    public DeferredClickAction(android.view.View.OnClickListener onClickListener, int index, String label, String hint, String unit, String description, String locationDisplay, int revoked, int read, int archived, int batteryMode, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
        this.index = index;
        this.label = label;
        this.hint = hint;
        this.unit = unit;
        this.first = description;
        this.second = locationDisplay;
        this.firstFlag = revoked;
        this.secondFlag = read;
        this.repeat = archived;
        this.date = batteryMode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ActionClickListener actionClickListener = (ActionClickListener) listener;
                String trim = ((EditText) actionClickListener.noteText).getText().toString().trim();
                boolean isChecked = ((CheckBox) actionClickListener.optionView).isChecked();
                // The reminder is built from index, label, hint and unit only when the second box
                // is checked.
                String reminder = actionClickListener.enableBox.isChecked() ? General.buildReminder(index, label, hint, unit) : "";
                YearMonthDialogHelper dialogHelper = (YearMonthDialogHelper) actionClickListener.owner;
                // A non-empty editingDate means an existing event is updated. firstFlag, repeat
                // and date are not used on that path.
                if (dialogHelper.activity.editingDate.length() > 0) {
                    CalendarActivity calendarActivity = dialogHelper.activity;
                    General.updateEvent(calendarActivity.editingDate, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                } else {
                    int dayMode = firstFlag;
                    // firstFlag 0 saves a single day, with the start date passed as both ends of
                    // the range.
                    if (dayMode == 0) {
                        CalendarActivity calendarActivity = dialogHelper.activity;
                        Date startDate = calendarActivity.startDate;
                        General.addEventRange(startDate, startDate, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                    } else {
                        int repeatMode = repeat;
                        // repeat 0 saves the start to end range, and 1 repeats from the start
                        // using date. Any other value saves nothing, but the UI task is still
                        // posted.
                        if (repeatMode == 0) {
                            CalendarActivity calendarActivity = dialogHelper.activity;
                            Date startDate = calendarActivity.startDate;
                            Date endDate = calendarActivity.endDate;
                            General.addEventRange(startDate, endDate, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                        } else if (repeatMode == 1) {
                            CalendarActivity calendarActivity = dialogHelper.activity;
                            Date startDate = calendarActivity.startDate;
                            General.addRepeatingEvent(startDate, date, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                        }
                    }
                }
                // Runs on the UI thread only after the save call has returned.
                dialogHelper.activity.runOnUiThread(new DeferredTask(20, this));
                break;
            }
            default: {
                EventSaveClickListener eventSaveClickListener = (EventSaveClickListener) listener;
                String trim = eventSaveClickListener.noteInput.getText().toString().trim();
                boolean isChecked = eventSaveClickListener.repeatBox.isChecked();
                // Same order as mode 0: build the reminder, update or add, then post to the UI
                // thread.
                String reminder = eventSaveClickListener.reminderBox.isChecked() ? General.buildReminder(index, label, hint, unit) : "";
                CalendarActivity calendarActivity = eventSaveClickListener.activity;
                if (calendarActivity.editingDate.length() > 0) {
                    General.updateEvent(calendarActivity.editingDate, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                } else {
                    int dayMode = firstFlag;
                    if (dayMode == 0) {
                        Date startDate = calendarActivity.startDate;
                        General.addEventRange(startDate, startDate, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                    } else {
                        int repeatMode = repeat;
                        // Same branches as mode 0: repeat 0 saves a range, 1 repeats, other values
                        // save nothing.
                        if (repeatMode == 0) {
                            Date startDate = calendarActivity.startDate;
                            Date endDate = calendarActivity.endDate;
                            General.addEventRange(startDate, endDate, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                        } else if (repeatMode == 1) {
                            Date startDate = calendarActivity.startDate;
                            General.addRepeatingEvent(startDate, date, dayMode, secondFlag, isChecked, calendarActivity.selectedIconName, trim, calendarActivity.selectedColor, first, second, calendarActivity.editingFlags, reminder);
                        }
                    }
                }
                calendarActivity.runOnUiThread(new DeferredTask(21, this));
                break;
            }
        }
    }
}
