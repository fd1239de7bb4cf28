/*
 * Handles Cancel in an edit panel after hiding the keyboard. A dialog other than mainDialog is
 * simply dismissed. mainDialog stays open and switches from the edit panel back to its list panel.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

/** Cancel in the edit panel: the day dialog goes back to its list; an entry's own editor dialog closes. */
public final class EditCancelListener implements View.OnClickListener {
    public final CalendarActivity activity;
    public final RelativeLayout relList, relEdit, relGridIcon, relDatePicker;
    public final Dialog dialog;

    public EditCancelListener(CalendarActivity activity, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon, RelativeLayout relDatePicker, Dialog dialog) {
        this.activity = activity;
        this.relList = relList;
        this.relEdit = relEdit;
        this.relGridIcon = relGridIcon;
        this.relDatePicker = relDatePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        General.hideKeyboard(activity, view);
        // The comparison is by identity, so only the exact mainDialog instance reaches the panel
        // swap below.
        if (dialog != activity.mainDialog) {
            dialog.dismiss();
            return;
        }
        // Only the list stays visible, and updateButtonStates then refreshes the activity's
        // buttons for that state.
        relList.setVisibility(View.VISIBLE);
        relEdit.setVisibility(View.INVISIBLE);
        relGridIcon.setVisibility(View.INVISIBLE);
        relDatePicker.setVisibility(View.INVISIBLE);
        activity.updateButtonStates();
    }
}
