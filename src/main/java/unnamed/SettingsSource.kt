package unnamed

/**
 * The server's launch page, whose image the main screen preloads for the next start.
 */
interface SettingsSource {
    suspend fun process(): LoadResult<LaunchPageInfo>
}

/**
 * The launch page as [AdRepository] loads it; a page that cannot be loaded is a failure.
 */
class LaunchPageSource(private val repository: AdRepository) : SettingsSource {
    override suspend fun process(): LoadResult<LaunchPageInfo> =
        repository.await()?.let { LoadResult.Success(it) }
            ?: LoadResult.Failure(IllegalStateException("No launch page"))
}
