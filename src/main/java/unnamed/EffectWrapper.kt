/*
 * Turns a FilterEffect into a GPUImageFilter wrapped in an adapter, then maps one progress number
 * onto that filter's parameters. The constructor picks the filter and adapter once, from the
 * effect's subtype. After that, setProgress forwards each value to the adapter's apply, which
 * turns progress into filter settings by linear interpolation. Some curves run straight, some are
 * split at 0.5, and some are inverted. The optional bitmap, values and size only matter for the
 * few effect kinds that read them.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.graphics.Bitmap
import android.graphics.PointF
import unnamed.MathUtils as MathUtils3

/**
 * The bitmap is read only by layer effects, the overall background effect and the tonal background
 * effect. The values, width and height are read only by SmoothEffect.
 */
class EffectWrapper(effect: FilterEffect, bitmap: Bitmap? = null, values: List<Float> = emptyList(), width: Int = 0, height: Int = 0) {
    /**
     * The when has no else branch, so it compiles only while it covers every FilterEffect subtype.
     * The property's type is the adapters' common supertype.
     */
    val effect = when(effect) {
        is FilterEffect.BrightnessEffect -> ScaleAdapter(BrightnessShader())
        is FilterEffect.ContrastEffect -> RotateAdapter(ContrastShader())
        is FilterEffect.SaturationEffect -> ExposureAdapter(SaturationShader())
        is FilterEffect.SharpnessEffect -> ContrastAdapter(SharpnessShader())
        is FilterEffect.HazeEffect<*> -> WarmthAdapter(WarmthShader())
        is FilterEffect.WhiteBalanceEffect -> OffsetAdapter(WhiteBalanceShader())
        is FilterEffect.HighlightEffect -> GammaAdapter(GammaShader())
        is FilterEffect.BlurEffect -> SaturationAdapter(FixedSizeLayout())
        is FilterEffect.GrainEffect -> SharpnessAdapter(GrainShader(effect.seed1))
        is FilterEffect.RadialRgbSplitEffect<*> -> StrengthAdapter(ChromaticAberrationFilter())
        is FilterEffect.RgbSplitEffect<*> -> GrainAdapter(RgbSplitShader())
        is FilterEffect.LayerEffect<*> -> BitmapAdapter(DualLayerGroup().apply {
            // The same bitmap is passed whether or not it is null.
            setBitmap(bitmap)
            // Only the foreground layer variant is made visible, and every other layer effect gets
            // false.
            isVisible = effect is FilterEffect.LayerEffect.LayerForegroundEffect<*>
        })
        is FilterEffect.OverallEffect<*> -> BlurAdapter(SizeSpec2().apply {
            // Only the background variant receives the bitmap, so the other overall effects keep
            // the filter's own default.
            if(effect is FilterEffect.OverallEffect.OverallBackgroundEffect<*>) bitmap(bitmap)
        })
        is FilterEffect.TonalEffect<*> -> VignetteAdapter(RadialBlurFilter().apply {
            if(effect is FilterEffect.TonalEffect.TonalBackgroundEffect<*>) setBitmap(bitmap)
        })
        is FilterEffect.ExposureEffect -> ShiftAdapter(ExposureShader())
        is FilterEffect.HighlightBackgroundEffect -> HighlightAdapter(VignetteShader(PointF(0.5f, 0.5f), floatArrayOf(19f/256f, 19f/256f, 19f/256f), 0.3f, 0.75f))
        is FilterEffect.LowSurfaceBlurEffect -> TintAdapter(BilateralFilter())
        is FilterEffect.TemperatureEffect -> WhiteBalanceAdapter(TemperatureTintShader())
        is FilterEffect.SmoothEffect -> TemperatureAdapter(CurveRenderItem(values = values, width = width, height = height))
    }

    /**
     * Returns Unit. Progress 0 and 1 give each curve's end points; nothing here clamps values
     * outside that range.
     */
    fun setProgress(progress: Float) = effect.apply(progress)

    /**
     * The filter is stored as GPUImageFilter. Each subclass casts it back to its own constructor's
     * parameter type, and that cast cannot fail because the constructor only accepts that type.
     */
    abstract class EffectAdapter(val params: GPUImageFilter) {
        abstract fun apply(progress: Float)

        // Linear interpolation from a to b by t
        fun lerp(t: Float, a: Float, b: Float): Float = a + (b - a) * t
    }

