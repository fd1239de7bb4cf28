/*
 * Shared state of the month/year picker. PickerChangeListener writes month and year as the pickers
 * move. This object, as the dialog's button listener, passes them to callback.onMonthPicked only
 * for the positive button.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import actions.OnPickerAction;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.NumberPickerWithColor;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/** The month/year picker's choice (month 0-11) and its OK/Cancel buttons. */
public final class YearMonthDialogState implements DialogInterface.OnClickListener {
    /**
     * Static, so every instance shares one context.
     */
    public static Context hostContext;
    public OnPickerAction callback;
    public Calendar calendar;
    public AlertDialog.Builder builder;
    public TextView yearLabel;
    public NumberPickerWithColor yearPicker;
    public int month, year;

    /** The twelve month names in the app locale. */
    public static String[] monthNames() {
        // getMonths returns a thirteenth entry for calendars that have one; copying to 12 drops
        // it, so indexes 0 to 11 line up with month.
        return Arrays.copyOf(new DateFormatSymbols(General.getLocale()).getMonths(), 12);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) callback.onMonthPicked(month, year);
        // Every button, Cancel included, closes the dialog; only the positive one reports the
        // choice.
        dialog.dismiss();
    }
}
