/*
 * Loads one bitmap per Uri concurrently, keeps the results in Uri order, then publishes them as
 * the collage layers and redraws once.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageLayer

suspend fun CollageViewModel.loadBitmaps(
    uris: List<Uri>,
    size: Size
) {
    // Slot i is reserved for uris[i], so the layer order matches the input order whatever order
    // the loads finish in.
    val output = MutableList<CollageLayer?>(uris.size) { null }
    // coroutineScope returns only after every launched load finishes, so every slot is filled
    // before requireNoNulls runs.
    coroutineScope {
        uris.forEachIndexed { i, uri ->
            launch {
                val bitmap = try {
                    app.loadBitmap(uri, size)
                } catch (ex: Exception) {
                    CrashReporter.e(ex)
                    Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }
                output[i] = CollageLayer(
                    source = uri,
                    bitmap = bitmap
                )
            }
        }
    }
    state.update {
        it.copy(
            layers = output.requireNoNulls()
        )
    }
    refreshCollage()
}
