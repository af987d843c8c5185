/*
 * A Job that also exposes a current value and a suspending awaitValue taking a Continuation.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;

public interface SuspendingValueJob extends Job {
    Object getCurrentValue();
    Object awaitValue(Continuation cont);
}
