/*
 * Context with no elements, shared as a singleton that the combining code compares by identity.
 * Lookups return null, fold returns the initial value untouched, and minusKey returns this. plus
 * returns the other context, so this is the neutral value when merging.
 */
package coroutine.context;

import java.io.Serializable;

import functions.BinaryFunction;

import runtime.Checks;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Element2 get(Key key) {
        Checks.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Checks.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
