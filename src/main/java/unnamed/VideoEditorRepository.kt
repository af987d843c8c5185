package unnamed

import android.content.Context
import com.solvavan.riza.data.data.VideoEditorFilterCategoryData
import com.solvavan.riza.data.data.VideoEditorFilterData
import com.solvavan.riza.data.data.VideoEditorFrameCategoryData
import com.solvavan.riza.data.data.VideoEditorFrameData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoEditorRepository(
    private val context: Context,
    private val dao: VideoEditorDao,
    private val settings: VideoEditorSettings,
    private val downloader: ResourceDownloader,
    private val api: VideoEditorApi,
) {
    fun getFilterCategories(): Flow<List<Any>> =
        FilterCategoryFlow(dao.observeFilterCategories())

    fun getFilterList(id: Long): Flow<List<Any>> =
        FilterFlow(dao.observeFilters(id.toString()))

    suspend fun fetchFilterList(type: Int, page: Int, size: Int) = withRemoteApiOf {
        when (type) {
            // Only type 1 uses the non-default endpoint. Any other value, including unknown ones,
            // falls back to the default list.
            1 -> api.getFilterList(page, size)
            else -> api.getFilterListDefault(page, size)
        }
    }

    suspend fun loadEffectData(
        effectType: Effect.EffectType, effectId: String,
    ): Result2 = coroutineScope {
        var url: String? = null
        var path: EffectFile? = null
        try {
            // Type 1 effects are stored as filters, type 2 as face effects
            when (effectType.type) {
                1 -> {
                    val data = dao.getFilter(effectId)
                    url = data?.url
                    path = data?.file
                }

                2 -> {
                    dao.getFaceEffect(effectId).let {
                        url = it?.url
                        path = it?.file
                    }
                }
            }
            // Decoding runs only when the URL is non-blank and a file is recorded. A missing row,
            // or an effect type other than 1 or 2, leaves both null, so an empty string is passed
            // on instead.
            val case = if (!url.isNullOrBlank() && path != null) {
                ZipFileCache.instance.decodeWith(url, path)
            } else
                ""
            Result2.Success(
                CameraFilterRepository.loadEffectData(
                    context,
                    downloader,
                    effectType,
                    effectId,
                    case
                )
            )
        } catch (e: Throwable) {
            // ensureActive() rethrows if this coroutine was cancelled, so cancellation propagates
            // instead of being returned as a Failure. Every other Throwable becomes a Failure.
            ensureActive()
            Result2.Failure(e)
        }
    }

    /**
     * Maps each list emitted by the DAO flow into models as it is collected, so every database
     * change produces a freshly mapped list. settings is passed on every emission.
     */
    internal inner class FilterFlow(private val upstream: Flow<List<VideoEditorFilterData>>) :
        Flow<List<Any>> {
        override suspend fun collect(collector: FlowCollector<List<Any>>) {
            upstream.collect(FilterMapper(collector))
        }

        inner class FilterMapper(private val collector: FlowCollector<List<Any>>) :
            FlowCollector<List<VideoEditorFilterData>> {
            override suspend fun emit(value: List<VideoEditorFilterData>) {
                collector.emit(value.map { it.toModel(settings) })
            }
        }
    }

    inner class FilterCategoryFlow(private val upstream: Flow<List<VideoEditorFilterCategoryData>>) :
        Flow<List<Any>> {
        override suspend fun collect(collector: FlowCollector<List<Any>>) {
            upstream.collect(FilterCategoryMapper(collector))
        }

        inner class FilterCategoryMapper(private val collector: FlowCollector<List<Any>>) :
            FlowCollector<List<VideoEditorFilterCategoryData>> {
            override suspend fun emit(value: List<VideoEditorFilterCategoryData>) {
                collector.emit(value.map {
                    it.toModel(
                    )
                })
            }
        }
    }

    fun getFrameCategory(): Flow<List<Any>> =
        FrameCategoryFlow(dao.observeFrameCategories())

    inner class FrameCategoryFlow(private val upstream: Flow<List<VideoEditorFrameCategoryData>>) :
        Flow<List<Any>> {
        override suspend fun collect(collector: FlowCollector<List<Any>>) {
            upstream.collect(FrameCategoryMapper(collector))
        }

        inner class FrameCategoryMapper(private val collector: FlowCollector<List<Any>>) :
            FlowCollector<List<VideoEditorFrameCategoryData>> {
            override suspend fun emit(value: List<VideoEditorFrameCategoryData>) {
                collector.emit(value.map { it.toModel() })
            }
        }
    }

    internal inner class FrameMapper(private val collector: FlowCollector<List<Any>>) :
        FlowCollector<List<VideoEditorFrameData>> {
        override suspend fun emit(value: List<VideoEditorFrameData>) {
            collector.emit(value.map { it.toModel(settings) })
        }
    }

    internal inner class FrameFlow(private val upstream: Flow<List<VideoEditorFrameData>>) :
        Flow<List<Any>> {
        override suspend fun collect(collector: FlowCollector<List<Any>>) {
            upstream.collect(FrameMapper(collector))
        }
    }

    fun getFrameList(tjaid: Long): Flow<List<Any>> =
        FrameFlow(dao.observeFrames(tjaid.toString()))

    suspend fun fetchFrameList(serverType: Int, tjaid: Long, pageNum: Int, pageSize: Int) =
        withRemoteApiOf {
            when (serverType) {
                // Only serverType 1 uses the non-default endpoint. Every other value takes the
                // default one.
                1 -> api.getFrameList(tjaid, pageNum, pageSize)
                else -> api.getFrameListDefault(tjaid, pageNum, pageSize)
            }
        }

    suspend fun fetchCount(id: Int, size: Int) = withRemoteApiOf { api.getCount(id, size) }
}
