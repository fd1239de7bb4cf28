/*
 * Shows or hides the repeat controls to match the interval spinner. Position 0 hides the interval
 * and stop-condition rows and labels the start "on date". Any other position shows them, labels
 * the start "from" and sets the unit label.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanbenia.calendar.india.g01.R;

/** The repeat-interval spinner: 0 = a single day, else every N days/weeks/months/years from the start until the stop condition. */
public final class IntervalSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    /**
     * Indexed by spinner position: 0 and 1 both read days, 2 weeks, 3 months and 4 years.
     */
    static final int[] UNITS = {R.string.days, R.string.days, R.string.weeks, R.string.months, R.string.years};
    public final TextView textFrom, textUnit;
    public final LinearLayout llFrom, llInterval;
    public final RelativeLayout rlStopCondition;
    public final CheckBox chkMoveToLast;
    public final int kind;

    public IntervalSelectedListener(TextView textFrom, LinearLayout llFrom, LinearLayout llInterval, RelativeLayout rlStopCondition, CheckBox chkMoveToLast, TextView textEndDate, TextView textTimes, EditText etTimes, TextView textUnit, int kind) {
        this.textFrom = textFrom;
        this.llFrom = llFrom;
        this.llInterval = llInterval;
        this.rlStopCondition = rlStopCondition;
        this.chkMoveToLast = chkMoveToLast;
        this.textUnit = textUnit;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Position 0 means a single day, so the interval and stop rows are hidden.
        int shown = position == 0 ? View.GONE : View.VISIBLE;
        textFrom.setText(position == 0 ? R.string.on_date : R.string.from);
        llInterval.setVisibility(shown);
        rlStopCondition.setVisibility(shown);
        // Positions past the table are clamped to its last entry: position 3 gives months, and
        // position 6 would give years.
        textUnit.setText(UNITS[Math.min(position, UNITS.length - 1)]);
        // Only month and year steps can land on a missing day (31st, 29 Feb): offer moving to the last day.
        chkMoveToLast.setVisibility(position >= 3 ? View.VISIBLE : View.GONE);
    }
}
