/*
 * Builds a processed bitmap from a chosen one. It applies the pipeline's transform, picks a
 * filter, runs processBitmap, and then empties the filter view model's intensity map. The
 * intensity map also scores Pag content while the filter is created.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline
import unnamed.CameraViewBinding
import unnamed.FrameSize
import unnamed.CameraFilterDetail.Content.Pag as PagContent
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.SurfaceEffects
import unnamed.applyTransform
import unnamed.createFilter
import unnamed.processBitmap
import unnamed.transform

internal class ProcessPhotoCoroutine(
	private val context: Context,
	private val useFilter: Boolean,
	private val fragment: CameraIFragment,
	private val cameraViewBinding: CameraViewBinding,
	private val autoApply: Boolean,
) {
	suspend fun createWith(
		selectedBitmap: Bitmap,
		config: FilterPipeline
	): Bitmap? {
		val bitmap = selectedBitmap.applyTransform(config.transform())

		val filter = if (useFilter) {
			val screen = fragment.vm().screenState.value
			// The frame size comes from the first FrameSize effect of the camera view's filter, if
			// that filter is SurfaceEffects. It is null when there is no such effect or when
			// either side is not positive; for example, 0x720 gives null.
			config.createFilter(
				screen = screen,
				bitmap = selectedBitmap,
				videoFrameSize = (cameraViewBinding.cameraView.getFilter() as? SurfaceEffects)
					?.effects
					?.asSequence()
					?.filterIsInstance<FrameSize>()
					?.firstOrNull()
					?.takeIf { it.width > 0 && it.height > 0 }
					?.let { Size(it.width, it.height) },
				bitmapPrePagPreviewSelector = { scoreOf(it) }
			)
		} else {
			// GPUImage's base filter passes pixels through unchanged, so only the transform and
			// the flip take effect.
			GPUImageFilter()
		}

		// Horizontal flip is always off, and vertical flip follows autoApply.
		val obj = processBitmap(
			bitmap, context,
			filter = filter,
			flipHorizontal = false,
			flipVertical = autoApply
		)

		// The map is cleared only after processBitmap returns, so scoreOf lookups before then can
		// still read stored intensities. Afterwards, every lookup yields 0.0.
		fragment.filterViewModel().filterIntensities().clear()

		return obj
	}

	/**
	 * Content with no stored intensity scores 0.0 instead of failing.
	 */
	private fun scoreOf(detail: PagContent) =
		fragment
			.filterViewModel()
			.filterIntensities()
			.getOrDefault(detail, 0.0)
}