    /**
     * The range is split at 0.5. For example, 0.25 gives lerp(0.5, -0.4, 0) = -0.2, 0.75 gives
     * 0.175, and 0.5 takes the else branch and gives 0, so the two halves meet.
     */
    class ScaleAdapter(params: BrightnessShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as BrightnessShader).setBrightness(
                if(progress > 0.5) lerp((progress - 0.5f) / 0.5f, 0f, 0.35f)
                else lerp(progress / 0.5f, -0.4f, 0f)
            )
        }
    }

    class RotateAdapter(params: ContrastShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as ContrastShader).setContrast(
                lerp(progress, 0.5f, 1.5f)
            )
        }
    }

    class ExposureAdapter(params: SaturationShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as SaturationShader).setSaturation(
                lerp(progress, 0f, 2f)
            )
        }
    }

    /**
     * Accepts any SharpnessBase, not only SharpnessShader.
     */
    class ContrastAdapter(params: SharpnessBase): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as SharpnessBase).setSharpness(
                lerp(progress, 0f, 1.76f)
            )
        }
    }

    class WarmthAdapter(params: WarmthShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            // Like the split curve above: 0.25 gives -0.105, 0.5 gives 0 and 1 gives 0.3.
            val s = if(progress > 0.5) lerp((progress - 0.5f) / 0.5f, 0f,  0.3f)
            else lerp(progress / 0.5f, -0.21f, 0f)

            (params as WarmthShader).setWarmth(s)
            (params as WarmthShader).setTint(s)
        }
    }

    /**
     * A FixedSizeLayout is passed here, so it must be a SizedBase.
     */
    class SaturationAdapter(params: SizedBase): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as SizedBase).setSize(
                lerp(progress, 0f, 3f)
            )
        }
    }

    /**
     * The curve is inverted: 0 gives 1.25, 0.5 gives 1.0 and 1 gives 0.75.
     */
    class GammaAdapter(params: GammaShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as GammaShader).setGamma(
                lerp(1f - progress, 0.75f, 1.25f)
            )
        }
    }

    class BlurAdapter(params: SizedLayout): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as SizedLayout).setWidth(
                lerp(progress, 0f, 65f)
            )
        }
    }

    class SharpnessAdapter(params: GrainShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as GrainShader).setAmount(
                lerp(progress, 0f, 0.5f)
            )
        }
    }

    class GrainAdapter(params: RgbSplitShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as RgbSplitShader).setAmount(
                lerp(progress, 0f, 0.015f)
            )
    }
    }

    /**
     * Scales without interpolation, so 1 gives 1.5.
     */
    class BitmapAdapter(params: DualLayerGroup): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as DualLayerGroup).setScale(
                progress * 1.5f
            )
        }
    }

    class VignetteAdapter(params: RadialBlurFilter): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as RadialBlurFilter).setSamples(17)
            (params as RadialBlurFilter).setBlurSize(progress * 5f)
        }
    }

    class OffsetAdapter(params: WhiteBalanceShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as WhiteBalanceShader).setTint(MathUtils3.lerp(-100f, 100f, progress))
        }
    }

    class ShiftAdapter(params: ExposureShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            val value: Float = MathUtils3.lerp(-1f, 1f, progress)
            (params as ExposureShader).setExposure(value)
        }
    }

    class StrengthAdapter(params: ChromaticAberrationFilter): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as ChromaticAberrationFilter).setStrength(0.1f * progress)
        }
    }

    class TintAdapter(params: BilateralFilter): EffectAdapter(params) {
        /**
         * At progress 1 the threshold is 40/255.
         */
        override fun apply(progress: Float) {
            // 0.15686275 is 40 / 255
            (params as BilateralFilter).setThreshold(progress * 0.15686275f)
        }
    }

    /**
     * Inverted: 0 gives radius 0.75 and 1 gives 0.
     */
    class HighlightAdapter(params: VignetteShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as VignetteShader).setRadius(
                lerp(1f - progress, 0f, 0.75f)
            )
        }
    }

    class WhiteBalanceAdapter(params: TemperatureTintShader): EffectAdapter(params) {
        override fun apply(progress: Float) {
            // Both halves use 5000 as their shared end point, and 0.5 takes the upper branch with
            // fraction 0. At 0.75 the fraction into the 5000 to 5500 segment is 0.5.
            val temperature = if(progress >= 0.5f) MathUtils3.lerp(5000f, 5500f, (progress - 0.5f) / 0.5f)
            else MathUtils3.lerp(4300f, 5000f, progress / 0.5f)

            // Tint is split at 0.5 the same way, from 3 down to 0 and then from 0 down to -4.
            val tint = if(progress >= 0.5f) MathUtils3.lerp(0f, -4f, (progress - 0.5f) / 0.5f)
            else MathUtils3.lerp(3f, 0f, progress / 0.5f)

            (params as TemperatureTintShader).setTemperature(temperature)
            (params as TemperatureTintShader).setTint(tint)
        }
    }

    class TemperatureAdapter(params: CurveRenderItem): EffectAdapter(params) {
        override fun apply(progress: Float) {
            (params as CurveRenderItem).setStrength(MathUtils3.lerp(0f, 4f, progress))
        }
    }
}
