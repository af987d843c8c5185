package unnamed

/** Suspend lambda: calls the service's getSpecialFilters. */
internal class CountLambda(
    private val repo: CameraFilterRepository,
) {
    /**
     * Each invoke fetches the service anew and repeats the request.
     */
    suspend operator fun invoke() = repo.getService().getSpecialFilters()
}
