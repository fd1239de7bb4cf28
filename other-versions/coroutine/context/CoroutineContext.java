/*
 * Keyed collection of context elements that supports lookup, folding, removal by key and merging
 * with another context.
 */
package coroutine.context;

import functions.BinaryFunction;

public interface CoroutineContext {

    Element2 get(Key key);

    Object fold(Object initial, BinaryFunction operation);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext context);
}
