/*
 * Single-method interface taking a string named function and a Continuation, and returning an
 * Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResultProvider {
    Object provide(String function, Continuation continuation);
}
