/*
 * Routes a popup's dismissal to one of two actions picked by kind: kind 0 treats target as a
 * MaterialSpinner and calls its a(false) unless its v flag is set, and every other kind treats
 * target as a PopupHolder and calls release on it.
 */
package app.calendar.dispatch;

import android.widget.PopupWindow;

import com.jaredrummler.materialspinner.MaterialSpinner;

import popup.PopupHolder;

/** Popup-dismiss listener whose {@code kind} selects the action. */
public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        // A target whose type does not match kind makes the cast throw ClassCastException.
        switch (kind) {
            case 0: {
                MaterialSpinner spinner = (MaterialSpinner)target;
                if (spinner.w) {
                    spinner.getClass();
                }
                if (!spinner.v) {
                    spinner.a(false);
                }
                return;
            }
            default: {
                PopupHolder holder = (PopupHolder)target;
                holder.release();
                return;
            }
        }
    }
}
