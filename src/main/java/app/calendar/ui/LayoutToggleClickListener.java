/*
 * Swaps which of two RelativeLayouts is visible on click. Mode 0 makes the first INVISIBLE and
 * shows the second, and any other mode does the reverse. INVISIBLE keeps the hidden layout's
 * space, so neither swap moves surrounding views.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutToggleClickListener implements View.OnClickListener {
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;

    public final int mode;

    public LayoutToggleClickListener(RelativeLayout firstLayout, RelativeLayout secondLayout, int mode) {
        this.mode = mode;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.firstLayout.setVisibility(View.INVISIBLE);
                this.secondLayout.setVisibility(View.VISIBLE);
                break;
            default:
                this.firstLayout.setVisibility(View.VISIBLE);
                this.secondLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
