/*
 * Opens the date picker panel for the start or end date field. It records which field is being
 * edited and puts the picker and its labels on that field's current date. It then swaps the panels
 * so that only the picker shows.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;

import java.util.Date;

/** A tap on the start (0) or end (1) date label opens the date picker panel on that date. */
public final class DateFieldClickListener implements View.OnClickListener {
    public final CalendarActivity activity;
    public final DatePickerView picker;
    public final TextView field, monthText, dayText, yearText;
    public final RelativeLayout relDatePicker, relList, relEdit, relGridIcon;
    /**
     * A value of 0 reads activity.startDate; any other value reads activity.endDate.
     */
    public final int which;

    public DateFieldClickListener(CalendarActivity activity, DatePickerView picker, TextView field, TextView monthText, TextView dayText, TextView yearText, RelativeLayout relDatePicker, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon, int which) {
        this.activity = activity;
        this.picker = picker;
        this.field = field;
        this.monthText = monthText;
        this.dayText = dayText;
        this.yearText = yearText;
        this.relDatePicker = relDatePicker;
        this.relList = relList;
        this.relEdit = relEdit;
        this.relGridIcon = relGridIcon;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // DateRangeClickListener compares this with the start label's id.
        activity.selectedPosition = field.getId();
        Date date = which == 0 ? activity.startDate : activity.endDate;
        // Selecting and scrolling are separate calls, so the picker both marks the date and brings
        // its month into view.
        picker.selectDate(date);
        picker.scrollToDate(date);
        new DateSelectionListener(monthText, dayText, yearText, which).onDateSelected(date);
        General.hideKeyboard(activity, field);
        // The picker panel becomes visible. The list, edit and grid icon panels turn INVISIBLE
        // rather than GONE, so they keep their layout space.
        relDatePicker.setVisibility(View.VISIBLE);
        relList.setVisibility(View.INVISIBLE);
        relEdit.setVisibility(View.INVISIBLE);
        relGridIcon.setVisibility(View.INVISIBLE);
    }
}
