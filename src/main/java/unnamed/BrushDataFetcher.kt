package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads brush items and stamps each one with [state] and the Rz-Rep-* response headers
 * (Cm00/Mc8/S9g/Abs/8ul/27n/6ib/Cd0/7gd/Ys5/G0w); a missing header becomes an empty string.
 */
internal suspend fun brushDataFetcher(
    state: Int,
    dataSource: BrushLocalDataSource,
    offset: Int,
    limit: Int
): List<BrushData> {
    // The request runs on the IO dispatcher, so the calling coroutine's dispatcher is never
    // blocked by it.
    val response = withContext(Dispatchers.IO) {
        requestExecutionCall(state, dataSource, offset, limit)
    }
    val headers = response.headers
    // A null body returns an empty list, so the headers are never applied.
    val rawItems = response.body ?: return emptyList<BrushData>()

    // Items are changed in place and the same list is returned. Every item gets the same header
    // values.
    for (item in rawItems) {
        item.state = state
        item.extraText1 = headers["Rz-Rep-Cm00"] ?: ""
        item.extraText2 = headers["Rz-Rep-Mc8"] ?: ""
        item.extraText3 = headers["Rz-Rep-S9g"] ?: ""
        item.extraText4 = headers["Rz-Rep-Abs"] ?: ""
        item.extraText5 = headers["Rz-Rep-8ul"] ?: ""
        item.extraText6 = headers["Rz-Rep-27n"] ?: ""
        item.extraText7 = headers["Rz-Rep-6ib"] ?: ""
        item.extraText8 = headers["Rz-Rep-Cd0"] ?: ""
        item.extraText9 = headers["Rz-Rep-7gd"] ?: ""
        item.extraText10 = headers["Rz-Rep-Ys5"] ?: ""
        item.extraText11 = headers["Rz-Rep-G0w"] ?: ""
    }
    return rawItems
}
