package unnamed

import kotlin.coroutines.CoroutineContext

class WorkerRunner(
    job: CoroutineContext,
    private val worker: UriProcessor,
    private val dispatcher: Source2
) : SuspendableAction<WorkerRunner.Params?, Result2>(job) {

    override suspend fun process(input: Params?): Result2 = runWork(input)

    suspend fun runWork(params: Params?): Result2 {
        // The worker executes only after awaitReady on the dispatcher returns.
        awaitReady(dispatcher)
        val result = worker.execute()
        return when (result) {
            is Result2.Success -> result.also { worker.onSucceeded() }
            // Without params a failure is always scheduled again
            is Result2.Failure -> if (params != null && !params.scheduleIfFailed) result else result.also { worker.scheduleRetry() }
        }
    }

    /**
     * When scheduleIfFailed is false, a failure is returned without calling scheduleRetry.
     */
    data class Params(val scheduleIfFailed: Boolean)
}
