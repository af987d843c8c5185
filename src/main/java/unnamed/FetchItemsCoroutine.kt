/*
 * When invoked, fetches one page of items for a face sticker category through the repository's
 * service.
 */
package unnamed

class FetchItemsCoroutine(val repository: CameraFilterRepository, val categoryId: Long, val page: Int, val pageSize: Int) {
    suspend operator fun invoke() =
        repository.getService().getFaceStickerCategoryItems(
            categoryId,
            page,
            pageSize
        )
}
