/*
 * Turns a captured bitmap into the final picture: it applies the filter state's bitmap transform,
 * picks a shader filter, runs processBitmap with ratio adjustment off, and then adds face stickers
 * to a non-null result. The view model's filter intensities feed the filter built here and are
 * cleared once processBitmap returns.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import android.graphics.Bitmap
import unnamed.CameraFilterDetail
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import unnamed.CameraViewBinding
import unnamed.FrameSize
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.SurfaceEffects
import unnamed.createFilter
import unnamed.processBitmap
import unnamed.transformed
import unnamed.withFaceStickers

/**
 * Keys that are missing read as 0.0, so an effect with no stored intensity gets zero intensity.
 */
fun getSettingValue(fragment: CameraFragment, content: CameraFilterDetail.Effect2) =
    fragment.viewModel.filterIntensities().getOrDefault(content.baseIntensity, 0.0).toDouble()

suspend fun processPicture(
    bitmap: Bitmap,
    state: CameraFilterState,
    context: Context,
    applyFilter: Boolean,
    binding: CameraViewBinding,
    useBlankCheck: Boolean,
    fragment: CameraFragment
): Bitmap? {
    val paintedBitmap = bitmap.transformed(state.bitmapTransform())
    val shaderFilter = if (applyFilter) {

        // Size of the first frame effect with a usable width and height
        val size = (binding.cameraView.filter as? SurfaceEffects)
            ?.effects
            ?.let {
                it.asSequence()
            }
            ?.filter(PictureItemFilter)
            ?.firstOrNull()
            ?.let { it as FrameSize }
            ?.let { if (it.width > 0 && it.height > 0) it else null }
            ?.let { android.util.Size(it.width, it.height) }

        // The filter is built from the untransformed bitmap, while the transformed one is
        // processed; a frame of 0×720 or no frame effect leaves size null.
        val filter = state.createFilter(
            bitmap = bitmap,
            frameSize = size,
            intensity = { getSettingValue(fragment, it) }
        )

        filter
    } else {
        // Without filtering, a default GPUImageFilter is still passed so the same processing path
        // runs.
        GPUImageFilter()
    }
    val result = paintedBitmap.processBitmap(
        context,
        shaderFilter,
        adjustRatio = false,
        useBlankCheck
    )
    fragment.viewModel.filterIntensities().clear()
    // A null result from processBitmap returns null with no stickers added.
    return result?.withFaceStickers(state, context)

}
