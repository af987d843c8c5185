/*
 * Suspending helpers: runSequentially awaits each WaitableJob one at a time in iteration order,
 * and awaitAll collects SuspendingValueJob results through JobArrayAwaiter, returning at once on
 * empty input.
 */
package unnamed

object CollectionSuspendUtils {
    
    suspend fun runSequentially(jobs: Collection<WaitableJob>) {
        jobs.forEach { job ->
            job.awaitCompletion()
        }
    }
    
    suspend fun awaitAll(jobs: Collection<SuspendingValueJob>): List<Any> {
        if (jobs.isEmpty()) {
            return emptyList()
        }
        
        val awaitArray = JobArrayAwaiter(jobs.toTypedArray())
        return awaitArray.await()
    }
}
