/*
 * Loads one bitmap at the given size and places it as a new layer at position in a copy of layers.
 * It then publishes that list and redraws the collage.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.flow.update
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageLayer

suspend fun CollageViewModel.loadBitmapAndAdd(
    layers: List<CollageLayer>,
    position: Int,
    source: Uri,
    size: Size
) {
    val output = layers.toMutableList()
    // Any failure, including a position outside layers, is swallowed, so state stays unchanged and
    // no redraw happens.
    try {
        val bitmap = app.loadBitmap(source, size)
        output[position] = CollageLayer(
            source = source,
            bitmap = bitmap
        )
        state.update {
            it.copy(
                layers = output
            )
        }
        refreshCollage()
    } catch (ex: Throwable) {
        // ignore
    }
}
