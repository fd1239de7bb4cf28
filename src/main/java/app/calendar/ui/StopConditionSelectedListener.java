/*
 * Shows either the end-date label or the times label and field, according to the stop-condition
 * spinner's choice.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

/** The stop-condition spinner: 0 = until the end date, 1 = a number of times. */
public final class StopConditionSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    public final TextView textEndDate, textTimes;
    public final EditText etTimes;
    public final int kind;

    public StopConditionSelectedListener(TextView textEndDate, TextView textTimes, EditText etTimes, int kind) {
        this.textEndDate = textEndDate;
        this.textTimes = textTimes;
        this.etTimes = etTimes;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Only position 1 means a number of times. Every other position, 0 included, shows the end
        // date and hides both count views, so exactly one group is visible.
        textEndDate.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        textTimes.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        etTimes.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }
}
