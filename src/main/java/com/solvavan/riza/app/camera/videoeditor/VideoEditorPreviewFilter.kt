package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.ui.util.lerp
import com.otaliastudios.cameraview.filter.Filter
import com.otaliastudios.cameraview.filter.MultiFilter
import com.otaliastudios.cameraview.filter.NoFilter
import com.solvavan.riza.app.camera.filters.CameraViewAddBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewAlphaBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewBaseFilter
import com.solvavan.riza.app.camera.filters.CameraViewBrightnessFilter
import com.solvavan.riza.app.camera.filters.CameraViewChromaKeyBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewColorBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewColorBurnBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewColorDodgeBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewContrastFilter
import com.solvavan.riza.app.camera.filters.CameraViewDarkenBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewDifferenceBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewDissolveBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewDivideBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewExclusionBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewExposureFilter
import com.solvavan.riza.app.camera.filters.CameraViewGammaFilter
import com.solvavan.riza.app.camera.filters.CameraViewGrain3Filter
import com.solvavan.riza.app.camera.filters.CameraViewHardLightBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewHazeFilter
import com.solvavan.riza.app.camera.filters.CameraViewHueBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewLightenBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewLinearBurnBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewLookUpTableFilter
import com.solvavan.riza.app.camera.filters.CameraViewLuminosityBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewMultiplyBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewNormalBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewOverlayBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewPixelationFilter
import com.solvavan.riza.app.camera.filters.CameraViewRgbSplitGlitchFilter
import com.solvavan.riza.app.camera.filters.CameraViewSaturationBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewSaturationFilter
import com.solvavan.riza.app.camera.filters.CameraViewScreenBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewSharpnessFilter
import com.solvavan.riza.app.camera.filters.CameraViewSmooth1Filter
import com.solvavan.riza.app.camera.filters.CameraViewSoftHighlightFilter
import com.solvavan.riza.app.camera.filters.CameraViewSoftLightBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewSoftLightFilter
import com.solvavan.riza.app.camera.filters.CameraViewSourceOverBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewSplitFilter
import com.solvavan.riza.app.camera.filters.CameraViewSubtractBlendFilter
import com.solvavan.riza.app.camera.filters.CameraViewVignetteFilter
import com.solvavan.riza.app.camera.filters.CameraViewWhiteBalance2Filter
import unnamed.BlendModes
import unnamed.CameraFilterDetail
import unnamed.CameraFilterDetail.Effect2
import unnamed.LoadedFilter.AdjustmentType
import unnamed.VideoEditorViewModel.Playback.Adjustment
import unnamed.toEffect2

/**
 * The preview's filter for the editing state, in the order the export applies the same edits
 * (createVideoEffects): the chosen filter at its intensity, the frame's filter, each applied
 * adjustment, then the HSL temperature and tint.
 */
fun createPreviewFilter(params: FiltersData): Filter {
    val filters = buildList {
        val filter = params.filterDetail
        if (params.applyFilterDetail && filter != null) addAll(filter.previewFilters(params.filterDetailIntensity))
        params.frameFilter?.let { addAll(it.previewFilters(it.defaultIntensity)) }
        for (adjustment in params.adjustments) {
            if (!adjustment.apply) continue
            when (adjustment) {
                is Adjustment.Local ->
                    (adjustment.filter as? AdjustmentType)?.toEffect2(adjustment.intensity)?.previewFilter(1f)?.let(::add)
                is Adjustment.Remote -> addAll(adjustment.detail.previewFilters(adjustment.intensity))
            }
        }
        params.hsl?.takeIf { it.hasAdjustments() }?.let { add(CameraViewWhiteBalance2Filter(it.kelvin, it.tint)) }
    }
    return when (filters.size) {
        0 -> NoFilter()
        1 -> filters[0]
        else -> MultiFilter(filters)
    }
}

private fun CameraFilterDetail.previewFilters(intensity: Float): List<Filter> =
    filters.mapNotNull { it.previewFilter(if (it.isAdjustableByUser) intensity else 1f) }

