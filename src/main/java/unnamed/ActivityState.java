/*
 * Exposes a coroutine scope together with a flag that says whether it is active.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public interface ActivityState {

    CoroutineScope getScope();

    boolean isActive();
}
