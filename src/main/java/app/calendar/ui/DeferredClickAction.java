/*
 * Runnable that saves an event from dialog inputs and then hands a DeferredTask to the activity's
 * runOnUiThread (kind 20 for mode 0, 21 otherwise). Mode 0 reads its inputs from an
 * ActionClickListener whose owner is a YearMonthDialogHelper. Any other mode reads them from an
 * EventSaveClickListener that holds the activity. Both paths make the same choice among updating
 * the event being edited, saving one day, saving a start-to-end range, and repeating from the
 * start date.
 */
package app.calendar.ui;

import android.widget.CheckBox;
import android.widget.EditText;

import app.calendar.dispatch.DeferredTask;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

public final class DeferredClickAction implements Runnable {

    /**
     * Decides which listener type run casts to: 0 means ActionClickListener and any other value
     * means EventSaveClickListener; a mismatch throws ClassCastException in run.
     */
    public final int mode;
    public final android.view.View.OnClickListener listener;
    /**
     * Reminder inputs, passed to General.buildReminder only when the reminder box is checked;
     * otherwise the reminder is the empty string.
     */
    public final int reminderInterval;
    public final String reminderUnit;
    public final String reminderBeforeAfter;
    public final String reminderTime;
    public final String type;
    public final String status;
    public final int intervalIndex;
    public final int intervalCount;
    /**
     * repeat picks a range save (0) or a repeating save (1); repeatTimes is read only on the
     * repeating path.
     */
    public final int repeat;
    public final int repeatTimes;

    public DeferredClickAction(android.view.View.OnClickListener listener, int reminderInterval, String reminderUnit, String reminderBeforeAfter, String reminderTime, String type, String status, int intervalIndex, int intervalCount, int repeat, int repeatTimes, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.reminderInterval = reminderInterval;
        this.reminderUnit = reminderUnit;
        this.reminderBeforeAfter = reminderBeforeAfter;
        this.reminderTime = reminderTime;
        this.type = type;
        this.status = status;
        this.intervalIndex = intervalIndex;
        this.intervalCount = intervalCount;
        this.repeat = repeat;
        this.repeatTimes = repeatTimes;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ActionClickListener actionClickListener = (ActionClickListener) listener;
                // The note is trimmed, so surrounding whitespace is not stored; the casts require
                // these views to be an EditText and a CheckBox.
                String note = ((EditText) actionClickListener.noteText).getText().toString().trim();
                boolean moveToLast = ((CheckBox) actionClickListener.optionView).isChecked();
                // The reminder is built from the reminder fields only when the second box is
                // checked.
                String reminder = actionClickListener.enableBox.isChecked() ? General.buildReminder(reminderInterval, reminderUnit, reminderBeforeAfter, reminderTime) : "";
                YearMonthDialogHelper dialogHelper = (YearMonthDialogHelper) actionClickListener.owner;
                CalendarActivity calendarActivity = dialogHelper.activity;
                // A non-empty editingDate means an existing event is updated. intervalIndex, repeat
                // and repeatTimes are not used on that path.
                if (calendarActivity.editingDate.length() > 0) {
                    General.updateEvent(calendarActivity.editingDate, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                } else {
                    // intervalIndex 0 saves a single day, with the start date passed as both ends of
                    // the range.
                    if (intervalIndex == 0) {
                        General.addEventRange(calendarActivity.startDate, calendarActivity.startDate, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                    } else {
                        // repeat 0 saves the start to end range, and 1 repeats from the start
                        // repeatTimes times. Any other value saves nothing, but the UI task is still
                        // posted.
                        if (repeat == 0) {
                            General.addEventRange(calendarActivity.startDate, calendarActivity.endDate, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                        } else if (repeat == 1) {
                            General.addRepeatingEvent(calendarActivity.startDate, repeatTimes, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                        }
                    }
                }
                // The DeferredTask receives this runnable, so it can read the same fields after
                // the save.
                calendarActivity.runOnUiThread(new DeferredTask(20, this));
                break;
            }
            default: {
                EventSaveClickListener eventSaveClickListener = (EventSaveClickListener) listener;
                // Same flow as mode 0, but the EventSaveClickListener fields are already typed, so
                // the inputs need no casts.
                String note = eventSaveClickListener.noteInput.getText().toString().trim();
                boolean moveToLast = eventSaveClickListener.moveToLastBox.isChecked();
                // As in mode 0, an unchecked reminder box gives an empty reminder string.
                String reminder = eventSaveClickListener.reminderBox.isChecked() ? General.buildReminder(reminderInterval, reminderUnit, reminderBeforeAfter, reminderTime) : "";
                CalendarActivity calendarActivity = eventSaveClickListener.activity;
                // editingDate must not be null; when it is non-empty, the edited event is updated
                // instead of a new one being added.
                if (calendarActivity.editingDate.length() > 0) {
                    General.updateEvent(calendarActivity.editingDate, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                } else {
                    // A single-day save passes startDate as both ends, so endDate is ignored here.
                    if (intervalIndex == 0) {
                        General.addEventRange(calendarActivity.startDate, calendarActivity.startDate, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                    } else {
                        // repeat 0 saves startDate to endDate, repeat 1 repeats from startDate
                        // repeatTimes times, and any other value saves nothing.
                        if (repeat == 0) {
                            General.addEventRange(calendarActivity.startDate, calendarActivity.endDate, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                        } else if (repeat == 1) {
                            General.addRepeatingEvent(calendarActivity.startDate, repeatTimes, intervalIndex, intervalCount, moveToLast, calendarActivity.selectedIconName, note, calendarActivity.selectedColor, type, status, calendarActivity.editingFlags, reminder);
                        }
                    }
                }
                // Kind 21 is the follow-up for this mode; it is posted even when no save took
                // place.
                calendarActivity.runOnUiThread(new DeferredTask(21, this));
                break;
            }
        }
    }
}
