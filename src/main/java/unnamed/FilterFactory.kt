package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import androidx.compose.ui.util.lerp
import androidx.media3.common.Effect
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.filter.MultiFilter
import com.otaliastudios.cameraview.filter.NoFilter
import com.solvavan.riza.app.camera.faceColorSettings
import com.solvavan.riza.app.camera.filters.CameraViewLookUpTableFilter
import com.solvavan.riza.app.camera.filters.CameraViewSmooth1Filter
import com.solvavan.riza.app.camera.videoeditor.previewFilter
import com.solvavan.riza.presentation.camera.CameraViewModel
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import unnamed.CameraFilterDetail.Effect2

/**
 * The filters of Camera-I's shot or import: the camera's white balance when it is off the default,
 * then the selected palette's effects (its LUTs, its point's saturation and brightness, then its own
 * effects) at the palette's intensity.
 * buildFaceFilters gives them for a picture, buildEffectList for a video, applyToCameraDefaults
 * for the camera's preview.
 */
object FilterFactory {

    /**
     * The picture's filters. faces (the detected face areas) and pagScore (the frame choice of an
     * animated material) serve camera filters' face and PAG effects; a palette has neither, so they
     * are not read. mirrored: the picture is the front camera's, mirrored as its preview showed it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildFaceFilters(
        camera: CameraViewModel.CameraFilterState,
        palette: CameraIViewModel.Screen,
        bitmap: Bitmap,
        faces: List<RectF>?,
        pagScore: (CameraFilterDetail.Content.Pag) -> Double,
        mirrored: Boolean,
    ): BitmapFilter = BitmapFilter(effects(camera, palette).mapNotNull { (effect, intensity) -> effect.pictureFilter(intensity, bitmap) })

    /** The video's effects; size is the video's, for the effects that sample in pixels. */
    fun buildEffectList(
        context: Context,
        camera: CameraViewModel.CameraFilterState,
        palette: CameraIViewModel.Screen,
        size: Size?,
    ): List<Effect> = effects(camera, palette).mapNotNull { (effect, intensity) -> effect.toVideoEffect(intensity, size) }

    /**
     * Camera-I's preview: the same effects as the shot's, as the camera view's filters (none: its
     * plain preview).
     */
    fun applyToCameraDefaults(view: CameraView, camera: CameraViewModel.CameraFilterState, palette: CameraIViewModel.Screen) {
        val filters = effects(camera, palette).mapNotNull { (effect, intensity) -> effect.previewFilter(intensity) }
        view.filter = when (filters.size) {
            0 -> NoFilter()
            1 -> filters[0]
            else -> SurfaceEffects(filters)
        }
    }

    /**
     * The main camera's preview (FilterStateCollector): the applied filter's or face sticker's
     * effects at the user's intensity, its face effects too unless skipAction says to skip them;
     * none while filters are switched off. The makeup layers lie over the preview in the overlay
     * (CameraViewHelper), shown while hasMakeupFilters. Beauty's smoothing (its value is in the
     * collector's key) smooths the whole frame first, as the camera chain puts its
     * smoothing in front; the snapshot carries it into the shot.
     */
    @Suppress("UNUSED_PARAMETER")
    fun applyToCameraDefaults(view: CameraView, state: CameraViewModel.CameraFilterState, skipAction: () -> Boolean, hasMakeupFilters: Boolean) {
        val detail = state.appliedFilter?.takeIf { state.filtersEnabled }
        val effects = detail?.filters.orEmpty() + if (detail != null && !skipAction()) detail.faceFilters else emptyList()
        val skinColor = state.faceColorSettings?.let { CameraViewLookUpTableFilter().apply { setLut(it.portrait.background); setIntensity(it.intensity) } }
        val smooth = state.menu.faceReshape.smooth.takeIf { it > 0f }?.let(::CameraViewSmooth1Filter)
        val filters = listOfNotNull(smooth, skinColor) + effects.mapNotNull { it.previewFilter(if (it.isAdjustableByUser) state.filterIntensity else 1f) }
        view.filter = if (filters.isEmpty()) NoFilter() else SurfaceEffects(filters)
    }

    /**
     * The main camera's picture (processPicture): the chosen skin colour's background table at its
     * intensity, then the applied filter's or face sticker's effects at the user's intensity (none
     * while filters are switched off).
     */
    fun buildPictureFilters(state: CameraViewModel.CameraFilterState, bitmap: Bitmap): List<GPUImageFilter> {
        val skinColor = state.faceColorSettings?.let { LookupTableFilter(it.portrait.background, it.intensity) }
        val detail = state.appliedFilter?.takeIf { state.filtersEnabled }
        return listOfNotNull(skinColor) + detail?.filters.orEmpty().mapNotNull {
            it.pictureFilter(if (it.isAdjustableByUser) state.filterIntensity else 1f, bitmap)
        }
    }

