package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterData
import com.solvavan.riza.data.data.CameraTimestampTextData

/** The camera repository's flows name the filter models they map to as these (FilterDataFlow, FaceFilterFlow2). */
typealias FilterModel = FilterSource

typealias FaceFilterModel = FilterSource

/** A watermark's style as the stored rows' mapper names it (ImageDataCollector). */
typealias TimestampModel = TimestampOptions

/** The content server's camera endpoints, as the repository's fetch pieces read them (TimedFetchAction, FilterFetchAction). */
val CameraFilterRepository.service: CameraFilterApi get() = getService()

/** The settings the repository's mappers read (FilterDataMapper, FaceFilterDataMapper). */
val CameraFilterRepository.settings: AppSettings get() = getSettings()

/** A timestamp's row as its style (TimestampMapCollector). */
fun CameraTimestampTextData.toSpecialFilter(settings: AppSettings): CameraFilterRepository.Timestamp = toTimestampModel(settings)

/** A face sticker's row as the face panel's model. */
fun CameraFaceFilterData.toFaceFilterModel(settings: AppSettings): FaceFilterModel = toFilterSource(settings)

/** A face sticker's row as the camera's filter entity (FaceFilterMapCollector, FaceListMapCollector). */
fun CameraFaceFilterData.toFaceFilterEntity(settings: AppSettings): CameraFilterEntity = toFilterSource(settings).let {
    CameraFilterEntity(
        CameraFilterEntity.Key(it.effectType.categoryId, it.effectType.type, it.effectType.id),
        it.name, it.preview, it.url, it.productInfo,
        richText = it.richText, color = it.color, isFavorite = it.isFavorite
    )
}
