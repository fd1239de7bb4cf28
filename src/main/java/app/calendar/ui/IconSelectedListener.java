/*
 * Takes a tapped icon of the grid as the entry's icon and switches back to the edit panel. The
 * asset name is stored in the activity's selectedIconName and its bitmap is shown. The reset
 * button is shown so the icon can be removed again.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

/** A tapped icon of the grid becomes the entry's icon; back to the edit panel. */
public final class IconSelectedListener implements AdapterView.OnItemClickListener {
    public final CalendarActivity activity;
    public final ImageView iconImage, resetImage;
    public final RelativeLayout relList, relEdit, relGridIcon, relDatePicker;
    public final int kind;

    public IconSelectedListener(CalendarActivity activity, ImageView iconImage, ImageView resetImage, RelativeLayout relList, RelativeLayout relEdit, RelativeLayout relGridIcon, RelativeLayout relDatePicker, int kind) {
        this.activity = activity;
        this.iconImage = iconImage;
        this.resetImage = resetImage;
        this.relList = relList;
        this.relEdit = relEdit;
        this.relGridIcon = relGridIcon;
        this.relDatePicker = relDatePicker;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name comes from the grid's adapter, so position indexes the filtered list, not
        // General.iconFiles.
        activity.selectedIconName = (String) parent.getAdapter().getItem(position);
        iconImage.setImageBitmap(CalendarActivity.loadAssetBitmap(activity, activity.selectedIconName));
        resetImage.setVisibility(View.VISIBLE);
        // Hides the keyboard left open by the icon search.
        General.hideKeyboard(activity, parent);
        // The same panel switch EntryEditListener makes: only relEdit stays visible.
        relList.setVisibility(View.INVISIBLE);
        relEdit.setVisibility(View.VISIBLE);
        relGridIcon.setVisibility(View.INVISIBLE);
        relDatePicker.setVisibility(View.INVISIBLE);
    }
}
