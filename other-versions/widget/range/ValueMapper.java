/*
 * Function that truncates a number with intValue and returns the view's c(int) result for it. Both
 * kinds run the same code, so kind does not change the result; for example, 3.7 becomes 3 before
 * the call.
 */
package widget.range;

import me.bendik.simplerangeview.SimpleRangeView;

import functions.UnaryFunction;

import reflect.Property;

import runtime.FunctionBase;

public final class ValueMapper extends FunctionBase implements UnaryFunction {

    public final int kind;
    public final SimpleRangeView receiver;

    public ValueMapper(SimpleRangeView simpleRangeView, int kind) {
        super(1);
        this.kind = kind;
        this.receiver = simpleRangeView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                int progress = ((Number) obj).intValue();
                Property[] properties = SimpleRangeView.N0;
                return receiver.c(progress);
            }
            default: {
                int progress = ((Number) obj).intValue();
                Property[] properties = SimpleRangeView.N0;
                return receiver.c(progress);
            }
        }
    }
}
