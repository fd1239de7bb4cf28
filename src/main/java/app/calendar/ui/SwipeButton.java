/*
 * Draws a coloured, labelled rectangle under a swiped row and remembers where it drew it and for
 * which row. A later tap can then be matched to the button and passed to its SwipeRemoveListener.
 */
package app.calendar.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** A button drawn under a swiped row; a tap inside the area it was last drawn in acts on that row. */
public final class SwipeButton {
    public final String text;
    public final int color;
    public final SwipeRemoveListener action;
    public RectF area;
    public int position;

    public SwipeButton(String text, int color, SwipeRemoveListener action) {
        this.text = text;
        this.color = color;
        this.action = action;
    }

    public void draw(Canvas canvas, RectF rect, int position) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRect(rect, paint);
        paint.setColor(0xFFFFFFFF);
        // The text size is 14 times the system display density: on a density-3 screen the text is
        // 42 pixels.
        paint.setTextSize(14 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting half the text width centres it horizontally. Adding half the text height
        // puts the baseline so the text sits about in the vertical middle.
        canvas.drawText(text, rect.centerX() - bounds.width() / 2f, rect.centerY() + bounds.height() / 2f, paint);
        // area and position are overwritten on every draw, so a tap acts on the row from the most
        // recent draw. Before the first draw, area is null and every tap misses.
        this.area = rect;
        this.position = position;
    }

    /** True when the tap at x, y hit this button, which then acts. */
    public boolean onTap(float x, float y) {
        if (area == null || !area.contains(x, y)) return false;
        action.removeEntry(position);
        return true;
    }
}
