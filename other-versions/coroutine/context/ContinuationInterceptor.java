/*
 * Marker type for the element stored under InterceptorKey; it adds no members.
 */
package coroutine.context;

public interface ContinuationInterceptor extends Element2 {

}
