/*
 * Observable value bound to a SimpleRangeView: after each change it calls the view's R() and then
 * refreshes the view. Kind 0 comes from the three-argument constructor and only invalidates. Kind
 * 1 comes from the one-argument constructor, starts at 0.0f and requests a new layout.
 */
package widget.range;

import me.bendik.simplerangeview.SimpleRangeView;

import properties.ObservableValue;

import reflect.Property;

import runtime.Checks;

public final class RangeProperty extends ObservableValue {

    public final int kind;
    public final SimpleRangeView receiver;

    public RangeProperty(Number initialValue, Number leftInitial, SimpleRangeView simpleRangeView) {
        super(leftInitial);
        kind = 0;
        this.receiver = simpleRangeView;
    }

    @Override
    public final void afterChange(Property property) {
        SimpleRangeView view = receiver;
        int kind = this.kind;
        Checks.checkParameterIsNotNull(property, "property");
        switch (kind) {
            case 0: {
                Property[] properties = SimpleRangeView.N0;
                view.R();
                view.invalidate();
                return;
            }
            default: {
                Property[] properties = SimpleRangeView.N0;
                view.R();
                // requestLayout schedules a new measure and layout pass, rather than only the
                // redraw that invalidate gives.
                view.requestLayout();
                return;
            }
        }
    }

    public RangeProperty(SimpleRangeView simpleRangeView) {
        super(0.0f);
        kind = 1;
        this.receiver = simpleRangeView;
    }
}
