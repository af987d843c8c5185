package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

/**
 * Searches the camera's face stickers on the server by name, a page of [PAGE_SIZE] at a time. The
 * results stay in memory and are marked as coming from search; a page shorter than [PAGE_SIZE]
 * is the last.
 */
class FilterRepositoryImpl(
    private val service: CameraFilterApi,
    private val settings: AppSettings,
    private val dispatcher: CoroutineDispatcher,
) : FilterRepository {

    override fun search(scope: CoroutineScope, content: String): PaginationEntity<CameraFilterEntity> =
        PagerFactory.inMemory(scope, dispatcher, PAGE_SIZE) { searchPage(content, it) }

    private suspend fun searchPage(keyword: String, index: Int): List<CameraFilterEntity> {
        val response = service.searchFaceStickers(keyword, index, PAGE_SIZE)
        if (!response.isSuccessful) throw HttpException(response)
        return response.body().orEmpty().map { data ->
            val source = data.toFilterSource(settings)
            CameraFilterEntity(
                key = CameraFilterEntity.Key(source.effectType.categoryId, source.effectType.type, source.effectType.id),
                name = source.name,
                preview = source.preview,
                url = source.url,
                productInfo = source.productInfo,
                isFromSearch = true,
                color = source.color,
                isFavorite = source.isFavorite,
            )
        }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