    /** The applied face effect's face-only filters (its faceFilters) for a picture with faces (withFaceStickers). */
    fun buildFaceOnlyFilters(state: CameraViewModel.CameraFilterState, bitmap: Bitmap): List<GPUImageFilter> =
        state.appliedFilter?.takeIf { state.filtersEnabled }?.faceFilters.orEmpty().mapNotNull {
            it.pictureFilter(if (it.isAdjustableByUser) state.filterIntensity else 1f, bitmap)
        }

    /** Each effect with the user's intensity it applies at; effects the user cannot adjust keep theirs. */
    private fun effects(camera: CameraViewModel.CameraFilterState, palette: CameraIViewModel.Screen): List<Pair<Effect2, Float>> = buildList {
        val whiteBalance = camera.menu.capturingConfig.whiteBalance
        if (whiteBalance != CameraViewModel.DEFAULT_WHITE_BALANCE) add(Effect2.WhiteBalance(whiteBalance) to 1f)
        val selected = palette.palette ?: return@buildList
        val intensity = palette.paletteConfig.intensity
        for (effect in selected.song) add(effect to if (effect.isAdjustableByUser) intensity else 1f)
        // The palette's point (from its config's defaults): saturation and brightness at 1.0 between its
        // LUTs and its own effects, as the camera chain (VideoViewKt.buildChain) lays
        // them; at its neutral 0.5 each changes nothing and is left out, as the white balance above.
        val point = palette.paletteConfig
        if (point.horizontal != 0.5f) add(Effect2.Saturation(point.horizontal) to 1f)
        if (point.vertical != 0.5f) add(Effect2.Brightness(point.vertical) to 1f)
        for (effect in selected.mAdapterList) add(effect to if (effect.isAdjustableByUser) intensity else 1f)
    }

    /**
     * The effect's GPUImage filter at its own intensity scaled by the user's, as the video's effects
     * scale it; the effects GPUImage has no filter for (blurs, grains, blends, distortions, masks)
     * are left out of a picture.
     */
    private fun Effect2.pictureFilter(userIntensity: Float, bitmap: Bitmap): GPUImageFilter? {
        fun value(intensity: Float) = lerp(baseIntensity, intensity, userIntensity)
        return when (this) {
            is Effect2.Brightness -> GPUImageBrightnessFilter(mapValue(value(intensity)))
            is Effect2.Haze -> GPUImageHazeFilter(mapValue(value(intensity)), 0f)
            is Effect2.Contrast -> GPUImageContrastFilter(mapValue(value(intensity)))
            is Effect2.Saturation -> GPUImageSaturationFilter(mapValue(value(intensity)))
            is Effect2.Sharpness -> GPUImageSharpenFilter(mapValue(value(intensity)))
            is Effect2.Highlight -> GPUImageGammaFilter(mapValue(value(intensity)))
            is Effect2.Exposure -> GPUImageExposureFilter(value(intensity))
            is Effect2.RealExposure -> GPUImageExposureFilter(value(intensity))
            is Effect2.WhiteBalance -> Effect2.WhiteBalance(value(intensity)).let {
                GPUImageWhiteBalanceFilter(it.getTemperature(), it.getTint())
            }
            is Effect2.Lut -> LookupTableFilter(this@pictureFilter.bitmap, value(intensity))
            is Effect2.Pixelation -> GPUImagePixelationFilter().apply { setPixel(value(intensity) * bitmap.width / 20f) }
            is Effect2.Vignette -> value(intensity).let {
                GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 1f - it, 1.5f - it)
            }
            else -> null
        }
    }
}

/**
 * Camera-I's shot (ProcessPhotoCoroutine): the white balance and the palette as buildFaceFilters
 * gives them, as one GPUImage filter. The preview's frame size (videoFrameSize) and the PAG score
 * serve the camera filters' frame-sized and animated effects; a palette has neither.
 */
@Suppress("UNUSED_PARAMETER")
fun CameraViewModel.CameraFilterState.createFilter(
    screen: CameraIViewModel.Screen,
    bitmap: Bitmap,
    videoFrameSize: Size?,
    bitmapPrePagPreviewSelector: (CameraFilterDetail.Content.Pag) -> Double,
): GPUImageFilter {
    val filters = FilterFactory.buildFaceFilters(this, screen, bitmap, null, bitmapPrePagPreviewSelector, false).filters
    return when (filters.size) {
        0 -> GPUImageFilter()
        1 -> filters[0]
        else -> GPUImageFilterGroup(filters)
    }
}

/** The shot's crop (a guess): the picture's centre at the screen's aspect ratio, width over height. */
fun CameraViewModel.CameraFilterState.transform(): Float = aspectRatio

/** The picture's centre at aspectRatio (width over height); the picture itself when it has that ratio. */
fun Bitmap.applyTransform(aspectRatio: Float): Bitmap {
    if (aspectRatio <= 0f) return this
    val cropWidth = minOf(width, Math.round(height * aspectRatio))
    val cropHeight = minOf(height, Math.round(width / aspectRatio))
    if (cropWidth == width && cropHeight == height) return this
    return Bitmap.createBitmap(this, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight)
}
