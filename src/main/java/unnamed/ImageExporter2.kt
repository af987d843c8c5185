/*
 * Builds a GPU filter chain from the edit state in the activity's view model, renders it onto the
 * base bitmap and saves the result to a new cache file. It returns that file's Uri, or null if
 * anything fails. A single buildList block appends filters in a set order, and that list order is
 * the order handed to the renderer: colour balance, colour blend, textures, stickers, frames,
 * light leaks, outline, grading, adjustments, style overlay, background blend, filter layers,
 * masked adjustments and style effects. Auto adjustments go either before clarity or after the
 * masked ones. The local applyEffect function shares the blendIndex variable with the rest of the
 * build, so some effects can be spliced in ahead of the last blend layer.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.solvavan.riza.app.background.BackgroundActivity
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Stateless singleton; every call to renderAndSave reads all its inputs fresh from the activity
 * and its view model.
 */
object ImageExporter2 {
    /**
     * Runs on Dispatchers.Default, so bitmap loading, filter setup and compression stay off the
     * caller's thread. The suspend call returns only after the file is written.
     */
    suspend fun renderAndSave(activity: BackgroundActivity, targetUri: Uri): Uri? = withContext(Dispatchers.Default) {
        try {
            // Prefers the view model's cached bitmap and falls back to decoding targetUri. Its
            // size also fixes the aspect used later for blend images.
            val baseBitmap = activity.viewModel().cachedBitmap() ?: activity.loadBitmap(targetUri)
            val renderer = FilterRenderer
            // The list is built in one pass. Filters added earlier come earlier in the chain, so
            // moving a block changes the rendered look, not just the code layout.
            val filters = buildList<ImageFilter> {
                // Colour balance is added only when settings exist and report themselves enabled.
                // A null LiveData-style value skips it silently.
                activity.viewModel().colorBalance().value?.takeIf { it.isEnabled() }?.let { settings ->
                    val filter = ColorBalanceFilter()
                    filter.setShadows(settings.shadows())
                    filter.setMidtones(settings.midtones())
                    filter.setHighlights(settings.highlights())
                    add(filter)
                }
                // Colour blend is given the original bitmap, not the cached or loaded base. That
                // is the same source the light leak filters use.
                activity.viewModel().colorBlend().value?.takeIf { it.isEnabled() }?.let { blend ->
                    val filter = ColorBlendFilter(toColorBlendMode(blend.mode()), blend.color())
                    filter.setBitmap(activity.viewModel().originalBitmap())
                    add(filter)
                }
                // Textures need both the enabled flag and a positive intensity. A missing
                // intensity defaults to 0f, so no pattern filter is added.
                if (activity.viewModel().textureEnabled().value == true) {
                    val textureIntensity = activity.viewModel().textureIntensity().value ?: 0f
                    if (textureIntensity > 0f) {
                        // Adds one PatternFilter per (mode, texture) pair, and all of them share
                        // the same intensity.
                        for ((mode, texture) in activity.viewModel().textures()) {
                            val filter = PatternFilter()
                            filter.setIntensity(textureIntensity)
                            filter.setBitmap(texture)
                            filter.setMode(mode)
                            add(filter)
                        }
                    }
                }

                // Stickers of the current edit followed by those of the template.
                val stickerItems = buildList {
                    // The edit's stickers come before the template's, so the template's stickers
                    // are added later in the chain.
                    activity.viewModel().stickers()?.items()?.let { addAll(it) }
                    activity.viewModel().template()?.stickers()?.items()?.let { addAll(it) }
                }
                for (item in stickerItems) {
                    // Only an opacity of exactly 0f skips a sticker. Any small positive opacity
                    // still loads its bitmap and adds a layer.
                    if (item.opacity() == 0f) continue
                    val shadow = item.shadow()
                    val image = activity.loadBitmap(item.placement().source())
                    val bounds = item.placement().bounds()
                    val orientation = item.placement().orientation()
                    // Orientation 7 maps to flip 1, 8 maps to flip 2 and any other value to 0.
                    // Frames use the same mapping below.
                    val flip = if (orientation == 7) 1 else if (orientation == 8) 2 else 0
                    val source = LayerSpec.Source.Picture(image, bounds, flip = flip)
                    // The shadow bitmap is loaded only when the shadow has an image with a source;
                    // otherwise null is passed into LayerSpec.Shadow.
                    val shadowImage = shadow.image()?.source()?.let { activity.loadBitmap(it) }
                    val shadowSpec = LayerSpec.Shadow(
                        shadowImage,
                        shadow.size(),
                        shadow.enabled(),
                        shadow.offsetX(),
                        shadow.offsetY()
                    )
                    // Stickers get no blend code and keep the default of LayerSpec.Source.Picture,
                    // unlike frames.
                    add(LayerFilter(source = source, shadow = shadowSpec, inverted = false, opacity = item.opacity()))
                }

                val frameItems = buildList {
                    activity.viewModel().frames()?.items()?.let { addAll(it) }
                    activity.viewModel().template()?.frames()?.items()?.let { addAll(it) }
                }
                for (item in frameItems) {
                    val image = activity.loadBitmap(item.placement().source())
                    val bounds = item.placement().bounds()
                    // Turns the frame's blend mode into the integer code that Picture expects:
                    // Multiply 1, Overlay 2, Screen 3, and anything else 0.
                    val blend = when (item.placement().blendMode()) {
                        StylePreset.BlendMode.Multiply -> 1
                        StylePreset.BlendMode.Overlay -> 2
                        StylePreset.BlendMode.Screen -> 3
                        else -> 0
                    }
                    val orientation = item.placement().orientation()
                    val flip = if (orientation == 7) 1 else if (orientation == 8) 2 else 0
                    val source = LayerSpec.Source.Picture(image, bounds, blend, flip)
                    // Frames have no shadow and are added even at zero opacity.
                    add(LayerFilter(source = source, inverted = false, opacity = item.opacity()))
                }

                val lightLeakItems = buildList {
                    activity.viewModel().lightLeaks()?.items()?.let { addAll(it) }
                    activity.viewModel().template()?.lightLeaks()?.items()?.let { addAll(it) }
                }
                // One LightLeakFilter per item. Its intensity scales both preset intensities, so
                // an item at 0.5 with a firstIntensity of 0.8 sets the first texture to 0.4.
                for (item in lightLeakItems) {
                    val filter = LightLeakFilter()
                    val effect = item.preset().effect()
                    filter.setFirstTexture(activity.loadBitmap(effect.firstTexture()))
                    filter.setFirstIntensity(effect.firstIntensity() * item.intensity())
                    filter.setSecondTexture(activity.loadBitmap(effect.secondTexture()))
                    filter.setSecondIntensity(effect.secondIntensity() * item.intensity())
                    filter.setBlendMode(item.preset().blendMode())
                    filter.setOpacity(item.opacity())
                    filter.setBitmap(activity.viewModel().originalBitmap())
                    add(filter)
                }

                // The outline needs a positive width, the enabled flag set to true and a mask
                // present. All three are checked together before the filter is built.
                activity.viewModel().outline().value
                    ?.takeIf {
                        it.width() > 0f &&
                            activity.viewModel().outlineEnabled().value == true &&
                            activity.viewModel().outlineMask() != null
                    }
                    ?.let { outline ->
                        val mask = activity.viewModel().outlineMask()
                        // The mask is read again from the view model, so the null check is
                        // repeated here. The check inside takeIf does not carry over to this
                        // second read.
                        if (mask != null) {
                            val filter = OutlineFilter(outline.style().color())
                            filter.setBitmap(mask)
                            filter.setWidth(outline.width())
                            add(filter)
                        }
                    }

                // Holds at most two grading sets, the edit's followed by the template's. Each is
                // expanded into per-key, per-range filters.
                val gradingLayers = buildList {
                    activity.viewModel().colorGrading()?.let { add(it) }
                    activity.viewModel().template()?.colorGrading()?.let { add(it) }
                }
                for (grading in gradingLayers) {
                    // For each grading key, the inner loop normally adds one filter per colour
                    // range. The filter count is therefore keys times ranges, minus the skipped
                    // contrast repeats.
                    for (key in grading.values().keys) {
                        val value = grading.value(key)
                        // The contrast adjustment does not depend on the range, so it is added only once.
                        var contrastAdded = false
                        // The contrastAdded flag is reset for each key. So every contrast key adds
                        // exactly one filter on the first range, and the `continue` skips the
                        // remaining ranges.
                        for (range in ColorRanges.all()) {
                            val filter: ImageFilter = when (key) {
                                is GradingKey.Light.Contrast -> {
                                    if (contrastAdded) continue
                                    val builder = AdjustmentFilterBuilder(Adjustment.Contrast(0f))
                                    builder.setIntensity(value)
                                    val built = builder.build().filter()
                                    contrastAdded = true
                                    built
                                }
                                is GradingKey.HslKey -> when (key) {
                                    is GradingKey.Light.Luminance -> HslRangeFilter(
                                        luminance = HslParams(luminance = value).luminanceShift(),
                                        ranges = listOf(range),
                                    )
                                    is GradingKey.Color.Hue -> {
                                        // The hue shift is derived from HslParams, and the channel
                                        // is picked separately by hueMode.
                                        val hueShift = HslParams(hue = value).hueShift()
                                        val hueKey: GradingKey.Color.Hue = key
                                        // The exhaustive when maps Red to 0, Green to 1 and Blue
                                        // to 2. A new Hue subtype would fail to compile here until
                                        // it is mapped.
                                        val hueMode = when (hueKey) {
                                            GradingKey.Color.Hue.Red -> 0
                                            GradingKey.Color.Hue.Green -> 1
                                            GradingKey.Color.Hue.Blue -> 2
                                        }
                                        HslRangeFilter(hue = hueShift, hueMode = hueMode, ranges = listOf(range))
                                    }
                                    is GradingKey.Tone.Saturation -> HslRangeFilter(
                                        saturation = HslParams(saturation = 2f * value - 1f).saturationShift(),
                                        ranges = listOf(range),
                                    )
                                }
                                else -> {
                                    // Keys that are not contrast or HSL keys become a tone curve
                                    // restricted to the current range. The key supplies both point
                                    // sets and scales the value itself.
                                    val curve = CurveFilter()
                                    val points = key.primaryPoints().map { (x, y) -> x to y }
                                    val controlPoints = key.secondaryPoints().map { (x, y) -> x to y }
                                    curve.setCurve(range, points, controlPoints, key.scale(value))
                                    curve
                                }
                            }
                            // All three when branches yield an ImageFilter, so this single add
                            // covers them. Only the contrast repeats leave the loop body early
                            // through continue.
                            add(filter)
                        }
                    }
                }

                val autoAdjustment = activity.viewModel().autoAdjustment().value
                // When beforeLayers is true, the auto adjustment goes in ahead of clarity and the
                // user adjustments; otherwise it is added near the end, after the masked
                // adjustments.
                if (autoAdjustment != null && autoAdjustment.beforeLayers()) {
                    FilterRenderer.addAdjustments(this, autoAdjustment)
                }
                val clarity = activity.viewModel().clarity().value ?: 0f
                if (clarity != 0f) {
                    // Clarity is scaled by 4 × 0.6 = 2.4, so a slider value of 0.5 gives a filter
                    // strength of 1.2. A value of exactly 0 adds nothing.
                    add(ClarityFilter(4f * clarity * 0.6f))
                }
                // The original bitmap is shared with the adjustment builders here and in the
                // layers, and with the colour blend effect.
                val overlayBitmap = activity.viewModel().originalBitmap()
                val adjustments = activity.viewModel().adjustments().value ?: emptyList()
                for (adjustment in adjustments) {
                    val builder = AdjustmentFilterBuilder(adjustment, overlayBitmap)
                    builder.setIntensity(adjustment.intensity())
                    add(builder.build().filter())
                }
                // The style overlay's opacity comes from the same styleIntensity that later scales
                // the style preset effects.
                val styleOverlay = activity.viewModel().styleOverlay()
                if (styleOverlay != null) {
                    val filter = ImageOverlayFilter()
                    filter.setBitmap(styleOverlay)
                    filter.setOpacity(activity.viewModel().styleIntensity())
                    add(filter)
                }

                // Position of the last blend layer; some effects are inserted before it.
                var blendIndex = -1
                // Width over height of the base image, for example 1200 / 800 = 1.5.
                // fitBitmapAspect compares blend images against it.
                val aspect = baseBitmap.width.toFloat() / baseBitmap.height
                val background = activity.viewModel().backgroundBlend()
                val styleIntensity = activity.viewModel().styleIntensity()
                if (background != null) {
                    val backgroundBitmap = background.first
                    // blendIndex is recorded before the add, so it points at the background blend
                    // filter itself. An insert at that index lands just before it.
                    blendIndex = size
                    val filter = FilterRenderer.createBlendFilter(background.second)
                    // The style intensity is passed as the ratio for fitBitmapAspect, which
                    // rescales the background when it is not 1f.
                    filter.setBitmap(fitBitmapAspect(aspect, backgroundBitmap, styleIntensity))
                    add(filter)
                }

                // Local function that turns one preset effect into zero or more filters. It closes
                // over the list, blendIndex, aspect and the base bitmap. intensity is the layer or
                // style strength; secondary defaults to 0f and only Glitch reads it.
                suspend fun applyEffect(effect: StylePreset.Effect, intensity: Float, secondary: Float = 0f) {
                    when (effect) {
                        is StylePreset.Effect.Fade -> {
                            val filter = FadeFilter()
                            filter.setStrength(effect.intensity() * intensity)
                            add(filter)
                        }
                        is StylePreset.Effect.Vignette -> {
                            val filter = GPUImageVignetteFilter(
                                PointF(0.5f, 0.5f),
                                floatArrayOf(0.07421875f, 0.07421875f, 0.07421875f),
                                0.3f,
                                0.75f
                            )
                            // The vignette start shrinks as the effect intensity rises. Intensity
                            // 1 gives a start of 0, and intensity 0 gives 0.75.
                            filter.setVignetteStart((1f - effect.intensity()) * 0.75f)
                            add(filter)
                        }
                        is StylePreset.Effect.Glow -> {
                            val filter = GlowFilter()
                            // Glow is given a rescaled copy of the base bitmap rather than a
                            // parameter. The scale is the product of effect and layer intensity.
                            filter.setBitmap(scaleBitmap(baseBitmap, effect.intensity() * intensity))
                            add(filter)
                        }
                        is StylePreset.Effect.Brightness -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Brightness(0f))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Contrast -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Contrast(0f))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Warmth -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Warmth.of(0f))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Lut -> {
                            val filter = LutFilter()
                            filter.setBitmap(activity.loadBitmap(effect.source()))
                            // The LUT uses only the effect's own intensity and contrast.
                            filter.setIntensity(effect.intensity())
                            filter.setContrast(effect.contrast())
                            add(filter)
                        }
                        is StylePreset.Effect.Blur -> {
                            val filter = BlurFilter()
                            filter.setSampleCount(17)
                            // The radius is intensity times 5 times the layer strength, so 0.4 at
                            // full strength gives a radius of 2.
                            filter.setRadius(effect.intensity() * 5f * intensity)
                            add(filter)
                        }
                        is StylePreset.Effect.Tint -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Tint(0f, effect.color()))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Shadows -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Shadows(0f))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Noise -> {
                            val filter = NoiseFilter(effect.type())
                            // Noise amount is halved, so 1 × 1 gives 0.5. It is always monochrome.
                            filter.setAmount(effect.intensity() * 0.5f * intensity)
                            filter.setMonochrome(true)
                            add(filter)
                        }
                        is StylePreset.Effect.Pixelate -> {
                            // The 0.005 floor keeps the pixel size positive. An effect at 0.5 and
                            // full strength gives 0.005 + 0.005 = 0.01.
                            val filter = PixelateFilter(effect.intensity() * 0.01f * intensity + 0.005f)
                            // Pixelate is inserted at blendIndex when a blend layer exists, so it
                            // applies before that blend rather than after every other filter.
                            // Later inserts at the same index go in front of earlier ones.
                            if (blendIndex != -1) {
                                add(blendIndex, filter)
                            } else {
                                add(filter)
                            }
                        }
                        is StylePreset.Effect.Highlights -> {
                            val builder = AdjustmentFilterBuilder(Adjustment.Highlights(0f))
                            builder.setIntensity(effect.intensity() * intensity)
                            add(builder.build().filter())
                        }
                        is StylePreset.Effect.Sepia -> {
                            val filter = SepiaFilter()
                            filter.setStrength(effect.intensity() * intensity)
                            add(filter)
                        }
                        is StylePreset.Effect.LightLeak -> {
                            val filter = LightLeakFilter()
                            filter.setFirstTexture(activity.loadBitmap(effect.firstTexture()))
                            filter.setFirstIntensity(effect.firstIntensity() * intensity)
                            filter.setSecondTexture(activity.loadBitmap(effect.secondTexture()))
                            filter.setSecondIntensity(effect.secondIntensity() * intensity)
                            filter.setBitmap(activity.viewModel().originalBitmap())
                            add(filter)
                        }
                        is StylePreset.Effect.Posterize -> {
                            // The level count is truncated, not rounded, so a product of 3.9 gives
                            // 3 levels.
                            add(GPUImagePosterizeFilter((effect.intensity() * intensity).toInt()))
                        }
                        is StylePreset.Effect.Hue -> {
                            add(HueFilter(effect.intensity() * intensity))
                        }
                        is StylePreset.Effect.Dust -> {
                            val filter = DustFilter()
                            filter.setTexture(activity.loadBitmap(effect.source()))
                            // The dust scale depends only on the layer strength. The effect's own
                            // intensity is not used here.
                            filter.setScale(intensity * 5f)
                            add(filter)
                        }
                        is StylePreset.Effect.Paper -> {
                            val filter = PaperFilter()
                            // The paper texture is rescaled by the layer strength before it is
                            // set.
                            filter.setBitmap(scaleBitmap(activity.loadBitmap(effect.source()), intensity))
                            add(filter)
                        }
                        is StylePreset.Effect.Halftone -> {
                            val filter = HalftoneFilter()
                            // The dot size is lerp(1f, 50f, t), where t is the effect intensity
                            // times the layer strength.
                            filter.setDotSize(lerp(1f, 50f, effect.intensity() * intensity))
                            add(filter)
                        }
                        is StylePreset.Effect.Emboss -> {
                            add(GPUImageEmbossFilter(effect.intensity() * intensity))
                        }
                        is StylePreset.Effect.ChromaticAberration -> {
                            // The aberration amount is 0.1 of the product, so full intensity gives
                            // 0.1.
                            add(ChromaticAberrationFilter(effect.intensity() * 0.1f * intensity))
                        }
                        is StylePreset.Effect.ColorBlend -> {
                            val mode = toColorBlendMode(effect.mode())
                            val color = effect.color()
                            // The layer strength is applied through the colour's alpha. The filter
                            // itself takes no intensity.
                            val scaledColor = ColorUtil.scaleAlpha(color, intensity)
                            val filter = ColorBlendFilter(mode, scaledColor)
                            filter.setBitmap(overlayBitmap)
                            add(filter)
                        }
                        is StylePreset.Effect.Glitch -> {
                            // The offset uses secondary, rounded, so 10 × 0.35 = 3.5 rounds to 4.
                            // Style effects pass no secondary, so their glitch offset is 0.
                            val filter = GlitchFilter(
                                offset = (effect.offset() * secondary).roundToInt(),
                                amount = effect.amount() * intensity,
                                mode = effect.mode(),
                                regions = activity.viewModel().detectedRegions() ?: emptyList(),
                            )
                            val texture = effect.texture()
                            // The texture is optional. A null bitmap is passed straight to
                            // setBitmap when the effect has none.
                            val textureBitmap = if (texture != null) activity.loadBitmap(texture) else null
                            filter.setBitmap(textureBitmap)
                            add(filter)
                        }
                        is StylePreset.Effect.Shake -> {
                            val filter = ShakeFilter()
                            filter.setOffset(effect.offset() * intensity)
                            filter.setSpread(effect.spread() * intensity)
                            filter.setDirection(effect.direction())
                            add(filter)
                        }
                    }
                }

                // Filter layers are handled in view model order. Each is either a single
                // adjustment or a style with an optional overlay followed by its effects.
                for (layer in activity.viewModel().filterLayers()) {
                    when (val content = layer.content()) {
                        is LayerContent.Adjust -> {
                            val adjustment = content.adjustment()
                            val builder = AdjustmentFilterBuilder(adjustment, overlayBitmap)
                            builder.setIntensity(layer.intensity())
                            add(builder.build().filter())
                        }
                        is LayerContent.Style -> {
                            when (val overlay = content.overlay()) {
                                is StylePreset.Overlay.Image -> {
                                    val filter = ImageOverlayFilter()
                                    filter.setBitmap(activity.loadBitmap(overlay.source()))
                                    filter.setOpacity(layer.intensity())
                                    add(filter)
                                }
                                is StylePreset.Overlay.BlendImage -> {
                                    // max keeps blendIndex at the latest blend position. After a
                                    // background blend at 12 and this layer at 20, Pixelate
                                    // inserts go to 20.
                                    blendIndex = max(blendIndex, size)
                                    val filter = FilterRenderer.createBlendFilter(overlay.blendMode())
                                    val image = activity.loadBitmap(overlay.source())
                                    filter.setBitmap(fitBitmapAspect(aspect, image, layer.intensity()))
                                    add(filter)
                                }
                                is StylePreset.Overlay.ImageWithBlend -> {
                                    val filter = ImageOverlayFilter()
                                    filter.setBitmap(activity.loadBitmap(overlay.image().source()))
                                    filter.setOpacity(layer.intensity())
                                    add(filter)
                                    // size is read after the image overlay was added, so
                                    // blendIndex points at the blend filter that follows, not at
                                    // the overlay.
                                    blendIndex = max(blendIndex, size)
                                    val blendFilter = FilterRenderer.createBlendFilter(overlay.blendImage().blendMode())
                                    val image = activity.loadBitmap(overlay.blendImage().source())
                                    blendFilter.setBitmap(fitBitmapAspect(aspect, image, layer.intensity()))
                                    add(blendFilter)
                                }
                                // A missing or None overlay adds nothing, but the style's effects
                                // below are still applied.
                                StylePreset.Overlay.None, null -> Unit
                            }
                            for (effect in content.effects()) {
                                // Layer effects get both strengths, so Glitch here can have a
                                // non-zero offset.
                                applyEffect(effect, layer.intensity(), layer.secondaryIntensity())
                            }
                        }
                    }
                }

                // Each masked adjustment is wrapped by applyMask with its group and the image
                // aspect. A group therefore restricts every one of its adjustments to its mask.
                activity.viewModel().maskedAdjustments().value?.let { groups ->
                    for (group in groups) {
                        for (adjustment in group.adjustments()) {
                            val builder = AdjustmentFilterBuilder(adjustment)
                            builder.setIntensity(adjustment.intensity())
                            add(applyMask(builder.build().filter(), group, aspect))
                        }
                    }
                }
                if (autoAdjustment != null && !autoAdjustment.beforeLayers()) {
                    FilterRenderer.addAdjustments(this, autoAdjustment)
                }
                // Style preset effects come last, before optimisation, all scaled by the single
                // styleIntensity.
                val styleEffects = activity.viewModel().stylePreset().value?.effects() ?: emptyList()
                for (effect in styleEffects) {
                    applyEffect(effect, styleIntensity)
                }
                // Gets the finished mutable list, and nothing is added after this call.
                FilterRenderer.optimize(this)
            }

            // Renders the base bitmap through the list in order, on the current Default dispatcher
            // thread.
            val result = renderer.render(activity, baseBitmap, filters)
            val file = CacheFiles.newFile(activity)
            FileOutputStream(file).use { stream ->
                val mimeType = if (targetUri.scheme == "file") {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(targetUri.toFile().extension)
                } else {
                    activity.contentResolver.getType(targetUri)
                }
                // JPEG sources stay JPEG, everything else is saved as WEBP.
                val format = if (mimeType != "image/jpeg") {
                    // From API 30 the plain WEBP constant is deprecated in favour of WEBP_LOSSY,
                    // so the branch picks the constant matching the running SDK.
                    if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                // Quality 95 applies to both JPEG and lossy WEBP. The stream is closed by use even
                // if compress throws.
                result.compress(format, 95, stream)
            }
            // Returns a file Uri for the cache copy, never the original targetUri.
            Uri.fromFile(file)
        } catch (e: Exception) {
            // ensureActive rethrows a CancellationException when the coroutine was cancelled, so
            // cancellation propagates instead of being logged and turned into null.
            ensureActive()
            logError(e)
            null
        }
    }

    /**
     * Optionally rescales the bitmap by bwRatio, then keeps it when its aspect is within 0.05 of
     * the target. Otherwise it asks cropToSize for the bitmap's width and a height of width
     * divided by aspect.
     */
    private fun fitBitmapAspect(aspect: Float, bitmap: Bitmap, bwRatio: Float): Bitmap {
        var bitmap = bitmap
        // The rescale happens before the aspect test. Scaling both sides by the same ratio changes
        // the result only through integer rounding of the new size.
        if (bwRatio != 1f) bitmap = scaleBitmap(bitmap, bwRatio)

        // Close enough to the target aspect ratio, keep it as is.
        if (abs(aspect - bitmap.width.toFloat() / bitmap.height) <= 0.05f) {
            // Example: a target of 1.5 against a 900 × 600 bitmap gives a difference of 0, so the
            // bitmap is returned unchanged.
            return bitmap
        }

        // Need to crop the image.
        return cropToSize(bitmap, bitmap.width, (bitmap.width / aspect).toInt())
    }
}
