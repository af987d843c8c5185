/*
 * Runs one filter-and-save step as a suspending call. The chosen source bitmap and preset go to
 * the view model's filter, then the filtered result, persist function and pipeline go to its
 * persist step, whose result is returned.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import android.graphics.Bitmap
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline.CameraGridsState.FilterPreset

/**
 * Apply a filter preset to a bitmap, optionally copying it first, and persist the result.
 */
class ApplyFilterAndPersistJob(
    private val viewModel: CameraViewModel,
    private val copyBitmap: Boolean,
    private val bitmap: Bitmap,
    private val preset: FilterPreset,
    private val persistFunction: Function3<*, *, *, *>,
    private val pipeline: FilterPipeline
) {
    suspend fun run(): Any? {
        // With copyBitmap false, the given bitmap object goes to applyFilter as is.
        val source = if (copyBitmap) BitmapUtils.copy(bitmap) else bitmap
        val filtered = CameraViewModel.applyFilter(viewModel, source, preset)
        // The result is returned untyped because persist's return type is not narrowed here.
        return CameraViewModel.persist(filtered, persistFunction, pipeline)
    }
}
