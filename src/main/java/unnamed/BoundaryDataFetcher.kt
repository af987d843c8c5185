package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads boundary detection brush items, converts each one to [BrushData] and stamps it with
 * [state] and the Rz-Rep-* response headers; a missing header becomes an empty string.
 */
internal suspend fun boundaryDataFetcher(
    dataSource: BrushLocalDataSource,
    offset: Int,
    limit: Int,
    state: Int
): List<BrushData> {
    // The request runs on the IO dispatcher, off the caller's dispatcher.
    val response = withContext(Dispatchers.IO) {
        boundaryFetchStep(dataSource, offset, limit)
    }
    val headers = response.headers()

    // A null body gives an empty list.
    val rawItems = response.body() ?: return emptyList()
    // Builds a new list; the source items are not changed.
    return rawItems.map { item ->
        item.toBrushData().apply {
            // Written as this.state because a bare state would mean the parameter, not the
            // property.
            this.state = state
            auxText1 = headers["Rz-Rep-Cm00"] ?: ""
            auxText2 = headers["Rz-Rep-Mc8"] ?: ""
            auxText3 = headers["Rz-Rep-S9g"] ?: ""
            auxText4 = headers["Rz-Rep-Abs"] ?: ""
            auxText5 = headers["Rz-Rep-8ul"] ?: ""
            auxText6 = headers["Rz-Rep-27n"] ?: ""
            auxText7 = headers["Rz-Rep-6ib"] ?: ""
            auxText8 = headers["Rz-Rep-Cd0"] ?: ""
            auxText9 = headers["Rz-Rep-7gd"] ?: ""
            auxText10 = headers["Rz-Rep-Ys5"] ?: ""
            auxText11 = headers["Rz-Rep-G0w"] ?: ""
        }
    }
}
