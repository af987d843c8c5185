/*
 * Shows a GPU-rendered preview of an image under a stack of filters and lets the user place masked
 * adjustments on it, returning them as the activity result. createIntent packs the source Uri, a
 * base ImageState, filter layers and existing masked filters into extras. onCreate loads the
 * bitmap with Glide, hands it and the existing masked filters to the view model, and sets up
 * Compose content whose effects react to uiState changes. Those changes call renderPreview, which
 * runs one render at a time: applyFilters builds the filter chain off the main thread and sets it
 * on the view on the main thread. saveResult keeps only the adjustments moved from neutral, logs
 * analytics and finishes with them.
 */
package com.solvavan.riza.app.background.maskedfilter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.solvavan.riza.app.base.ui.BaseActivity
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdjustmentRenderer
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.BackgroundSetting
import unnamed.BlendFilters
import unnamed.ChromaticAberrationFilter
import unnamed.ColorBlend
import unnamed.ColorOverlayFilter
import unnamed.ColorToneFilter
import unnamed.DualTextureFilter
import unnamed.ErrorReporter
import unnamed.FadeFilter
import unnamed.FilterEffect
import unnamed.GlitchFilter
import unnamed.GlowFilter
import unnamed.HalftoneFilter
import unnamed.ImageState
import unnamed.LayerContent
import unnamed.LensFilter
import unnamed.MaskedFilterBinding
import unnamed.PatternFilter
import unnamed.PixelateFilter
import unnamed.ScratchFilter
import unnamed.SoftenFilter
import unnamed.StarSparkleFilter
import unnamed.TextureFilter
import unnamed.WaveFilter
import unnamed.addLifecycleCallbacks
import unnamed.applyMask
import unnamed.cropBitmap
import unnamed.scaleBitmap
import unnamed.setThemedContent
import unnamed.toOverlayMode

class MaskedFilterActivity : BaseActivity() {
    companion object {
        /**
         * The extra keys here must match the ones read back in readFilterExtra, readLayersExtra
         * and onCreate. The lists are stored as Parcelable arrays. A null sourceUri makes onCreate
         * finish at once.
         */
        fun createIntent(
            context: Context,
            sourceUri: Uri?,
            filter: ImageState?,
            filter2Layers: List<BackgroundSetting.Filter2Layer>,
            existingMaskedFilters: List<BackgroundSetting.MaskedFilter>,
        ): Intent {
            return Intent(context, MaskedFilterActivity::class.java)
                .setData(sourceUri)
                .putExtra("filter", filter)
                .putExtra("filter2_layers", filter2Layers.toTypedArray())
                .putExtra("masked_filters", existingMaskedFilters.toTypedArray())
        }
    }

    /**
     * Set only in onCreate, after the source Uri check passes, so onResume and onPause test
     * isInitialized before using it.
     */
    private lateinit var binding: MaskedFilterBinding

    /** The screen's views, once onCreate has inflated them. */
    fun requireViewBinding(): MaskedFilterBinding = binding
    /**
     * The render coroutine now running, or null when idle; renderPreview reads it so renders never
     * overlap.
     */
    private var renderJob: Job? = null
    private val viewModel: MaskedFilterViewModel by viewModels()
    /**
     * Both values are read from the intent once, on first use, which is inside applyFilters.
     */
    private val initialFilter: ImageState? by lazy { readFilterExtra() }
    private val initialLayers: List<BackgroundSetting.Filter2Layer> by lazy { readLayersExtra() }

    /**
     * Gives null when there is no intent or no "filter" extra.
     */
    private fun readFilterExtra(): ImageState? {
        val i = intent ?: return null
        return IntentCompat.getParcelableExtra(i, "filter", ImageState::class.java)
    }

    private fun readLayersExtra(): List<BackgroundSetting.Filter2Layer> {
        val i = intent ?: return emptyList()
        val arr = IntentCompat.getParcelableArrayExtra(i, "filter2_layers", BackgroundSetting.Filter2Layer::class.java)
        // Entries of any other type are dropped, and a missing extra gives an empty list.
        return arr?.filterIsInstance<BackgroundSetting.Filter2Layer>() ?: emptyList()
    }

