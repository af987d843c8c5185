/*
 * Waits for the dispatcher via awaitReady, runs the worker, then calls cancelNewUserRequest on
 * success or enqueueNewUserRequest on failure, unless params set scheduleIfFailed to false.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class WorkerRunner(
    job: CoroutineContext,
    private val worker: UriProcessor,
    private val dispatcher: Source2
) : SuspendableAction(job) {

    /**
     * A non-null input that is not Params throws ClassCastException, while null is accepted.
     */
    override suspend fun process(input: Any?): Any? = runWork(input as Params?)

    suspend fun runWork(params: Params? = null): Result2<Unit> {
        awaitReady(dispatcher)
        val result = worker.execute()
        return when (result) {
            is Result2.Success -> result.also { worker.cancelNewUserRequest() }
            // Without params a failure is always scheduled again
            is Result2.Failure -> if (params != null && !params.scheduleIfFailed) result else result.also { worker.enqueueNewUserRequest() }
        }
    }

    data class Params(val scheduleIfFailed: Boolean)
}
