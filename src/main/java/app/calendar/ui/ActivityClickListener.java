/*
 * One click listener whose kind picks an action on CalendarActivity. Kind 3 fills the shared
 * mainDialog with the multi-date picker layout and wires its OK and Cancel buttons. Kind 4 resets
 * the entry colour icon, and kind 5 opens the colour picker aimed at that icon.
 */
package app.calendar.ui;

import android.view.View;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

/** Clicks handled by the activity: 3 the add button, 4 erases the entry colour, 5 picks it. */
public final class ActivityClickListener implements View.OnClickListener {
    public final CalendarActivity activity;
    public final int kind;

    public ActivityClickListener(CalendarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // One note saved on several picked dates (DatePickerClickListener mode 0).
                android.app.Dialog dialog = activity.mainDialog;
                dialog.setContentView(R.layout.dialog_date_picker);
                // Each time the layout is set, the note field and both spinners are made visible
                // and filled from the display string arrays.
                android.widget.EditText etEvent = dialog.findViewById(R.id.etEvent);
                com.jaredrummler.materialspinner.MaterialSpinner spEntryType = dialog.findViewById(R.id.spEntryType);
                com.jaredrummler.materialspinner.MaterialSpinner spEntryStatus = dialog.findViewById(R.id.spEntryStatus);
                com.lanbenia.calendar.india.g01.DatePickerView picker = dialog.findViewById(R.id.datepickerView);
                etEvent.setVisibility(View.VISIBLE);
                spEntryType.setVisibility(View.VISIBLE);
                spEntryStatus.setVisibility(View.VISIBLE);
                spEntryType.setItems(activity.getResources().getStringArray(R.array.Entry_Type_Display));
                spEntryStatus.setItems(activity.getResources().getStringArray(R.array.Entry_Status_Display));
                java.util.Calendar min = java.util.Calendar.getInstance(com.lanbenia.calendar.india.g01.General.timeZone);
                java.util.Calendar max = java.util.Calendar.getInstance(com.lanbenia.calendar.india.g01.General.timeZone);
                // The selectable range runs from one year before now to ten years after, both
                // computed in General.timeZone.
                min.add(java.util.Calendar.YEAR, -1);
                max.add(java.util.Calendar.YEAR, 10);
                picker.init(min.getTime(), max.getTime());
                picker.selectionMode = 2;
                picker.setDatePickerListener(new datepicker.DatePickerListener());
                // The month, day and year labels follow the picked date through a
                // DateSelectionListener of kind 2.
                picker.onDateSelectedListener = new DateSelectionListener(dialog.findViewById(R.id.textSelectedMonth),
                        dialog.findViewById(R.id.textSelectedDay), dialog.findViewById(R.id.textSelectedYear), 2);
                // OK passes the activity, the note field, the picker and both spinners to
                // DatePickerClickListener; Cancel only dismisses the dialog.
                dialog.findViewById(R.id.btnOKDatePicker).setOnClickListener(new DatePickerClickListener(activity, etEvent, picker, spEntryType, spEntryStatus));
                dialog.findViewById(R.id.btnCancelDatePicker).setOnClickListener(new DismissClickListener(dialog, 0));
                dialog.show();
                break;
            }
            case 4:
                // The colour icon goes back to its default drawable and border and the erase icon
                // hides. selectedColor is also reset, and case 5 hands that value to the picker as
                // the starting colour.
                activity.eventColorIcon.setImageResource(R.drawable.color);
                activity.eventColorIcon.setBackground(activity.getResources().getDrawable(R.drawable.imageview_border, null));
                activity.eventColorIcon.invalidate();
                activity.eraseIcon.setVisibility(View.GONE);
                activity.selectedColor = "";
                break;
            case 5:
                // onColorSelected paints colorTarget and shows eraseIcon for this target.
                activity.pendingColorTarget = "ivEventColor";
                activity.colorTarget = activity.eventColorIcon;
                // The clicked view's id goes to showColorPicker along with the current colour.
                CalendarActivity.showColorPicker(activity, view.getId(), activity.selectedColor);
                break;
            default:
                break;
        }
    }
}
