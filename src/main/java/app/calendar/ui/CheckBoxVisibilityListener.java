/*
 * On click, the layout is shown when the check box is checked and set to GONE when it is not.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

// listener for CheckBox to show/hide the layout based on CheckBox state
public final class CheckBoxVisibilityListener implements View.OnClickListener {
    public final int mode;
    public final CheckBox checkBox;
    public final RelativeLayout layout;

    public CheckBoxVisibilityListener(final CheckBox checkBox, final RelativeLayout layout, final int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
        this.layout = layout;
    }

    @Override
    public final void onClick(final View view) {
        // The cases fall through: default runs into case 0, and an unchecked case 0 runs into case
        // 1. So every mode ends the same way, VISIBLE if checked and GONE otherwise.
        switch (this.mode) {
            default: {}
            case 0: {
                if (this.checkBox.isChecked()) {
                    this.layout.setVisibility(View.VISIBLE);
                    return;
                }
                this.layout.setVisibility(View.GONE);
            }
            case 1: {
                if (this.checkBox.isChecked()) {
                    this.layout.setVisibility(View.VISIBLE);
                    return;
                }
                this.layout.setVisibility(View.GONE);
            }
        }
    }
}
