// Stand-in for the range slider me.bendik.simplerangeview.SimpleRangeView, which is not served here.
// Only the members the app calls (count, start, end, the change and label listeners), under the library's readable
// names; a plain track with ticks, the selected span and labels; a touch moves the nearer end and reports the range.
package me.bendik.simplerangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRangeView extends View {
    public enum State { NORMAL, SELECTED }
    public interface OnChangeRangeListener { void onRangeChanged(SimpleRangeView rangeView, int start, int end); }
    public interface OnRangeLabelsListener { String getLabelTextForPosition(SimpleRangeView rangeView, int pos, State state); }

    private int count = 10, start = 0, end = 9;
    private OnChangeRangeListener onChangeRangeListener;
    private OnRangeLabelsListener onRangeLabelsListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleRangeView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; end = Math.min(end, count - 1); start = Math.min(start, end); invalidate(); }
    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; invalidate(); }
    public int getEnd() { return end; }
    public void setEnd(int end) { this.end = end; invalidate(); }
    public void setOnChangeRangeListener(OnChangeRangeListener l) { onChangeRangeListener = l; }
    public void setOnRangeLabelsListener(OnRangeLabelsListener l) { onRangeLabelsListener = l; invalidate(); }

    private float x(int pos) { return getPaddingLeft() + 20 + (getWidth() - getPaddingLeft() - getPaddingRight() - 40f) * pos / Math.max(1, count - 1); }

    @Override
    protected void onMeasure(int w, int h) { setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize(96, h)); }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 3f;
        paint.setStrokeWidth(4f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x(0), y, x(count - 1), y, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(x(start), y, x(end), y, paint);
        // Labels at 14sp at most, smaller where the widest would not fit the step between two positions.
        String[] labels = new String[count];
        float widest = 1f;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < count; i++) {
            boolean selected = i >= start && i <= end;
            labels[i] = onRangeLabelsListener == null ? null
                    : onRangeLabelsListener.getLabelTextForPosition(this, i, selected ? State.SELECTED : State.NORMAL);
            if (labels[i] != null) widest = Math.max(widest, paint.measureText(labels[i]));
        }
        float step = count > 1 ? x(1) - x(0) : getWidth();
        paint.setTextSize(paint.getTextSize() * Math.min(1f, 0.85f * step / widest));
        for (int i = 0; i < count; i++) {
            boolean selected = i >= start && i <= end;
            paint.setColor(selected ? Color.rgb(33, 150, 243) : Color.GRAY);
            canvas.drawCircle(x(i), y, i == start || i == end ? 12f : 5f, paint);
            if (labels[i] != null) {
                float width = paint.measureText(labels[i]);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(labels[i], Math.max(0f, Math.min(x(i) - width / 2, getWidth() - width)), getHeight() - 8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pos = 0;
        for (int i = 1; i < count; i++) if (Math.abs(event.getX() - x(i)) < Math.abs(event.getX() - x(pos))) pos = i;
        if (Math.abs(pos - start) <= Math.abs(pos - end) && pos <= end) start = pos; else if (pos >= start) end = pos;
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && onChangeRangeListener != null) onChangeRangeListener.onRangeChanged(this, start, end);
        return true;
    }
}