    /**
     * Requests a render now and another once the view's queued messages have run; it is called on
     * every resume.
     */
    private fun refreshPreview() {
        binding.imageView.requestRender()
        binding.imageView.post { resetPreview() }
    }

    private fun resetPreview() {
        binding.imageView.requestRender()
    }

    /**
     * Renders are coalesced. While a render is active, calls return at once. Each render remembers
     * the state it started from and, when done, renders again if the state has changed. For
     * example, if state A is rendering and B and C arrive, both calls return early; when A
     * finishes, A differs from C, so exactly one more render runs with C.
     */
    fun renderPreview() {
        val runningJob = renderJob
        if (runningJob != null && runningJob.isActive) return
        val requestedState = viewModel.uiState.value
        renderJob = lifecycleScope.launch {
            try {
                applyFilters()
            } catch (ex: Exception) {
                // For a cancelled coroutine this throws, so a cancellation is not reported as an
                // error.
                ensureActive()
                ErrorReporter.recordException(ex)
                return@launch
            } finally {
                // renderJob is cleared before the state check below, so the recursive
                // renderPreview call does not see this still-running job and return.
                renderJob = null
            }
            // The state moved on while rendering, so render once more.
            if (requestedState != viewModel.uiState.value) {
                renderPreview()
            }
        }
    }

