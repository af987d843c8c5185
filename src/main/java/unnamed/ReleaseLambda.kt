package unnamed

/** Suspend lambda: calls the service's getHalfWindowPromotions. */
internal class ReleaseLambda(
    private val repo: CameraFilterRepository,
) {
    /**
     * No result is kept between calls; every invoke repeats the request.
     */
    suspend operator fun invoke() = repo.getService().getHalfWindowPromotions()
}
