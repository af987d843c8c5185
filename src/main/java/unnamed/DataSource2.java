/*
 * Data access contract that mixes Flow-based observers with suspending calls; each Continuation
 * parameter marks a Kotlin suspend function. saveRecord takes two strings and a long, and
 * saveBatch stores an EnhancementWork.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface DataSource2 {
    Flow observeAll();
    Object fetchAll(final Continuation object);
    Object fetchById(final String object, final Continuation continuation);
    Flow observeById(final String object);
    Flow observeByKey(final String object);
    Object saveRecord(final String object, final String s, final long l, final Continuation continuation);
    Object saveBatch(final EnhancementWork enhancementWork, final Continuation continuation);
}
