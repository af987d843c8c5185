/*
 * Base task with a name, a background flag and at most one attached TaskQueue; subclasses supply
 * computeDelay.
 */
package unnamed

abstract class Task2(
    val name: String,
    val background: Boolean = true
) {

    var queue: TaskQueue? = null
    var time = -1L

    /**
     * Reattaching to the same queue is ignored.
     */
    fun attachQueue(queue: TaskQueue) {
        if (this.queue === queue) {
            return
        } else if (this.queue == null) {
            this.queue = queue
        } else {
            CoroutineErrors.fail("task is in multiple queues")
        }
    }

    abstract fun computeDelay(): Long

    override fun toString() = name
}
