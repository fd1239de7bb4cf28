/*
 * Plain holder for one icon of an ExpButton; create sets only the drawable and the padding,
 * leaving iconColor at 0.
 */
package app.calendar.ui;

import android.content.Context;

/** One icon of an ExpButton: the drawable, its padding in dp and its tint. */
public final class ExpButtonItem {
    public int drawableRes, iconColor;
    public float padding;

    public static ExpButtonItem create(Context context, int drawableRes, float padding) {
        ExpButtonItem item = new ExpButtonItem();
        item.drawableRes = drawableRes;
        item.padding = padding;
        return item;
    }
}
