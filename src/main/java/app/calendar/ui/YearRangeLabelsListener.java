/*
 * Labels each slider position with its year.
 */
package app.calendar.ui;

import app.calendar.util.DateDisplay;

import me.bendik.simplerangeview.SimpleRangeView;

/** The search dialog's year-range labels: position p is the year fromYear + p. */
public final class YearRangeLabelsListener implements SimpleRangeView.OnRangeLabelsListener {
    public final int fromYear, kind;

    public YearRangeLabelsListener(int fromYear, int kind) {
        this.fromYear = fromYear;
        this.kind = kind;
    }

    @Override
    public String getLabelTextForPosition(SimpleRangeView rangeView, int pos, SimpleRangeView.State state) {
        // With fromYear 1990, position 0 reads 1990 and position 7 reads 1997; the thumb state
        // does not change the label.
        return DateDisplay.yearLabel(fromYear + pos);
    }
}
