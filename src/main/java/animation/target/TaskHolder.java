package animation.target;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.jaredrummler.materialspinner.MaterialSpinner;

import datepicker.DateListener;

import java.util.Date;

/**
 * One holder object plays one of several roles, chosen by kind. Each constructor fixes kind and
 * what primary and secondary hold. Each method casts them to the types its role expects, so
 * calling a method from another role fails with ClassCastException.
 */
public final class TaskHolder implements MaterialSpinner.OnItemSelectedListener, DateListener {

    // Selects which role this holder plays; set by the constructors.
    public int kind;

    /**
     * The meaning of primary and secondary depends on kind, and nothing here checks that they
     * match.
     */
    public Object primary;
    public Object secondary;

    public TaskHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Kind 10, the entry-type spinner: primary is the status spinner, secondary its label. */
    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        onIndexSelected(position);
    }

    public void onIndexSelected(int index) {
        ((MaterialSpinner) this.primary).setSelectedIndex(0);
        // index must be a valid index into General.entryTypeCodes. A flag of "T" in any case shows both
        // views; anything else hides them. The spinner is reset with setSelectedIndex(0) before
        // either branch.
        if (General.entryTypeCodes[index].compareToIgnoreCase("T") == 0) {
            ((TextView) this.secondary).setVisibility(View.VISIBLE);
            ((MaterialSpinner) this.primary).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.secondary).setVisibility(View.GONE);
            ((MaterialSpinner) this.primary).setVisibility(View.GONE);
        }
    }

    /**
     * The boolean is ignored. Note the swapped order: the first object goes to secondary and the
     * second to primary.
     */
    public TaskHolder(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Dismissing the picker and choosing a date both run the same applyDate on the activity and
     * field, so the field updates either way.
     */
    @Override
    public void onDismiss() {
        General.applyDate((CalendarActivity) this.secondary, (EditText) this.primary);
    }

    @Override
    public void onDateSelected(Date date) {
        General.applyDate((CalendarActivity) this.secondary, (EditText) this.primary);
    }
}
