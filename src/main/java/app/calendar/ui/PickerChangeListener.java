/*
 * Mirrors a month or year NumberPicker into the shared YearMonthDialogState and retitles the label
 * to match, so the dialog's OK button reports what the pickers show.
 */
package app.calendar.ui;

import app.calendar.util.DateDisplay;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.General;

import java.text.DateFormatSymbols;

/** Keeps the picker's choice and its title label: kind 0 the month, kind 1 the year. */
public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final YearMonthDialogState state;
    public final TextView label;
    public final int kind;

    public PickerChangeListener(YearMonthDialogState state, TextView label, int kind) {
        this.state = state;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (kind == 0) {
            state.month = newVal;
            // newVal is a 0-based index into the short month names, so the month picker's values
            // must run 0 to 11; for example, 2 shows MAR in an English locale.
            label.setText(new DateFormatSymbols(General.getLocale()).getShortMonths()[newVal].toUpperCase(General.getLocale()));
        } else {
            state.year = newVal;
            label.setText(DateDisplay.yearLabel(newVal));
        }
    }
}