/** The effect's filter at its own intensity scaled by the user's, as createVideoEffects scales it. */
internal fun Effect2.previewFilter(userIntensity: Float): Filter? {
    fun value(intensity: Float) = lerp(baseIntensity, intensity, userIntensity)
    return when (this) {
        is Effect2.Brightness -> CameraViewBrightnessFilter(mapValue(value(intensity)))
        is Effect2.Contrast -> CameraViewContrastFilter(mapValue(value(intensity)))
        is Effect2.Saturation -> CameraViewSaturationFilter(mapValue(value(intensity)))
        is Effect2.Sharpness -> CameraViewSharpnessFilter(mapValue(value(intensity)))
        is Effect2.Highlight -> CameraViewGammaFilter(mapValue(value(intensity)))
        is Effect2.Haze -> CameraViewHazeFilter(mapValue(value(intensity)), 0f)
        is Effect2.Exposure -> CameraViewExposureFilter(value(intensity))
        is Effect2.RealExposure -> CameraViewExposureFilter(value(intensity))
        is Effect2.WhiteBalance -> Effect2.WhiteBalance(value(intensity)).let {
            CameraViewWhiteBalance2Filter(it.getTemperature(), it.getTint())
        }
        is Effect2.Lut -> CameraViewLookUpTableFilter().apply {
            setLut(bitmap)
            setIntensity(value(intensity))
        }
        is Effect2.Pixelation -> CameraViewPixelationFilter(value(intensity))
        is Effect2.Vignette -> value(intensity).let {
            CameraViewVignetteFilter(floatArrayOf(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 1f - it, 1.5f - it)
        }
        is Effect2.Grain -> CameraViewGrain3Filter(value(intensity), false)
        is Effect2.ColorGrain -> CameraViewGrain3Filter(value(intensity), true)
        is Effect2.Smooth -> CameraViewSmooth1Filter(value(intensity))
        is Effect2.RgbSplit -> CameraViewRgbSplitGlitchFilter(value(intensity))
        is Effect2.SoftHighlight -> CameraViewSoftHighlightFilter(value(intensity))
        is Effect2.SoftLight -> CameraViewSoftLightFilter(value(intensity))
        is Effect2.Split -> CameraViewSplitFilter(count)
        is Effect2.Blend -> (content as? CameraFilterDetail.Content.Static)?.let { blendFilter(it, mode, value(intensity)) }
        is Effect2.BlendWithFixedIntensity -> (content as? CameraFilterDetail.Content.Static)?.let { blendFilter(it, mode, 1f) }
        is Effect2.CropNormalBlend -> (content as? CameraFilterDetail.Content.Static)?.let {
            blendFilter(it, BlendModes.BlendMode2.Normal, value(intensity))
        }
        // The blurs, distortions and person masks have no preview filter.
        else -> null
    }
}

/** The blend of the material's picture over the frame, by the blend mode's order (as the export's). */
private fun blendFilter(content: CameraFilterDetail.Content.Static, mode: BlendModes.BlendMode2, intensity: Float): Filter {
    val filter: CameraViewBaseFilter = when (mode.ordinal) {
        0 -> CameraViewDifferenceBlendFilter()
        1 -> CameraViewSourceOverBlendFilter()
        2 -> CameraViewColorBurnBlendFilter()
        3 -> CameraViewColorDodgeBlendFilter()
        4 -> CameraViewDarkenBlendFilter()
        5 -> CameraViewDissolveBlendFilter()
        6 -> CameraViewExclusionBlendFilter()
        7 -> CameraViewHardLightBlendFilter()
        8 -> CameraViewLightenBlendFilter()
        9 -> CameraViewAddBlendFilter()
        10 -> CameraViewDivideBlendFilter()
        11 -> CameraViewMultiplyBlendFilter()
        12 -> CameraViewOverlayBlendFilter()
        13 -> CameraViewScreenBlendFilter()
        14 -> CameraViewAlphaBlendFilter()
        15 -> CameraViewColorBlendFilter()
        16 -> CameraViewHueBlendFilter()
        17 -> CameraViewSaturationBlendFilter()
        18 -> CameraViewLuminosityBlendFilter()
        19 -> CameraViewLinearBurnBlendFilter()
        20 -> CameraViewSoftLightBlendFilter()
        21 -> CameraViewSubtractBlendFilter()
        22 -> CameraViewChromaKeyBlendFilter()
        else -> CameraViewNormalBlendFilter()
    }
    filter.bitmap = content.bitmap
    filter.setIntensity(intensity)
    return filter
}
