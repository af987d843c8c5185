/*
 * Delegates one paged mosaic request to the brush service and returns its raw Retrofit response.
 */
package unnamed

import com.solvavan.riza.data.data.BrushMosaicData
import retrofit2.Response

internal suspend fun mosaicFetchStep(
    dataSource: BrushLocalDataSource,
    offset: Int,
    limit: Int
): Response<List<BrushMosaicData>> = dataSource.brushService.fetchMosaicBrushes(offset, limit)
