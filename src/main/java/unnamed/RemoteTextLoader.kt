/*
 * Runs a suspendable step that fails on a null filename, calls the executor, then processes the
 * filename, wrapping any Exception in Result.Failure.
 */
package unnamed

class RemoteTextLoader(
    p: p63,
    private val source: UriProcessor,
    private val executor: Source2,
) : SuspendableAction<String?, Unit>(p) {

    override suspend fun process(p: String?) = loadText(p)

    suspend fun loadText(filename: String?) = try {
        requireNotNull(filename)
        executor.execute()
        source.process(filename)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
