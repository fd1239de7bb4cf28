package app.calendar.ui;

import android.view.View;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.R;

/** Clicks handled by the activity: 3 the add button, 4 erases the entry colour, 5 picks it. */
public final class ActivityClickListener implements View.OnClickListener {
    public final CalendarActivity activity;
    public final int kind;

    public ActivityClickListener(CalendarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                activity.eventColorIcon.setImageResource(R.drawable.color);
                activity.eventColorIcon.setBackground(activity.getResources().getDrawable(R.drawable.imageview_border, null));
                activity.eventColorIcon.invalidate();
                activity.eraseIcon.setVisibility(View.GONE);
                activity.selectedColor = "";
                break;
            case 5:
                // onColorSelected paints colorTarget and shows eraseIcon for this target.
                activity.pendingColorTarget = "ivEventColor";
                activity.colorTarget = activity.eventColorIcon;
                CalendarActivity.showColorPicker(activity, view.getId(), activity.selectedColor);
                break;
            default:
                break;
        }
    }
}
