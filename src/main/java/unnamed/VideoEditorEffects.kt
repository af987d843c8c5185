package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.compose.ui.util.lerp
import androidx.media3.common.Effect
import kotlin.random.Random
import sdks.media3.effects.Media3EffectAddBlend
import sdks.media3.effects.Media3EffectAlphaBlend
import sdks.media3.effects.Media3EffectChromaKeyBlend
import sdks.media3.effects.Media3EffectColorBlend
import sdks.media3.effects.Media3EffectColorBurnBlend
import sdks.media3.effects.Media3EffectColorDodgeBlend
import sdks.media3.effects.Media3EffectContrast
import sdks.media3.effects.Media3EffectDarkenBlend
import sdks.media3.effects.Media3EffectDifferenceBlend
import sdks.media3.effects.Media3EffectDissolveBlend
import sdks.media3.effects.Media3EffectDivideBlend
import sdks.media3.effects.Media3EffectExclusionBlend
import sdks.media3.effects.Media3EffectExposure
import sdks.media3.effects.Media3EffectFaceFilter
import sdks.media3.effects.Media3EffectFaceMakeup
import sdks.media3.effects.Media3EffectFacePixelation
import sdks.media3.effects.Media3EffectGamma
import sdks.media3.effects.Media3EffectHardLightBlend
import sdks.media3.effects.Media3EffectHsl
import sdks.media3.effects.Media3EffectHueBlend
import sdks.media3.effects.Media3EffectLightenBlend
import sdks.media3.effects.Media3EffectLinearBurnBlend
import sdks.media3.effects.Media3EffectLookupTable
import sdks.media3.effects.Media3EffectLuminosityBlend
import sdks.media3.effects.Media3EffectMotionBlur
import sdks.media3.effects.Media3EffectMultiplyBlend
import sdks.media3.effects.Media3EffectNormalBlend
import sdks.media3.effects.Media3EffectOverlayBlend
import sdks.media3.effects.Media3EffectRadialRgbSplit
import sdks.media3.effects.Media3EffectRealExposure
import sdks.media3.effects.Media3EffectRgbSplit
import sdks.media3.effects.Media3EffectSaturationBlend
import sdks.media3.effects.Media3EffectScreenBlend
import sdks.media3.effects.Media3EffectSoftHighlight
import sdks.media3.effects.Media3EffectSoftLight
import sdks.media3.effects.Media3EffectSoftLightBlend
import sdks.media3.effects.Media3EffectSourceOverBlend
import sdks.media3.effects.Media3EffectSubtractBlend
import sdks.media3.effects.Media3EffectWhiteBalance2
import unnamed.CameraFilterDetail.Effect2
import unnamed.LoadedFilter.AdjustmentType
import unnamed.VideoEditorViewModel.Playback

/**
 * The video editor's export effects for the editing state, in the order they apply: the chosen
 * filter at its intensity, the frame's filter, each applied adjustment, HSL, then, where a face
 * was found, the face effect, reshape and beauty. videoSize is
 * the source's size, used by the effects that sample in pixels; without it the state's size is
 * used.
 */
fun createVideoEffects(state: Playback, context: Context, videoSize: Size?): List<Effect> = buildList {
    val size = videoSize ?: Size(state.width, state.height).takeIf { it.width > 0 && it.height > 0 }
    val filter = state.filterDetail
    if (state.applyFilterDetail && filter != null) {
        addAll(filter.toVideoEffects(state.filterDetailIntensity, size))
    }
    state.frameFilter?.let { addAll(it.toVideoEffects(it.defaultIntensity, size)) }
    for (adjustment in state.adjustments) {
        if (!adjustment.apply) continue
        when (adjustment) {
            is Playback.Adjustment.Local -> {
                val effect = (adjustment.filter as? AdjustmentType)?.toEffect2(adjustment.intensity)
                effect?.toVideoEffect(1f, size)?.let(::add)
            }
            is Playback.Adjustment.Remote -> addAll(adjustment.detail.toVideoEffects(adjustment.intensity, size))
        }
    }
    val hsl = state.hsl
    if (state.applyHsl && hsl != null && hsl.hasAdjustments()) {
        add(Media3EffectHsl(hsl.getMatrix(), hsl.kelvin, hsl.tint))
    }
    // Only where the detection found a face: the face effect (its filter over the frame, its face
    // parts over the faces found at each frame's time), then its and the user's reshape and beauty.
    if (state.isFaceEffectsSupported) {
        val faces = state.faceDataProvider
        state.faceEffect?.let { effect ->
            addAll(effect.toVideoEffects(effect.defaultIntensity, size))
            if (effect.faceFilters.isNotEmpty()) add(Media3EffectFaceFilter(ArrayList(effect.faceFilters), faces))
            if (effect.facePixelation) add(Media3EffectFacePixelation(landmarks(faces)))
            effect.faceMakeup?.let { add(Media3EffectFaceMakeup(faces, it, it.defaultIntensity)) }
            effect.faceReshape?.run {
                add(FaceReshapeEffect(landmarks(faces), faceClamped, eyesClamped, mouthClamped, noseUnclamped, cheekClamped, headUnclamped, horizontalFaceUnclamped))
            }
        }
        if (state.enableFaceReshape) addAll(state.faceReshape.toVideoEffects(faces))
    }
}

