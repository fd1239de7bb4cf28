/*
 * Backs the icon grid. The constructor builds the filtered list of asset names and titles once,
 * and getView builds a new cell with the icon and its title for each call.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import java.util.ArrayList;

/** The icon grid: the asset icons (General.iconFiles) whose title (parallel array) contains filter, case ignored. */
public final class IconGridAdapter extends BaseAdapter {
    public final CalendarActivity context;
    /**
     * Parallel lists: keys.get(i) is the asset name shown with titles.get(i).
     */
    public final ArrayList<String> keys = new ArrayList<>(), titles = new ArrayList<>();

    public IconGridAdapter(CalendarActivity context, String[] iconTitles, String filter) {
        this.context = context;
        // The filter is trimmed and lower-cased in the app locale, so a blank filter keeps every
        // icon.
        String needle = filter.trim().toLowerCase(General.getLocale());
        for (int i = 0; i < General.iconFiles.length; i++) {
            // Icons beyond the end of iconTitles use their file name as the title.
            String title = i < iconTitles.length ? iconTitles[i] : General.iconFiles[i];
            if (title.toLowerCase(General.getLocale()).contains(needle)) {
                keys.add(General.iconFiles[i]);
                titles.add(title);
            }
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    /** The icon's asset name. */
    @Override
    public Object getItem(int position) {
        // The asset name is what IconSelectedListener stores as selectedIconName.
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call builds and returns a new cell.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        // 48 dp in pixels; at density 2.0 the icon is 96 px square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        image.setImageBitmap(CalendarActivity.loadAssetBitmap(context, keys.get(position)));
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(titles.get(position));
        cell.addView(label);
        return cell;
    }
}
