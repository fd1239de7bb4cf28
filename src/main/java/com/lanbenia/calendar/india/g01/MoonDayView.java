/*
 * Paints a day's moon in three layers. First comes a full disc in shadowColor, then a lit half
 * disc on the side chosen from the phase angle and the hemisphere. Last, a centred ellipse whose
 * width and colour shape the terminator. setPhase stores the values and asks for a redraw; onDraw
 * reads only phaseAngle and hemisphere.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws the moon of one day: the lit part in lightColor, the rest in shadowColor; mirrored in the southern hemisphere ("S"). */
public class MoonDayView extends View {
    public int lightColor = 0xFFFFF59D, shadowColor = 0xFF37474F;
    public String hemisphere = "N";
    public int phaseIndex;
    public double phaseAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MoonDayView(Context context) {
        super(context);
    }

    public MoonDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhase(String hemisphere, int phaseIndex, double phaseAngle) {
        this.hemisphere = hemisphere;
        this.phaseIndex = phaseIndex;
        this.phaseAngle = phaseAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the smaller side, so the disc fits a non-square view and stays
        // centred.
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Normalizes any angle into 0..360, negatives included: -90 % 360 is -90, +360 gives 270,
        // and % 360 leaves 270.
        double a = ((phaseAngle % 360) + 360) % 360;
        // Waxing is lit on the right in the north, on the left in the south.
        boolean litRight = (a < 180) != "S".equalsIgnoreCase(hemisphere);
        paint.setColor(shadowColor);
        canvas.drawCircle(cx, cy, r, paint);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(lightColor);
        // The arc starts at -90 (top) and sweeps 180 degrees clockwise over the right half, or
        // from 90 (bottom) over the left half.
        canvas.drawArc(oval, litRight ? -90 : 90, 180, true, paint);
        // The terminator: a half-ellipse that hides (crescent) or adds to (gibbous) the lit half.
        float w = (float) Math.abs(Math.cos(Math.toRadians(a))) * r;
        // Worked cases: a = 45 gives w = 0.707r in shadow, which trims the lit half to a crescent.
        // a = 135 gives the same width in light, which widens it to a gibbous. a = 90 gives w = 0,
        // an exact half. a = 0 gives a full shadow disc.
        paint.setColor(a < 90 || a > 270 ? shadowColor : lightColor);
        oval.set(cx - w, cy - r, cx + w, cy + r);
        canvas.drawOval(oval, paint);
    }
}
