package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * A pool of resources that can be safely accessed and managed among multiple coroutines.
 *
 * This pool manages a list of resources of type [T]. Coroutines can obtain and use these
 * resources through the [withResource] function. The pool ensures that a limited number of
 * resources are used at any given time, while allowing reuse of the resources once they are
 * no longer needed.
 */
public class ResourcePool<T> internal constructor(resourcesList: List<T>) {

    private val resources: ArrayDeque<T> = ArrayDeque(resourcesList)
    /**
     * There is one permit per initial resource, so a permit holder finds the deque non-empty while
     * every resource is still in the pool.
     */
    private val usageLimiter: Semaphore = Semaphore(resources.size)
    private val structuralMutex: Mutex = Mutex()

    /**
     * Executes the given [block] after taking an available resource from the pool.
     * The resource is made available again when the block completes or throws an exception.
     * @param block The block of code to execute with the taken resource.
     * @return The result of the block execution.
     */
    public suspend fun <R> withResource(block: suspend (T) -> R): R =
        usageLimiter.withPermit {
            // Several permit holders can run at once, so changes to the deque are serialized.
            val resource = structuralMutex.withLock { resources.removeFirst() }
            try {
                block(resource)
            } finally {
                // The resource returns to the back of the deque whether the block returns or
                // throws.
                structuralMutex.withLock { resources.addLast(resource) }
            }
        }

    /**
     * Clear all resources from the pool. Does not cancel resources themselves.
     */
    public suspend fun clear() {
        // Permits are not reduced here, so later callers can find the deque empty.
        structuralMutex.withLock { resources.clear() }
    }
}
