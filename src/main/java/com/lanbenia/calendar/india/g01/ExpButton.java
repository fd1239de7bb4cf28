/*
 * Shows the first item of the list handed to setItems, using its drawable, tint and padding. The
 * whole list stays in the public items field. Call setItems with at least one item.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.calendar.ui.ExpButtonItem;

import java.util.List;

/** A round action button that shows the icon of its first item. */
public class ExpButton extends ImageButton {
    public List<ExpButtonItem> items;

    public ExpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<ExpButtonItem> items) {
        this.items = items;
        ExpButtonItem item = items.get(0);
        setImageResource(item.drawableRes);
        setColorFilter(item.iconColor);
        // The item's padding is in dp and is scaled by screen density, then truncated: 12 at
        // density 2.0 gives 24 px on every side.
        int padding = (int) (item.padding * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }
}
