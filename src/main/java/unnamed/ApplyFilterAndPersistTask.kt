/*
 * Does the same steps as ApplyFilterAndPersistJob. It picks the source bitmap, filters it with the
 * preset through the view model, then persists the filtered bitmap with the given function and
 * pipeline.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import android.graphics.Bitmap
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline.CameraGridsState.FilterPreset

/**
 * Apply a filter preset to a bitmap, optionally copying it first, and persist the result.
 */
class ApplyFilterAndPersistTask(
    private val viewModel: CameraViewModel,
    private val copyBitmap: Boolean,
    private val bitmap: Bitmap,
    private val preset: FilterPreset,
    private val persistFunction: Function3<*, *, *, *>,
    private val pipeline: FilterPipeline
) {
    suspend fun run(): Any? {
        // With copyBitmap false, the caller's bitmap object itself is filtered.
        val prepared = if (copyBitmap) BitmapUtils.copy(bitmap) else bitmap
        val filtered = CameraViewModel.applyFilter(viewModel, prepared, preset)
        // Filtering must finish before persist runs, since persist receives its output.
        return CameraViewModel.persist(filtered, persistFunction, pipeline)
    }
}
