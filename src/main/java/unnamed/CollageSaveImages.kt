/*
 * Renders each source image through the filter group at the collage ratio and writes the result as
 * a JPEG file, with one coroutine per Uri on the view model's default dispatcher. Each file Uri
 * goes into output at its Uri's index. The function returns as soon as the coroutines are
 * launched, so output can be read only after the receiving scope has finished.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import android.net.Uri
import android.util.Size
import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.solvavan.riza.presentation.background.CollageViewModel.Screen
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageLayer

fun CoroutineScope.saveImages(
    collage: CollageViewModel,
    uris: List<Uri>,
    filterGroup: GPUImageFilterGroup,
    menuState: Screen,
    layers: List<CollageLayer>,
    output: MutableList<Uri?>
) {
    uris.forEachIndexed { i, uri ->
        launch(collage.dispatchers.default) {
            val file = FileUtils2.createFile(collage.app)
            val bitmap = collage.app.loadBitmap(uri)
            val renderer = CollageShaders.createRenderer(
                filterGroup = filterGroup,
                collageRatio = menuState.ratio,
                collageLayerSize = layers[i].bitmap.let { Size(it.width, it.height) }
            )
            val result = bitmap.processBitmap(
                context = collage.app,
                renderer = renderer
            )
            file.outputStream().use {
                result.compress(Bitmap.CompressFormat.JPEG, 95, it)
            }
            // Slot i is filled only when this coroutine completes; until then it keeps whatever
            // the caller put there.
            output[i] = file.toUri()
        }
    }
}