    /**
     * Builds the chain in a fixed order: the base LUT, the base blend, each filter layer, the
     * masked adjustments, and last the base effects. It then prepares the blend filters and sets
     * the group on the view. If no source bitmap is loaded yet, the filter is left unchanged.
     */
    private suspend fun applyFilters() {
        withContext(Dispatchers.Default) {
            // The state is read again here and may be newer than the snapshot in renderPreview.
            // That only triggers one extra render, never a stale one.
            val state = viewModel.uiState.value
            val source = viewModel.sourceBitmap ?: return@withContext
            val cachedBitmap = viewModel.previewBitmap
            val filters = ArrayList<GPUImageFilter>()
            // Index into filters of the most recently added blend filter; -1 while none has been
            // added.
            val imageState = initialFilter
            // Position of the last blend filter; pixelation is inserted in front of it.
            var blendIndex = -1

            // Scales the texture, then keeps it if its aspect is within 0.05 of ratio. Otherwise
            // it crops to the full width and a height of width divided by ratio. For example, with
            // ratio 1.5 a 1000x1000 texture (aspect 1.0) is cropped to 1000x666. Callers pass the
            // filter intensity as scale.
            fun fitBitmap(ratio: Float, bitmap: Bitmap, scale: Float): Bitmap {
                val scaled = if (scale != 1f) scaleBitmap(bitmap, scale) else bitmap
                if (abs(ratio - scaled.width.toFloat() / scaled.height) <= 0.05f) {
                    return scaled
                }
                return cropBitmap(scaled, scaled.width, (scaled.width / ratio).toInt())
            }

            // Maps one effect to a filter. Most effects multiply their value by intensity. scale
            // only affects Particles: a count of 40 with scale 0.5 gives 20 particles.
            suspend fun addEffect(effect: ImageState.Effect, intensity: Float, scale: Float = 1f) {
                when (effect) {
                    is ImageState.Effect.Fade -> filters.add(FadeFilter().apply {
                        setAmount(effect.value * intensity)
                    })
                    is ImageState.Effect.Vignette -> filters.add(
                        GPUImageVignetteFilter(
                            PointF(0.5f, 0.5f),
                            floatArrayOf(0.07421875f, 0.07421875f, 0.07421875f),
                            0.3f,
                            0.75f,
                        ).apply {
                            // Start runs from 0.75 at value 0 down to 0 at value 1. Intensity is
                            // not part of this value.
                            setVignetteStart((1f - effect.value) * 0.75f)
                        }
                    )
                    is ImageState.Effect.Glow -> filters.add(GlowFilter().apply {
                        // The glow's bitmap is the source image scaled by value times intensity.
                        setBitmap(scaleBitmap(source, effect.value * intensity))
                    })
                    is ImageState.Effect.Blur -> filters.add(
                        AdjustmentRenderer(FilterEffect.BlurEffect(0f)).apply { setValue(effect.value * intensity) }
                            .build().filter
                    )
                    // The app's on-device adjustments have no vibrance or shadows: GPUImage's are drawn.
                    is ImageState.Effect.Vibrance -> filters.add(GPUImageVibranceFilter(effect.value * intensity))
                    is ImageState.Effect.Shadows -> filters.add(GPUImageHighlightShadowFilter(effect.value * intensity, 1f))
                    is ImageState.Effect.Texture -> filters.add(TextureFilter().apply {
                        setBitmap(viewModel.loadBitmap(effect.asset))
                        setIntensity(effect.value)
                        setBlendMode(effect.blendMode)
                    })
                    is ImageState.Effect.Soften -> filters.add(SoftenFilter().apply {
                        setKernelSize(17)
                        // Value 0.4 at intensity 1 gives a strength of 2.
                        setStrength(effect.value * 5f * intensity)
                    })
                    is ImageState.Effect.Grain -> filters.add(
                        AdjustmentRenderer(FilterEffect.GrainEffect(0f, effect.type)).apply { setValue(effect.value * intensity) }
                            .build().filter
                    )
                    is ImageState.Effect.Tint -> filters.add(
                        AdjustmentRenderer(FilterEffect.WhiteBalanceEffect(0f)).apply { setValue(effect.value * intensity) }
                            .build().filter
                    )
                    is ImageState.Effect.ColorTone -> filters.add(ColorToneFilter(effect.color).apply {
                        // The tone is applied at half of value times intensity: value 1 at
                        // intensity 1 gives 0.5.
                        setIntensity(effect.value * 0.5f * intensity)
                        setPreserveLuminosity(true)
                    })
                    is ImageState.Effect.Pixelate -> {
                        // The size never drops below 0.005: value 0 gives 0.005, and value 1 at
                        // intensity 1 gives 0.015.
                        val pixelate = PixelateFilter(effect.value * 0.01f * intensity + 0.005f)
                        // Inserting at blendIndex pushes the blend filter one place later, so
                        // pixelation runs before it. blendIndex is not moved, so each later
                        // pixelate lands ahead of earlier ones.
                        if (blendIndex != -1) {
                            filters.add(blendIndex, pixelate)
                        } else {
                            filters.add(pixelate)
                        }
                    }
                    is ImageState.Effect.Sharpen -> filters.add(
                        AdjustmentRenderer(FilterEffect.SharpnessEffect(0f)).apply { setValue(effect.value * intensity) }
                            .build().filter
                    )
                    is ImageState.Effect.Glitch -> filters.add(GlitchFilter().apply {
                        setAmount(effect.value * intensity)
                    })
                    is ImageState.Effect.DualTexture -> filters.add(DualTextureFilter().apply {
                        setTexture(viewModel.loadBitmap(effect.texture))
                        setTextureIntensity(effect.textureIntensity * intensity)
                        setOverlay(viewModel.loadBitmap(effect.overlay))
                        setOverlayIntensity(effect.overlayIntensity * intensity)
                        setBitmap(viewModel.previewBitmap)
                    })
                    is ImageState.Effect.Posterize -> filters.add(GPUImagePosterizeFilter((effect.value * intensity).toInt()))
                    is ImageState.Effect.Chroma -> filters.add(ChromaticAberrationFilter(effect.value * intensity))
                    is ImageState.Effect.Scratch -> filters.add(ScratchFilter().apply {
                        setTexture(viewModel.loadBitmap(effect.texture))
                        // Strength depends only on intensity: intensity 0.5 gives 2.5 whatever
                        // effect.value is.
                        setStrength(intensity * 5f)
                    })
                    is ImageState.Effect.Pattern -> filters.add(PatternFilter().apply {
                        // The pattern texture is scaled by intensity.
                        setBitmap(scaleBitmap(viewModel.loadBitmap(effect.texture), intensity))
                    })
                    is ImageState.Effect.Halftone -> filters.add(HalftoneFilter().apply {
                        // The dot size goes linearly from 1 to 50: value times intensity of 0.5
                        // gives 25.5.
                        setDotSize(lerp(1f, 50f, effect.value * intensity))
                    })
                    is ImageState.Effect.Emboss -> filters.add(GPUImageEmbossFilter(effect.value * intensity))
                    is ImageState.Effect.Wave -> filters.add(WaveFilter(effect.value * 0.1f * intensity))
                    is ImageState.Effect.ColorOverlay -> filters.add(
                        ColorOverlayFilter(
                            toOverlayMode(effect.blendMode),
                            ColorBlend.blend(effect.color, intensity),
                        ).apply {
                            setBitmap(cachedBitmap)
                        }
                    )
                    is ImageState.Effect.Particles -> filters.add(
                        StarSparkleFilter(
                            (effect.count * scale).roundToInt(),
                            effect.size * intensity,
                            starColorValue = effect.color,
                            candidates = viewModel.particleShapes ?: emptyList(),
                        ).apply {
                            // A particle effect without a texture passes null here.
                            setBitmap(effect.texture?.let { viewModel.loadBitmap(it) })
                        }
                    )
                    is ImageState.Effect.Lens -> filters.add(LensFilter().apply {
                        setRadius(effect.radius * intensity)
                        setStrength(effect.strength * intensity)
                        // Radius and strength follow intensity; the center does not.
                        setCenter(effect.center)
                    })
                }
            }

            // A Secondary mode contributes its main part, so both Main and Secondary add a LUT
            // first.
            val mainMode = imageState?.mode as? ImageState.Mode.Main
                ?: (imageState?.mode as? ImageState.Mode.Secondary)?.main
            if (mainMode != null) {
                filters.add(GPUImageLookupFilter().apply {
                    setBitmap(viewModel.loadBitmap(mainMode.lut))
                    // This cannot fail: mainMode is non-null only when imageState is.
                    setIntensity(checkNotNull(imageState).intensity)
                })
            }

            // The source's aspect ratio, which every blend texture is fitted to.
            val ratio = source.width.toFloat() / source.height
            val blend = imageState?.mode as? ImageState.Mode.Blend
                ?: (imageState?.mode as? ImageState.Mode.Secondary)?.blend
            if (blend != null) {
                // The index is taken before the add, so it points at this blend filter.
                blendIndex = filters.size
                filters.add(BlendFilters.create(blend.blendMode).apply {
                    setBitmap(fitBitmap(ratio, viewModel.loadBitmap(blend.texture), checkNotNull(imageState).intensity))
                })
            }

            // Layers are added in list order, after the base LUT and blend.
            for (layer in initialLayers) {
                when (val content = layer.content) {
                    is LayerContent.AdjustmentLayer -> filters.add(
                        AdjustmentRenderer(content.adjustment, cachedBitmap).apply { setValue(layer.intensity) }
                            .build().filter
                    )
                    is LayerContent.FilterLayer -> {
                        when (val mode = content.mode) {
                            is ImageState.Mode.Main -> filters.add(GPUImageLookupFilter().apply {
                                setBitmap(viewModel.loadBitmap(mode.lut))
                                setIntensity(layer.intensity)
                            })
                            is ImageState.Mode.Blend -> {
                                // filters.size here is the index the blend filter is about to
                                // take.
                                blendIndex = maxOf(blendIndex, filters.size)
                                filters.add(BlendFilters.create(mode.blendMode).apply {
                                    setBitmap(fitBitmap(ratio, viewModel.loadBitmap(mode.texture), layer.intensity))
                                })
                            }
                            is ImageState.Mode.Secondary -> {
                                filters.add(GPUImageLookupFilter().apply {
                                    setBitmap(viewModel.loadBitmap(mode.main.lut))
                                    setIntensity(layer.intensity)
                                })
                                blendIndex = maxOf(blendIndex, filters.size)
                                filters.add(BlendFilters.create(mode.blend.blendMode).apply {
                                    setBitmap(fitBitmap(ratio, viewModel.loadBitmap(mode.blend.texture), layer.intensity))
                                })
                            }
                            // Without a mode, no LUT or blend is added, but the layer's effects
                            // below still are.
                            ImageState.Mode.None, null -> {}
                        }
                        for (effect in content.effects) {
                            // Layer effects use the layer's intensity and sizeScale.
                            addEffect(effect, layer.intensity, layer.sizeScale)
                        }
                    }
                }
            }

            // showOriginal hides only the masked adjustments; the base filter and layers still
            // render.
            if (!state.showOriginal) {
                for (item in state.filters) {
                    val maskedFilter = item.content
                    for (adjustment in maskedFilter.adjustments) {
                        val renderer = AdjustmentRenderer(adjustment)
                        renderer.setValue(adjustment.progress)
                        // Each adjustment becomes its own masked filter, so a masked filter with
                        // three adjustments adds three filters.
                        filters.add(applyMask(renderer.build().filter, maskedFilter, ratio))
                    }
                }
            }

            if (imageState != null) {
                val effects = imageState.effects
                if (effects != null) {
                    for (effect in effects) {
                        // Base effects come last, with the default scale of 1.
                        addEffect(effect, imageState.intensity)
                    }
                }
            }

            // This runs on the complete list, before it is wrapped in a group.
            BlendFilters.prepare(filters)
            // The view is only touched on the main thread.
            withContext(Dispatchers.Main) {
                binding.imageView.setFilter(GPUImageFilterGroup(filters))
            }
        }
    }