/**
 * The beauty's smoothing over the frame and the reshape of the face; the warp needs the faces'
 * landmarks (a face of the platform's detector has none, and is left as it is).
 */
internal fun FaceReshape.toVideoEffects(faces: (Long) -> List<Any>): List<Effect> = buildList {
    if (smooth > 0f) add(SkinSmoothEffect(smoothIntensity = smooth))
    if (hasAnyEffect()) {
        add(FaceReshapeEffect(landmarks(faces), face, eyes, mouth, nose, cheek, head, horizontalFace))
    }
}

/** The landmarks of the faces at a time; the warp and the mosaic have nothing to place on a face without them. */
private fun landmarks(faces: (Long) -> List<Any>): (Long) -> List<FloatArray> = { ms -> faces(ms).filterIsInstance<FloatArray>() }

/** A built-in adjustment as the filter effect it applies at the slider's value. */
internal fun AdjustmentType.toEffect2(intensity: Float): Effect2 = when (this) {
    AdjustmentType.Brightness -> Effect2.Brightness(intensity)
    AdjustmentType.Contrast -> Effect2.Contrast(intensity)
    AdjustmentType.Saturation -> Effect2.Saturation(intensity)
    AdjustmentType.Blur -> Effect2.Blur(intensity)
    AdjustmentType.Highlight -> Effect2.Highlight(intensity)
    AdjustmentType.Sharpness -> Effect2.Sharpness(intensity)
    AdjustmentType.Haze -> Effect2.Haze(intensity)
    AdjustmentType.Grain -> Effect2.Grain(intensity)
    AdjustmentType.MotionBlur -> Effect2.MotionBlur(intensity)
    AdjustmentType.Vignette -> Effect2.Vignette(intensity)
    AdjustmentType.ChromaticAberration -> Effect2.RgbSplit(intensity)
}

/** The filter's effects with the user's intensity; effects the user cannot adjust keep their own. */
private fun CameraFilterDetail.toVideoEffects(intensity: Float, size: Size?): List<Effect> =
    filters.mapNotNull { it.toVideoEffect(if (it.isAdjustableByUser) intensity else 1f, size) }

/**
 * The effect at its own intensity scaled by the user's: 0 leaves the effect's base value (the
 * middle of a normalized range), 1 gives the filter's value.
 */
