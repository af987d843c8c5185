/*
 * Runs a brush request on the IO dispatcher, then tags each returned item in place and returns
 * that same list rather than a copy.
 */
package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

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
    val response = withContext(Dispatchers.IO) {
        // The result is cast unchecked to a Response of BrushData, and the element type of this
        // generic cast is not checked at runtime.
        RequestExecutionCall(state, dataSource, offset, limit).invoke(this) as Response<List<BrushData>>
    }
    val headers = response.headers()
    // A null body, which Retrofit gives for an unsuccessful response, yields an empty list and
    // skips all header reads.
    val rawItems = response.body() ?: return emptyList<BrushData>()

    // Every item gets the same header values, because they are read from the one response.
    for (item in rawItems) {
        item.state = state
        item.auxText1 = headers["Rz-Rep-Cm00"] ?: ""
        item.auxText2 = headers["Rz-Rep-Mc8"] ?: ""
        item.auxText3 = headers["Rz-Rep-S9g"] ?: ""
        item.auxText4 = headers["Rz-Rep-Abs"] ?: ""
        item.auxText5 = headers["Rz-Rep-8ul"] ?: ""
        item.auxText6 = headers["Rz-Rep-27n"] ?: ""
        item.auxText7 = headers["Rz-Rep-6ib"] ?: ""
        item.auxText8 = headers["Rz-Rep-Cd0"] ?: ""
        item.auxText9 = headers["Rz-Rep-7gd"] ?: ""
        item.auxText10 = headers["Rz-Rep-Ys5"] ?: ""
        item.auxText11 = headers["Rz-Rep-G0w"] ?: ""
    }
    return rawItems
}
