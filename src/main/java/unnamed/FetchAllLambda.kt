package unnamed

/** Suspend lambda: calls the service's getSkinColorMaterials. */
internal class FetchAllLambda(private val repo: CameraFilterRepository) {
    /**
     * The service is looked up on each invoke; every call is a fresh request with no cached
     * result.
     */
    suspend operator fun invoke() = repo.getService().getSkinColorMaterials()
}
