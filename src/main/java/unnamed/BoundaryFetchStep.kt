/*
 * Delegates one paged boundary-detection request to the data source's brush service and returns
 * the raw Retrofit response.
 */
package unnamed

import com.solvavan.riza.data.data.BrushBoundaryDetectionData
import retrofit2.Response

internal suspend fun boundaryFetchStep(
    dataSource: BrushLocalDataSource,
    offset: Int,
    limit: Int
): Response<List<BrushBoundaryDetectionData>> = dataSource.brushService.fetchBoundaryDetectionBrushes(offset, limit)
