package com.google.android.gms.internal.ads;

import android.support.v4.media.session.DateDisplay;

import me.bendik.simplerangeview.SimpleRangeView;

/** The search dialog's year-range labels: position p is the year fromYear + p. (An app class, not an ads one.) */
public final class mc implements SimpleRangeView.OnRangeLabelsListener {
    public final int fromYear, kind;

    public mc(int fromYear, int kind) {
        this.fromYear = fromYear;
        this.kind = kind;
    }

    @Override
    public String getLabelTextForPosition(SimpleRangeView rangeView, int pos, SimpleRangeView.State state) {
        return DateDisplay.yearLabel(fromYear + pos);
    }
}
