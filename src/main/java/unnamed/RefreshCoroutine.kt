/*
 * When invoked, fetches the fill light colors through the repository's service.
 */
package unnamed

class RefreshCoroutine(val repository: CameraFilterRepository) {
    suspend operator fun invoke() =
        repository.getService().getFillLightColors()
}