    /**
     * A bipolar adjustment is neutral at 0.5 and any other at 0. A masked filter whose adjustments
     * are all neutral is dropped entirely. Analytics then logs each kept adjustment type once, one
     * event if any radius is not 0.2, and the number of kept masked filters.
     */
    private fun saveResult() {
        val maskedFilters = viewModel.uiState.value.filters
            .map { it.content }
            .mapNotNull { maskedFilter ->
                // Keep only the adjustments that were moved away from their neutral value.
                val changed = maskedFilter.adjustments.filter { adjustment ->
                    if (adjustment.isBipolar) adjustment.progress != 0.5f else adjustment.progress != 0f
                }
                if (changed.isEmpty()) null else maskedFilter.copy(adjustments = changed)
            }
        // The set removes duplicates: brightness used in two masked filters logs "brightness"
        // once.
        val adjustmentTypes = maskedFilters.flatMap { it.adjustments }.map { it::class }.toSet()
        for (type in adjustmentTypes) {
            // Types not listed here are skipped without an event.
            val name = when (type) {
                FilterEffect.BrightnessEffect::class -> "brightness"
                FilterEffect.ContrastEffect::class -> "contrast"
                FilterEffect.SaturationEffect::class -> "saturation"
                FilterEffect.HighlightEffect::class -> "highlight"
                FilterEffect.TemperatureEffect::class -> "temperature"
                FilterEffect.BlurEffect::class -> "blur"
                FilterEffect.SharpnessEffect::class -> "sharpness"
                FilterEffect.HazeEffect::class -> "haze"
                FilterEffect.GrainEffect::class -> "grain"
                else -> continue
            }
            Analytics.logEvent("save_part_adjustment", name)
        }
        // Logged at most once, however many radii differ from 0.2.
        if (maskedFilters.any { it.radius != 0.2f }) {
            Analytics.logEvent("save_part_adjustment_range", "1")
        }
        // Logs how many masked filters survived the filtering above.
        if (maskedFilters.isNotEmpty()) {
            Analytics.logEvent("save_part_adjustment_amount", maskedFilters.size.toString())
        }
        // This uses the same extra key that createIntent uses for its input, so a caller can pass
        // the result back in.
        setResult(RESULT_OK, Intent().putExtra("masked_filters", maskedFilters.toTypedArray()))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // An absent Uri and Uri.EMPTY are both treated as missing.
        val sourceUri = intent?.data?.takeUnless { it == Uri.EMPTY }
        if (sourceUri == null) {
            finish()
            return
        }
        binding = MaskedFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        // The cast requires the root's background to be a ColorDrawable; any other background
        // throws ClassCastException.
        val bgColor = (binding.root.background as ColorDrawable).color
        // GL takes the color as floats in 0..1, and the alpha is dropped. For example, 0xFF202020
        // gives 32/255, about 0.125, for each channel.
        binding.imageView.setBackgroundColor(
            ((bgColor shr 16) and 0xFF) / 255f,
            ((bgColor shr 8) and 0xFF) / 255f,
            (bgColor and 0xFF) / 255f,
        )
        Glide.with(binding.imageView)
            .asBitmap()
            .load(sourceUri)
            .into(object : CustomViewTarget<GPUImageView, Bitmap>(binding.imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.imageView.setImage(resource)
                    val imageView = binding.imageView
                    val params = imageView.layoutParams as ConstraintLayout.LayoutParams
                    // A "4000:3000" style ratio makes the layout size the view to the image's
                    // aspect.
                    params.dimensionRatio = "${resource.width}:${resource.height}"
                    imageView.layoutParams = params
                    // Existing masked filters come from the intent, and an empty list is used when
                    // the extra is absent.
                    viewModel.initialize(
                        resource,
                        IntentCompat.getParcelableArrayExtra(
                            intent ?: Intent(),
                            "masked_filters",
                            BackgroundSetting.MaskedFilter::class.java
                        )
                            ?.filterIsInstance<BackgroundSetting.MaskedFilter>()
                            ?: emptyList(),
                        resource.width, resource.height
                    )
                }
            })
        // On each resume, refreshPreview requests renders.
        lifecycle.addLifecycleCallbacks(onResume = { refreshPreview() })
        // Point edits in the editor view go to the view model as items plus the selected index.
        binding.editorView.listeners.add(
            MaskedFilterEditorView.PointsListener { items, selectedIndex -> viewModel.setItems(items, selectedIndex) }
        )
        binding.overlayComposeView.setThemedContent {
            Overlay(
                screen = viewModel.uiState.collectAsStateWithLifecycle().value,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // The first run of the render effect happens before the image is loaded.
        var skipFirstRender = true
        binding.controlsComposeView.setThemedContent {
            // An empty handler takes system back presses, so back does nothing here; leaving is
            // through onBack or onDone.
            BackHandler {}
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            // The helpers get a State that reads the latest uiState even after their effect has
            // started.
            val screen = rememberUpdatedState(state)
            // This reruns whenever the filter list or current index changes.
            LaunchedEffect(state.filters, state.currentIndex) {
                ShowPointsUpdater(this@MaskedFilterActivity, screen)()
            }
            // These are the state fields that change the rendered chain; each change triggers
            // renderPreview.
            LaunchedEffect(state.intensity, state.showOriginal, state.filters) {
                if (skipFirstRender) {
                    skipFirstRender = false
                } else {
                    renderPreview()
                }
            }
            // Reruns only when showHighlight changes.
            LaunchedEffect(state.showHighlight) {
                ShowHighlightSync(this@MaskedFilterActivity, screen)()
            }
            // Reruns only when showPoints changes.
            LaunchedEffect(state.showPoints) {
                ShowPointsSync(this@MaskedFilterActivity, screen)()
            }
            Screen(
                onBack = this::finish,
                onDone = { saveResult() },
                screen = state,
                onIndexZeroSelected = HighlightCurrentCallback(binding.editorView),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate may finish before inflating, so the GL view is resumed only once it exists.
        if (::binding.isInitialized) binding.imageView.onResume()
    }

    override fun onPause() {
        // The GL view is paused before the activity's own pause.
        if (::binding.isInitialized) binding.imageView.onPause()
        super.onPause()
    }
}

/** The state's current value, which must be set. */
fun <T> State<T>.requireValue(): T = checkNotNull(value)
