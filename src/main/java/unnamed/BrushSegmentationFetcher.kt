/*
 * Fetches the segmentation boundary list, converts each item to BrushData, stamps it with the
 * given state and copies eleven response headers into its aux text fields.
 */
package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BrushSegmentationFetcher(
    private val self: BrushLocalDataSource,
    private val localVersion: Int,
    private val capability: Int,
    private val state: Int
) : suspend () -> List<BrushData> {
    override suspend operator fun invoke(): List<BrushData> {
        // Only the network call runs on the IO dispatcher; the conversion below runs back in the
        // caller's context.
        val response = withContext(Dispatchers.IO) {
            self.brushService.getSegmentationBoundaryDetection(
                local = localVersion,
                capability = capability
            )
        }

        // Headers are read once, so every item from one response gets the same aux texts.
        val headers = response.headers()
        // A null body yields an empty list.
        return response.body()?.map { brushInfo ->
            brushInfo.toBrushData().apply {
                // The qualified receiver is needed because inside apply a plain state would mean
                // the BrushData property.
                this.state = this@BrushSegmentationFetcher.state

                // A missing header becomes an empty string.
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
        } ?: emptyList()
    }
}
