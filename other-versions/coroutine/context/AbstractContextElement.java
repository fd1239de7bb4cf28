/*
 * Base for a context element that is also a one-entry context. get returns the element itself only
 * when the key equals its own, and fold applies the operation once, to this element. minusKey
 * delegates to ContextUtils.removeKey. plus folds the other context into this one with
 * CONTEXT_COMBINER, and returns this unchanged when the other is the EmptyContext singleton.
 */
package coroutine.context;

import contextutil.ContextUtils;

import functions.BinaryFunction;

import runtime.Checks;

public abstract class AbstractContextElement implements Element2 {

    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Element2 get(Key key) {
        Checks.checkNotNullParameter(key, "key");
        if (Checks.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ContextUtils.removeKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNullParameter(context, "context");
        if (context == EmptyContext.INSTANCE)
            return this;
        return (CoroutineContext) context.fold(this, ContextCombiner.CONTEXT_COMBINER);
    }
}
