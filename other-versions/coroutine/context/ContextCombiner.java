/*
 * Two-argument fold step whose behaviour is picked by kind. Kind 0 joins elements into a
 * comma-separated string. Any other kind adds one element to an accumulated context.
 * CONTEXT_COMBINER is the step that AbstractContextElement.plus passes to fold.
 */
package coroutine.context;

import functions.BinaryFunction;

import runtime.Checks;
import runtime.FunctionBase;

public final class ContextCombiner extends FunctionBase implements BinaryFunction {

    public static final ContextCombiner STRING_COMBINER = new ContextCombiner(2, 0);
    public static final ContextCombiner CONTEXT_COMBINER = new ContextCombiner(2, 1);

    public final int kind;

    public ContextCombiner(int number, int kind) {
        super(number);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                String acc = (String) o1;
                Element2 element = (Element2) o2;
                Checks.checkNotNullParameter(acc, "acc");
                Checks.checkNotNullParameter(element, "element");
                // An empty accumulator takes the element's text alone, so folding elements A and
                // then B gives "A, B" with no leading separator.
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            default: {
                CoroutineContext context = (CoroutineContext) o1;
                Element2 element = (Element2) o2;
                CoroutineContext result = element;
                Checks.checkNotNullParameter(context, "acc");
                Checks.checkNotNullParameter(result, "element");
                // Any existing element with the same key is removed first, so the new element
                // replaces it; if nothing else remains, the element alone is the result.
                CoroutineContext minusKey = context.minusKey(element.getKey());
                EmptyContext NOP = EmptyContext.INSTANCE;
                if (minusKey != NOP) {
                    InterceptorKey CONTINUATION_INTERCEPTOR = InterceptorKey.INSTANCE;
                    // A present interceptor is moved to the outer end, so combining [X,
                    // interceptor] with Y gives ((X, Y), interceptor), and combining [interceptor]
                    // with Y gives (Y, interceptor).
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(CONTINUATION_INTERCEPTOR);
                    if (interceptor == null) {
                        result = new CombinedContext(minusKey, element);
                    } else {
                        CoroutineContext minusKey2 = minusKey.minusKey(CONTINUATION_INTERCEPTOR);
                        if (minusKey2 == NOP) {
                            result = new CombinedContext(result, interceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(minusKey2, element), interceptor);
                        }
                    }
                }
                return result;
            }
        }
    }
}
