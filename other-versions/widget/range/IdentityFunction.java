/*
 * One-argument function that returns its argument unchanged; INSTANCE is the shared instance.
 */
package widget.range;

import functions.UnaryFunction;

import runtime.FunctionBase;

public final class IdentityFunction extends FunctionBase implements UnaryFunction {

    public static final IdentityFunction INSTANCE = new IdentityFunction(1);

    public IdentityFunction(int number) {
        super(number);
    }

    @Override
    public final Object invoke(Object it) {
        return it;
    }
}
