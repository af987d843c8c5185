/*
 * Builds a bitmap from a source image by collecting an ordered list of filter objects and handing
 * it to ErrorReporter2 for composition. It can also capture the zoomable view, with the background
 * drawn onto it, as a bitmap. Subclasses supply loading, animation, progress, transform and
 * capture hooks. renderFrame reads most of its state from the view model at call time: color
 * balance, fill, lights, sticker, frame and shadow sets, reflection, curves, effect layers, filter
 * groups and border. It appends one or more filters per enabled item in a fixed order, so the list
 * order is the order passed to compose. Blur adjustments are the one exception: they may be
 * inserted in front of a blended layer instead of appended.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.net.Uri
import android.view.View
import androidx.core.view.drawToBitmap
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.views.ZoomFrameLayout
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The four constructor properties are public and shared by every subclass; renderFrame and
 * captureBitmap use activity, viewModel and zoomFrameLayout directly.
 */
abstract class ImageEffectRenderer(
    val activity: BackgroundActivity,
    val viewModel: BackgroundViewModel,
    val zoomFrameLayout: ZoomFrameLayout,
    val view: View
) {

    abstract suspend fun loadBitmap(): Bitmap?

    abstract suspend fun loadThumbnail(): Bitmap

    abstract fun onCaptureFinished()

    abstract fun prepareCapture()

    /**
     * Returns the same pair shape that renderFrame accepts as reflectionPair: a bitmap and the
     * blend mode used to build its blend filter.
     */
    abstract fun getPreviewFrame(): Pair<Bitmap, BlendModes.Mode>?

    abstract fun release()

    /**
     * The order is fixed: prepareCapture runs before the view is drawn, and onCaptureFinished runs
     * after the background has been painted. The background is drawn on a canvas over the captured
     * view pixels, so it lands on top of them.
     */
    fun captureBitmap(): Bitmap {
        prepareCapture()
        // androidx drawToBitmap throws IllegalStateException if the layout has not been laid out
        // yet.
        val bitmap = zoomFrameLayout.drawToBitmap()
        val canvas = Canvas(bitmap)
        activity.drawBackgroundImage(canvas)
        onCaptureFinished()
        return bitmap
    }

    abstract fun startAnimation()

    abstract fun stopAnimation()

    abstract fun getStartProgress(): Float

    abstract fun getEndProgress(): Float

    abstract fun setProgress3(progress: Float)

    /**
     * onFinished defaults to null, so callers may omit the completion callback.
     */
    abstract fun openImage(uri: Uri, setting: BackgroundSetting, onFinished: (() -> Unit)? = null)

    open fun onUriSelected(uri: Uri) {}

    abstract suspend fun applySettings(surrounding: BackgroundSetting.Surrounding)

    abstract fun setScale(scale: Float)

    abstract fun setRotation(rotation: Float)

    /**
     * Runs on the dispatcher from xu3.a() via withContext, and the bitmap returned by compose is
     * the result. alphaContrast has two uses: it scales the reflection bitmap in scaleTo, and it
     * is the intensity for every entry in effects.
     */
    suspend fun renderFrame(
        source: Bitmap,
        overlayBitmap: Bitmap?,
        reflectionPair: Pair<Bitmap, BlendModes.Mode>?,
        alphaContrast: Float,
        bulgeEffectParams: BulgeEffectParams?,
        noiseProgress: Float,
        effects: List<BlendModes.Adjustment>,
        filters: List<FilterEffect>
    ): Bitmap = withContext(xu3.a()) {
        // Typed as Any because it mixes unrelated filter classes; later steps rely on list indices
        // when inserting blurs.
        val effectList = ArrayList<Any>()
        // Added only when the value is non-null and isEnabled is true.
        viewModel.colorBalance.value?.takeIf { it.isEnabled }?.let { balance ->
            effectList.add(ColorBalanceFilter().apply {
                setShadows(balance.shadows)
                setMidtones(balance.midtones)
                setHighlights(balance.highlights)
            })
        }
        viewModel.colorFill.value?.takeIf { it.isEnabled }?.let { fill ->
            effectList.add(ColorBlendFilter(toColorBlendMode(fill.mode), fill.color).apply {
                // The fill blends against the view model's preview bitmap, not against the source
                // argument.
                setBitmap(viewModel.previewBitmap)
            })
        }
        // Needs lightEnabled to be exactly true and a positive amount; a null amount counts as 0
        // and adds nothing. One LightFilter is added per lightTextures entry, each with the same
        // amount.
        if (viewModel.lightEnabled.value == true) {
            val amount = viewModel.lightAmount.value ?: 0f
            if (amount > 0f) {
                for ((kind, bitmap) in viewModel.lightTextures) {
                    effectList.add(LightFilter().apply {
                        setAmount(amount)
                        setBitmap(bitmap)
                        setKind(kind)
                    })
                }
            }
        }

        // The view model's own stickers come first, then the template's. Both can contribute, and
        // duplicates are not removed.
        val stickers = buildList {
            viewModel.stickerSet?.items?.let { addAll(it) }
            viewModel.template?.stickerSet?.items?.let { addAll(it) }
        }
        for (sticker in stickers) {
            // A fully transparent sticker is skipped before any asset is loaded.
            if (sticker.opacity == 0f) continue
            val maskSettings = sticker.maskSettings
            val picture = activity.loadAssetBitmap(sticker.image.asset)
            val bounds = sticker.image.bounds
            // Maps the flip code: 7 gives 1, 8 gives 2, and any other value, including 0, gives 0.
            val flip = when (sticker.image.flip) {
                7 -> 1
                8 -> 2
                else -> 0
            }
            val content = CompositeLayer.Content.Picture(picture, bounds, flip = flip)
            // The mask image is optional; when absent, a null bitmap is still wrapped in a Mask
            // together with the softness, inversion and offsets.
            val maskBitmap = maskSettings.maskImage?.asset?.let { activity.loadAssetBitmap(it) }
            val mask = CompositeLayer.Mask(
                maskBitmap,
                maskSettings.softness,
                maskSettings.inverted,
                maskSettings.offsetX,
                maskSettings.offsetY
            )
            effectList.add(CompositeFilter(content = content, mask = mask, locked = false, opacity = sticker.opacity))
        }

        // Frames merge the same way as stickers, but they are not skipped at zero opacity and
        // carry no mask.
        val frames = buildList {
            viewModel.frameSet?.items?.let { addAll(it) }
            viewModel.template?.frameSet?.items?.let { addAll(it) }
        }
        for (frame in frames) {
            val picture = activity.loadAssetBitmap(frame.image.asset)
            val bounds = frame.image.bounds
            // Multiply becomes 1, Overlay 2 and Screen 3; every other mode becomes 0.
            val blendMode = when (frame.image.blendMode) {
                BlendModes.Mode.Multiply -> 1
                BlendModes.Mode.Overlay -> 2
                BlendModes.Mode.Screen -> 3
                else -> 0
            }
            val flip = when (frame.image.flip) {
                7 -> 1
                8 -> 2
                else -> 0
            }
            val content = CompositeLayer.Content.Picture(picture, bounds, blendMode, flip)
            effectList.add(CompositeFilter(content = content, locked = false, opacity = frame.opacity))
        }

        val shadows = buildList {
            viewModel.shadowSet?.items?.let { addAll(it) }
            viewModel.template?.shadowSet?.items?.let { addAll(it) }
        }
        // Each texture strength is scaled by the shadow's own strength; for example, a
        // firstStrength of 0.8 with a shadow strength of 0.5 gives 0.4.
        for (shadow in shadows) {
            effectList.add(DualTextureFilter().apply {
                val textures = shadow.style.textures
                setFirstTexture(activity.loadAssetBitmap(textures.firstTexture))
                setFirstStrength(textures.firstStrength * shadow.strength)
                setSecondTexture(activity.loadAssetBitmap(textures.secondTexture))
                setSecondStrength(textures.secondStrength * shadow.strength)
                setBlendMode(shadow.style.blendMode)
                setScale(shadow.scale)
                setBitmap(viewModel.previewBitmap)
            })
        }

        viewModel.reflection.value
            ?.takeIf {
                // Three conditions must hold: a positive amount, reflectionEnabled exactly true,
                // and a non-null bitmap. The inner let reads reflectionBitmap again to obtain a
                // non-null reference.
                it.amount > 0f && viewModel.reflectionEnabled.value == true && viewModel.reflectionBitmap != null
            }
            ?.let { reflection ->
                viewModel.reflectionBitmap?.let { bitmap ->
                    effectList.add(ReflectionFilter(reflection.style.mode).apply {
                        setBitmap(bitmap)
                        setAmount(reflection.amount)
                    })
                }
            }

        // Collects up to two curve sets, the view model's and the template's. Each key in a set
        // then expands across every entry of ColorRegions.regions.
        val curveAdjustments = buildList {
            viewModel.curveAdjustments?.let { add(it) }
            viewModel.template?.curveAdjustments?.let { add(it) }
        }
        for (curves in curveAdjustments) {
            for (key in curves.values.keys) {
                val value = curves.valueOf(key)
                // This flag is reset for each key, so a contrast key yields at most one filter,
                // for the first region. Every other key yields one filter per region.
                var contrastAdded = false
                for (region in ColorRegions.regions) {
                    // Contrast is tested before the Parametric branch, so a contrast key always
                    // takes this path.
                    val filter = if (key is CurveKey.Tone.Contrast) {
                        // Only the first region gets the contrast effect
                        if (contrastAdded) continue
                        val wrapper = EffectWrapper(
                            FilterEffect.Contrast(0f),
                            regions = listOf(region),
                            width = ColorRegions.width.toInt(),
                            height = ColorRegions.height.toInt()
                        )
                        wrapper.setIntensity(value)
                        contrastAdded = true
                        wrapper.build().effect
                    } else if (key is CurveKey.Parametric) {
                        // A Clarity, Channel or Exposure key becomes a ToneAdjustFilter restricted
                        // to the current region.
                        when (key) {
                            is CurveKey.Tone.Clarity -> ToneAdjustFilter(
                                clarity = ToneCurve(clarity = value).clarityValue,
                                regions = listOf(region)
                            )
                            is CurveKey.Color.Channel -> {
                                val saturation = ToneCurve(saturation = value).saturationValue
                                val channel = when (key) {
                                    // Red maps to 0, Green to 1 and Blue to 2.
                                    CurveKey.Color.Channel.Red -> 0
                                    CurveKey.Color.Channel.Green -> 1
                                    CurveKey.Color.Channel.Blue -> 2
                                }
                                ToneAdjustFilter(saturation = saturation, channel = channel, regions = listOf(region))
                            }
                            is CurveKey.Light.Exposure -> ToneAdjustFilter(
                                exposure = ToneCurve(exposure = 2f * value - 1f).exposureValue,
                                regions = listOf(region)
                            )
                        }
                    } else {
                        // Any non-parametric key becomes a curve built from the key's input and
                        // output points. Its strength comes from key.strengthFor(value).
                        CurveFilter().apply {
                            val inputs = key.inputPoints.map { (x, y) -> x to y }
                            val outputs = key.outputPoints.map { (x, y) -> x to y }
                            setCurves(region, inputs, outputs, key.strengthFor(value))
                        }
                    }
                    effectList.add(filter)
                }
            }
        }

        // isApplyFirst selects one of two positions for the bulge, here or after the filter
        // groups. The two conditions are exclusive, so the bulge is applied once at most.
        if (bulgeEffectParams != null && bulgeEffectParams.isApplyFirst()) {
            ErrorReporter2.applyBulge(effectList, bulgeEffectParams)
        }
        if (noiseProgress != 0f) {
            // Grain strength is noiseProgress × 2.4; for example, 0.5 gives 1.2.
            effectList.add(GrainEffect(noiseProgress * 4f * 0.6f))
        }
        // Read once and reused by the filters below, by filter-type effect layers and by color
        // overlays.
        val previewFrame = viewModel.previewBitmap
        filters.forEach { filterEffect ->
            val wrapper = EffectWrapper(filterEffect, previewFrame)
            wrapper.setIntensity(filterEffect.intensity)
            effectList.add(wrapper.build().effect)
        }
        // The overlay takes its opacity from viewModel.maskOpacity, not from any argument.
        if (overlayBitmap != null) {
            effectList.add(MaskLayer().apply {
                setBitmap(overlayBitmap)
                setOpacity(viewModel.maskOpacity)
            })
        }
        // Position of the first blended layer; blur adjustments are inserted in front of it
        var insertIndex = -1
        // The source's aspect ratio is what every blended bitmap is reshaped to; for example, a
        // 1080×1920 source gives 0.5625.
        val ratio = source.width.toFloat() / source.height
        if (reflectionPair != null) {
            val bitmap = reflectionPair.first
            // Records the index the reflection blend is about to take. Blurs added later are
            // inserted there, in front of it.
            insertIndex = effectList.size
            effectList.add(ErrorReporter2.createBlendFilter(reflectionPair.second).apply {
                setBitmap(scaleTo(ratio, bitmap, alphaContrast))
            })
        }

        // A local function that shares effectList, insertIndex, source and previewFrame with the
        // enclosing code. scale matters only for Halftone; with the default of 0, the dot size
        // rounds to 0.
        suspend fun addAdjustment(adjustment: BlendModes.Adjustment, intensity: Float, scale: Float = 0f) {
            // Most branches multiply value by intensity. Vignette and LightLeak ignore intensity,
            // and TextureOverlay and Dust use intensity alone.
            when (adjustment) {
                is BlendModes.Adjustment.Saturation -> effectList.add(SaturationFilter().apply {
                    setSaturation(adjustment.value * intensity)
                })
                is BlendModes.Adjustment.Vignette -> effectList.add(
                    GPUImageVignetteFilter(
                        PointF(0.5f, 0.5f),
                        floatArrayOf(0.07421875f, 0.07421875f, 0.07421875f),
                        0.3f,
                        0.75f
                    ).apply {
                        // The start shrinks as value grows: value 0 gives 0.75, value 1 gives 0.
                        setVignetteStart((1f - adjustment.value) * 0.75f)
                    }
                )
                is BlendModes.Adjustment.SourceBlend -> effectList.add(SourceBlendFilter().apply {
                    // The factor passed to ConverterMap8Bit.scale is value × intensity, and it is
                    // applied to the renderFrame source.
                    setBitmap(ConverterMap8Bit.scale(source, adjustment.value * intensity))
                })
                is BlendModes.Adjustment.Brightness -> {
                    // The wrapper pattern used throughout: the base effect is built at 0,
                    // setIntensity sets the real strength, and build().effect extracts the filter
                    // that is added.
                    val wrapper = EffectWrapper(FilterEffect.Brightness(0f))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.Contrast -> {
                    val wrapper = EffectWrapper(FilterEffect.Contrast(0f))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.Exposure -> {
                    val wrapper = EffectWrapper(FilterEffect.Exposure.create(0f))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.LightLeak -> effectList.add(LightLeakFilter().apply {
                    setBitmap(activity.loadAssetBitmap(adjustment.texture))
                    setStrength(adjustment.value)
                    setAngle(adjustment.angle)
                })
                is BlendModes.Adjustment.Sharpen -> effectList.add(SharpenFilter().apply {
                    // The kernel size is fixed; the amount is value × 5 × intensity, so 0.2 at
                    // intensity 1 gives 1.0.
                    setKernelSize(17)
                    setAmount(adjustment.value * 5f * intensity)
                })
                is BlendModes.Adjustment.Temperature -> {
                    val wrapper = EffectWrapper(FilterEffect.Temperature(0f, adjustment.tint))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.Highlights -> {
                    val wrapper = EffectWrapper(FilterEffect.Highlights(0f))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.Glow -> effectList.add(GlowFilter(adjustment.color).apply {
                    // Radius is value × 0.5 × intensity.
                    setRadius(adjustment.value * 0.5f * intensity)
                    setEnabled(true)
                })
                is BlendModes.Adjustment.Blur -> {
                    // Radius is value × 0.01 × intensity + 0.005, so it never drops below 0.005;
                    // value 50 at intensity 1 gives 0.505. Inserting at insertIndex shifts the
                    // blended filter right, but insertIndex is not advanced. A later blur
                    // therefore lands in front of an earlier one.
                    val filter = BlurFilter(adjustment.value * 0.01f * intensity + 0.005f)
                    if (insertIndex != -1) {
                        effectList.add(insertIndex, filter)
                    } else {
                        effectList.add(filter)
                    }
                }
                is BlendModes.Adjustment.Shadows -> {
                    val wrapper = EffectWrapper(FilterEffect.Shadows(0f))
                    wrapper.setIntensity(adjustment.value * intensity)
                    effectList.add(wrapper.build().effect)
                }
                is BlendModes.Adjustment.Fade -> effectList.add(FadeFilter().apply {
                    setFade(adjustment.value * intensity)
                })
                is BlendModes.Adjustment.DualTexture -> effectList.add(DualTextureFilter().apply {
                    setFirstTexture(activity.loadAssetBitmap(adjustment.firstTexture))
                    setFirstStrength(adjustment.firstStrength * intensity)
                    setSecondTexture(activity.loadAssetBitmap(adjustment.secondTexture))
                    setSecondStrength(adjustment.secondStrength * intensity)
                    setBitmap(viewModel.previewBitmap)
                })
                is BlendModes.Adjustment.Pixelate -> effectList.add(
                    PixelateFilter((adjustment.value * intensity).toInt())
                )
                is BlendModes.Adjustment.Hue -> effectList.add(HueFilter(adjustment.value * intensity))
                is BlendModes.Adjustment.TextureOverlay -> effectList.add(TextureOverlayFilter().apply {
                    setTexture(activity.loadAssetBitmap(adjustment.texture))
                    // Texture scale depends only on intensity: intensity × 5.
                    setScale(intensity * 5f)
                })
                is BlendModes.Adjustment.Dust -> effectList.add(DustFilter().apply {
                    // The dust texture is passed through ConverterMap8Bit.scale with intensity as
                    // the factor before it is set.
                    setBitmap(ConverterMap8Bit.scale(activity.loadAssetBitmap(adjustment.texture), intensity))
                })
                is BlendModes.Adjustment.Mosaic -> effectList.add(MosaicFilter().apply {
                    setCellSize(interpolate(1f, 50f, adjustment.value * intensity))
                })
                is BlendModes.Adjustment.Tint -> effectList.add(TintFilter(adjustment.value * intensity))
                is BlendModes.Adjustment.Emboss -> effectList.add(GPUImageEmbossFilter(adjustment.value * 0.1f * intensity))
                is BlendModes.Adjustment.ColorOverlay -> {
                    val mode = toColorBlendMode(adjustment.mode)
                    // The overlay color is adjusted by intensity before blending against the
                    // preview frame.
                    val color = ColorMath.applyIntensity(adjustment.color, intensity)
                    effectList.add(ColorBlendFilter(mode, color).apply {
                        setBitmap(previewFrame)
                    })
                }
                is BlendModes.Adjustment.Halftone -> effectList.add(
                    HalftoneFilter(
                        (adjustment.dotSize * scale).roundToInt(),
                        adjustment.strength * intensity,
                        shape = adjustment.shape,
                        color = viewModel.halftoneColor,
                        palette = viewModel.halftonePalette ?: emptyList()
                    ).apply {
                        // The pattern is optional; without one, a null bitmap is set.
                        setBitmap(adjustment.pattern?.let { activity.loadAssetBitmap(it) })
                    }
                )
                is BlendModes.Adjustment.Sketch -> effectList.add(SketchFilter().apply {
                    // Line width and edge strength scale with intensity, while the color is used
                    // unchanged.
                    setLineWidth(adjustment.lineWidth * intensity)
                    setEdgeStrength(adjustment.edgeStrength * intensity)
                    setColor(adjustment.color)
                })
            }
        }

        // Layers are processed in view model order. A filter source becomes one wrapped effect at
        // the layer's intensity. A blend source adds its layer filters, then all of its
        // adjustments, using the layer's intensity and scale.
        for (layer in viewModel.effectLayers) {
            when (val effectSource = layer.source) {
                is EffectSource.Filter -> {
                    val wrapper = EffectWrapper(effectSource.effect, previewFrame)
                    wrapper.setIntensity(layer.intensity)
                    effectList.add(wrapper.build().effect)
                }
                is EffectSource.Blend -> {
                    when (val blendLayer = effectSource.layer) {
                        is BlendModes.Layer.Image -> effectList.add(MaskLayer().apply {
                            setBitmap(activity.loadAssetBitmap(blendLayer.asset))
                            setOpacity(layer.intensity)
                        })
                        is BlendModes.Layer.Blended -> {
                            // Because max is used, the index only moves forward, to the newest
                            // blended filter's position. This layer's blur adjustments are added
                            // afterwards, so they land just in front of this blend. For example, a
                            // reflection at index 3 and a list of size 5 give an index of 5.
                            insertIndex = max(insertIndex, effectList.size)
                            effectList.add(ErrorReporter2.createBlendFilter(blendLayer.mode).apply {
                                setBitmap(scaleTo(ratio, activity.loadAssetBitmap(blendLayer.asset), layer.intensity))
                            })
                        }
                        is BlendModes.Layer.ImageWithBlend -> {
                            effectList.add(MaskLayer().apply {
                                setBitmap(activity.loadAssetBitmap(blendLayer.image.asset))
                                setOpacity(layer.intensity)
                            })
                            // The index is taken after the MaskLayer is added, so later blurs sit
                            // between the image mask and the blend filter.
                            insertIndex = max(insertIndex, effectList.size)
                            effectList.add(ErrorReporter2.createBlendFilter(blendLayer.blended.mode).apply {
                                setBitmap(
                                    scaleTo(ratio, activity.loadAssetBitmap(blendLayer.blended.asset), layer.intensity)
                                )
                            })
                        }
                        // Adds no layer filter, but the loop below still adds the source's
                        // adjustments.
                        BlendModes.Layer.None, null -> Unit
                    }
                    for (adjustment in effectSource.adjustments) {
                        addAdjustment(adjustment, layer.intensity, layer.scale)
                    }
                }
            }
        }

        // Unlike the filters argument, these wrappers get no preview frame. Each built effect
        // passes through applyGroupTransform with its group and the source ratio.
        viewModel.filterGroups.value?.let { groups ->
            for (group in groups) {
                for (filterEffect in group.filters) {
                    val wrapper = EffectWrapper(filterEffect)
                    wrapper.setIntensity(filterEffect.intensity)
                    effectList.add(applyGroupTransform(wrapper.build().effect, group, ratio))
                }
            }
        }
        // The later bulge position, used when isApplyFirst is false.
        if (bulgeEffectParams != null && !bulgeEffectParams.isApplyFirst()) {
            ErrorReporter2.applyBulge(effectList, bulgeEffectParams)
        }
        // Uses alphaContrast as the intensity and the default scale of 0. Blurs from here can
        // still be inserted in front of the latest blended filter.
        for (effect in effects) {
            addAdjustment(effect, alphaContrast)
        }
        // The border is the last filter added.
        viewModel.border.value?.takeIf { it.isEnabled }?.let { border ->
            effectList.add(BorderFilter().apply {
                setInsets(border.left, border.top, border.right, border.bottom)
            })
        }
        // prepare runs on the full list before compose uses it with the activity and the source.
        ErrorReporter2.prepare(effectList)
        ErrorReporter2.compose(activity, source, effectList)
    }

    /**
     * Returns the bitmap unchanged when alphaContrast is exactly 1 and the aspect ratio is within
     * 0.05 of ratio.
     */
    private fun scaleTo(ratio: Float, bitmap: Bitmap, alphaContrast: Float): Bitmap {
        val scaledBitmap = if (alphaContrast != 1f) {
            ConverterMap8Bit.scale(bitmap, alphaContrast)
        } else {
            bitmap
        }
        val ratio2 = scaledBitmap.width.toFloat() / scaledBitmap.height
        // When the ratios differ by more than 0.05, the width is kept and the height becomes width
        // / ratio, truncated. A 1000×1000 bitmap with ratio 0.5625 becomes 1000×1777, while a
        // ratio of 0.98 against 1.0 is left alone.
        return if (abs(ratio - ratio2) <= 0.05f) {
            scaledBitmap
        } else {
            val newWidth = scaledBitmap.width
            scaledBitmap.resize(newWidth, (newWidth / ratio).toInt())
        }
    }
}
