/*
 * Removes the chosen icon from the edit panel. The icon view goes back to the "add" placeholder,
 * the reset button hides itself, and selectedIconName becomes "", the same no-icon state
 * EntryEditListener sets.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.ImageView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

/** Removes the entry's icon. */
public final class IconResetListener implements View.OnClickListener {
    public final CalendarActivity activity;
    public final ImageView iconImage, resetImage;
    public final int kind;

    public IconResetListener(CalendarActivity activity, ImageView iconImage, ImageView resetImage, int kind) {
        this.activity = activity;
        this.iconImage = iconImage;
        this.resetImage = resetImage;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        iconImage.setImageResource(R.drawable.add);
        // Redraws the icon view with the placeholder.
        iconImage.invalidate();
        resetImage.setVisibility(View.GONE);
        activity.selectedIconName = "";
    }
}
