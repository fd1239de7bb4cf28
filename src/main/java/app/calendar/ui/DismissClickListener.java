/*
 * Closes a dialog when a view is clicked by calling dismiss on the stored dialog; kind only
 * decides whether an exception thrown by dismiss reaches the caller.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.View;

/** Click listener that dismisses its {@link #dialog}; every kind except 0 and 1 ignores errors from dismissing. */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(android.app.Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 1 let an exception from dismiss propagate to the click dispatcher, while 2
        // through 6 and the default, which also takes negative and larger values, swallow it.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                try {dialog.dismiss();} catch(Exception ee) {};
                break;
            case 3:
                try {dialog.dismiss();} catch(Exception ee) {};
                break;
            case 4:
                try {dialog.dismiss();} catch(Exception ee) {};
                break;
            case 5:
                try {dialog.dismiss();} catch(Exception ee) {};
                break;
            case 6:
                try {dialog.dismiss();} catch(Exception ee) {};
                break;
            default:
                try {dialog.dismiss();} catch(Exception ee) {};
        }
    }
}
