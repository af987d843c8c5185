package unnamed

class FrameFetchByNameContinuation(
    private val repository: BackgroundFrameRepository,
    private val `$name`: String,
    private val `$pageSize`: Int,
    private val `$page`: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Name, page size and page are passed in that order on every call.
        return this.repository.getApi()
            .fetchFrameByName(this.`$name`, this.`$pageSize`, this.`$page`)
    }
}
