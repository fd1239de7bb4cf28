/*
 * Implementers get either onDateSelected with the chosen Date or onDismiss, which carries no
 * value.
 */
package datepicker;

import java.util.Date;

/** A date dialog's result: a date was chosen, or the dialog closed. */
public interface DateListener {
    void onDismiss();

    void onDateSelected(Date date);
}
