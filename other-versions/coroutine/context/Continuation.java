/*
 * Callback that is resumed with a result value and exposes the context it runs in.
 */
package coroutine.context;

public interface Continuation {

        void resumeWith(Object value);

        CoroutineContext getContext();
    }
