package unnamed

internal class FrameFetchByNameContinuation(
    private val repository: BackgroundFrameRepository,
    private val `$name`: String,
    private val `$pageSize`: Int,
    private val `$page`: Int
) : suspend () -> retrofit2.Call<List<com.solvavan.riza.data.data.BackgroundFrameData>> {
    override suspend fun invoke(): retrofit2.Call<List<com.solvavan.riza.data.data.BackgroundFrameData>> {
        // Name, page and page size, in the order the search takes them.
        return this.repository.api
            .searchFrames(this.`$name`, this.`$page`, this.`$pageSize`)
    }
}
