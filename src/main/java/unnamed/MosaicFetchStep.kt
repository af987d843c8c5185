package unnamed

import com.solvavan.riza.data.data.BrushMosaicData

/**
 * Returns the raw response. The caller handles a null body and the headers.
 */
internal suspend fun mosaicFetchStep(
    dataSource: BrushLocalDataSource,
    offset: Int,
    limit: Int
): ApiResponse<List<BrushMosaicData>> = dataSource.api.fetchMosaicBrushes(offset, limit)
