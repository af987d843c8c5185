package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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

    override fun search(scope: CoroutineScope, content: String): PaginationEntity<CameraFilterEntity> {
        val items = MutableStateFlow<List<CameraFilterEntity>>(emptyList())
        val state = MutableStateFlow<PaginationEntity.LoadState>(PaginationEntity.LoadState.Idle)
        var page = 0
        var hasMore = true
        var running: Job? = null

        fun fetch() {
            if (running?.isActive == true || !hasMore) return
            running = scope.launch {
                val initial = page == 0
                state.value = if (initial) PaginationEntity.LoadState.InitialLoading else PaginationEntity.LoadState.AppendLoading
                try {
                    val found = withContext(dispatcher) { searchPage(content, page + 1) }
                    page++
                    hasMore = found.size >= PAGE_SIZE
                    items.value = items.value + found
                    state.value = if (hasMore) PaginationEntity.LoadState.Idle else PaginationEntity.LoadState.End(items.value.isNotEmpty())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    state.value = if (initial) PaginationEntity.LoadState.InitialError(e) else PaginationEntity.LoadState.AppendError(e)
                }
            }
        }

        fetch()
        return PaginationEntity(items, state, { fetch() })
    }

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