internal fun Effect2.toVideoEffect(userIntensity: Float, size: Size?): Effect? {
    fun value(intensity: Float) = lerp(baseIntensity, intensity, userIntensity)
    return when (this) {
        is Effect2.Brightness -> BrightnessEffect(mapValue(value(intensity)))
        is Effect2.Contrast -> Media3EffectContrast(mapValue(value(intensity)))
        is Effect2.Saturation -> SaturationEffect(mapValue(value(intensity)))
        is Effect2.Sharpness -> SharpenEffect(mapValue(value(intensity)), size?.toMedia3())
        is Effect2.Highlight -> Media3EffectGamma(mapValue(value(intensity)))
        is Effect2.Haze -> DehazeEffect(mapValue(value(intensity)), 0f)
        is Effect2.Exposure -> Media3EffectExposure(value(intensity))
        is Effect2.RealExposure -> Media3EffectRealExposure(value(intensity))
        is Effect2.WhiteBalance -> Effect2.WhiteBalance(value(intensity)).let {
            Media3EffectWhiteBalance2(it.getTemperature(), it.getTint())
        }
        is Effect2.Lut -> Media3EffectLookupTable(bitmap, value(intensity))
        is Effect2.Blur -> ShaderBlurEffect(value(intensity), size)
        is Effect2.MotionBlur -> size?.let { Media3EffectMotionBlur(value(intensity), it) }
        is Effect2.RotationRadialBlur -> BlurEffect(BLUR_SAMPLES, value(intensity))
        is Effect2.Pixelation -> PixelateEffect(value(intensity), size)
        is Effect2.Halftone -> HalftoneEffect(value(intensity))
        is Effect2.Vignette -> value(intensity).let {
            VignetteEffect(floatArrayOf(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 1f - it, 1.5f - it)
        }
        is Effect2.Grain -> GrainEffect(value(intensity), false, noiseBitmap(seed1))
        is Effect2.ColorGrain -> GrainEffect(value(intensity), true, noiseBitmap(seed1))
        is Effect2.Smooth -> SkinSmoothEffect(smoothIntensity = value(intensity))
        is Effect2.RgbSplit -> Media3EffectRgbSplit(value(intensity))
        is Effect2.RadialRgbSplit -> Media3EffectRadialRgbSplit(value(intensity))
        is Effect2.SoftHighlight -> size?.let { Media3EffectSoftHighlight(value(intensity), it) }
        is Effect2.SoftLight -> size?.let { Media3EffectSoftLight(value(intensity), it) }
        is Effect2.Bulge -> CenterBulgeEffect(0.5f, value(intensity))
        is Effect2.Displacement -> DisplacementEffect(bitmap, directionX, directionY)
        is Effect2.Split -> TileEffect(count)
        is Effect2.Blend -> (content as? CameraFilterDetail.Content.Static)?.let { blendEffect(it.bitmap, mode) }
        is Effect2.BlendWithFixedIntensity ->
            (content as? CameraFilterDetail.Content.Static)?.let { blendEffect(it.bitmap, mode) }
        is Effect2.CropNormalBlend ->
            (content as? CameraFilterDetail.Content.Static)?.let { Media3EffectNormalBlend(it.bitmap, null) }
        // Animated contents and the effects that need a mask of the person have no video form.
        is Effect2.MaskedGaussianBlur, is Effect2.Portrait -> null
    }
}

/** The blend of the material's picture over the frame, by the blend mode's order. */
private fun blendEffect(bitmap: Bitmap, mode: BlendModes.BlendMode2): Effect = when (mode.ordinal) {
    0 -> Media3EffectDifferenceBlend(bitmap, null)
    1 -> Media3EffectSourceOverBlend(bitmap, null)
    2 -> Media3EffectColorBurnBlend(bitmap, null)
    3 -> Media3EffectColorDodgeBlend(bitmap, null)
    4 -> Media3EffectDarkenBlend(bitmap, null)
    5 -> Media3EffectDissolveBlend(bitmap)
    6 -> Media3EffectExclusionBlend(bitmap, null)
    7 -> Media3EffectHardLightBlend(bitmap, null)
    8 -> Media3EffectLightenBlend(bitmap, null)
    9 -> Media3EffectAddBlend(bitmap, null)
    10 -> Media3EffectDivideBlend(bitmap, null)
    11 -> Media3EffectMultiplyBlend(bitmap, null)
    12 -> Media3EffectOverlayBlend(bitmap, null)
    13 -> Media3EffectScreenBlend(bitmap, null)
    14 -> Media3EffectAlphaBlend(bitmap)
    15 -> Media3EffectColorBlend(bitmap, null)
    16 -> Media3EffectHueBlend(bitmap, null)
    17 -> Media3EffectSaturationBlend(bitmap, null)
    18 -> Media3EffectLuminosityBlend(bitmap, null)
    19 -> Media3EffectLinearBurnBlend(bitmap, null)
    20 -> Media3EffectSoftLightBlend(bitmap, null)
    21 -> Media3EffectSubtractBlend(bitmap, null)
    22 -> Media3EffectChromaKeyBlend(bitmap)
    else -> Media3EffectNormalBlend(bitmap, null)
}

/** A tile of grey noise drawn from the grain's seed, so one grain always looks the same. */
private fun noiseBitmap(seed: Float): Bitmap {
    val random = Random(seed.toRawBits())
    val pixels = IntArray(NOISE_SIZE * NOISE_SIZE) {
        val level = random.nextInt(256)
        (0xFF shl 24) or (level shl 16) or (level shl 8) or level
    }
    return Bitmap.createBitmap(pixels, NOISE_SIZE, NOISE_SIZE, Bitmap.Config.ARGB_8888)
}

private fun Size.toMedia3() = androidx.media3.common.util.Size(width, height)

private const val NOISE_SIZE = 256

private const val BLUR_SAMPLES = 9
