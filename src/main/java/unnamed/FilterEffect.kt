/*
 * Defines a closed family of image-adjustment values that can be written to and restored from an
 * Android Parcel. Each value is an immutable float progress, and the grain effect adds a random
 * seed. The sealed root exposes progress and two flags, isMasked and isBipolar, which subclasses
 * switch on by overriding. Three nested sealed groups (OverallEffect, TonalEffect, LayerEffect)
 * each add a small factory companion. Every concrete class pairs a static CREATOR with
 * writeToParcel, and the reader must consume the same number of floats in the same order the
 * writer emits. Equality and hashing depend on the concrete class plus its float fields, so
 * instances behave as values.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlin.random.Random

/**
 * A parcelable effect value carrying its [progress].
 */
sealed class FilterEffect(private val _progress: Float) : Parcelable {
    /**
     * Read-only public view of the constructor value; the backing _progress is private, so neither
     * subclasses nor callers can change it after construction. No range is enforced here, so any
     * float, including negatives or NaN, passes through to the parcel and to equals.
     */
    val progress get() = _progress
    /**
     * Defaults to false; OverallBackgroundEffect, TonalBackgroundEffect and every LayerEffect
     * subclass override it to true. The getter is virtual, so reading it through a FilterEffect
     * reference returns the subclass value even though this initializer also runs.
     */
    open val isMasked: Boolean = false
    /**
     * Defaults to false; overridden to true only by the Exposure, Saturation, Contrast, Highlight,
     * Brightness, Haze, Temperature and WhiteBalance effects.
     */
    open val isBipolar: Boolean = false

    /**
     * Abstract sealed grouping with two concrete members; it has no CREATOR of its own, so only
     * those concrete subclasses can be restored from a Parcel.
     */
    sealed class OverallEffect(_progress: Float) : FilterEffect(_progress) {
        /**
         * Plain overall value, neither masked nor bipolar, and the type that
         * OverallCompanion.newOverall returns.
         */
        class OverallValueEffect(progress: Float) : OverallEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<OverallValueEffect> = object : Creator<OverallValueEffect> {
                    // Reads exactly one float, mirroring writeToParcel; if the writer gained a
                    // field that is not read here, every later value in the same Parcel would be
                    // read from the wrong position.
                    override fun createFromParcel(parcel: Parcel) = OverallValueEffect(parcel.readFloat())

                    // Returns an all-null array of the requested length for the framework to fill;
                    // size 0 yields an empty array.
                    override fun newArray(size: Int): Array<OverallValueEffect?> = arrayOfNulls(size)
                }
            }

            /**
             * 0 declares that the flattened form holds no file descriptors or other special
             * objects.
             */
            override fun describeContents() = 0
            /**
             * Writes only the progress float; the class identity is not written here, so whoever
             * reads it back must either use a class-aware Parcel method or already know the type.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
            /**
             * The label Overall is shared with TonalOverallEffect, so log output alone does not
             * tell the two apart.
             */
            override fun toString() = "Overall(_progress=$progress)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OverallValueEffect) return false
                // compareTo rather than == gives Float's total ordering: NaN equals NaN and -0f
                // differs from 0f, which keeps equals consistent with Float.hashCode below. For
                // example, two instances with 0.5f are equal, while an OverallBackgroundEffect
                // with 0.5f is not, because of the class check above.
                return progress.compareTo(other.progress) == 0
            }

            /**
             * Depends on progress alone, so equal progress in different effect classes yields the
             * same hash; equals still separates those objects.
             */
            override fun hashCode() = progress.hashCode()
        }

        /**
         * Masked variant of the overall group; it differs from OverallValueEffect only in isMasked
         * and its toString label.
         */
        class OverallBackgroundEffect(progress: Float) : OverallEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<OverallBackgroundEffect> = object : Creator<OverallBackgroundEffect> {
                    override fun createFromParcel(parcel: Parcel) = OverallBackgroundEffect(parcel.readFloat())

                    override fun newArray(size: Int): Array<OverallBackgroundEffect?> = arrayOfNulls(size)
                }
            }

            /**
             * Fixed by the class rather than stored, so it is not written to the Parcel; the
             * restored type alone brings it back.
             */
            override val isMasked = true

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)

            /**
             * Same Background label as TonalBackgroundEffect and LayerBackgroundEffect.
             */
            override fun toString() = "Background(_progress=$progress)"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OverallBackgroundEffect) return false
                return progress.compareTo(other.progress) == 0
            }

            override fun hashCode() = progress.hashCode()
        }

        companion object OverallCompanion {
            /** Helper function to create a new [OverallEffect]. */
            @JvmStatic
            fun newOverall(progress: Float): OverallEffect {
                // Always the unmasked value variant; OverallBackgroundEffect has no factory here
                // and is built with its constructor.
                return OverallValueEffect(progress)
            }
        }
    }

    /**
     * Parallel to OverallEffect with its own concrete classes; a TonalOverallEffect never equals
     * an OverallValueEffect with the same progress, because each equals checks its own class.
     */
    sealed class TonalEffect(_progress: Float) : FilterEffect(_progress) {
        class TonalOverallEffect(progress: Float) : TonalEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<TonalOverallEffect> = object : Creator<TonalOverallEffect> {
                    override fun createFromParcel(parcel: Parcel) = TonalOverallEffect(parcel.readFloat())

                    override fun newArray(size: Int): Array<TonalOverallEffect?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
            /**
             * Same Overall label as OverallValueEffect.
             */
            override fun toString() = "Overall(_progress=$progress)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TonalOverallEffect) return false
                return progress.compareTo(other.progress) == 0
            }

            override fun hashCode() = progress.hashCode()
        }

        /**
         * Masked tonal variant; the isMasked override sits on this class itself, whereas in
         * LayerEffect the parent sets it for both members.
         */
        class TonalBackgroundEffect(progress: Float) : TonalEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<TonalBackgroundEffect> = object : Creator<TonalBackgroundEffect> {
                    override fun createFromParcel(parcel: Parcel) = TonalBackgroundEffect(parcel.readFloat())

                    override fun newArray(size: Int): Array<TonalBackgroundEffect?> = arrayOfNulls(size)
                }
            }

            override val isMasked: Boolean = true

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)

            override fun toString() = "Background(_progress=$progress)"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TonalBackgroundEffect) return false
                return progress.compareTo(other.progress) == 0
            }

            override fun hashCode() = progress.hashCode()
        }

        companion object TonalCompanion {
            /** Helper function to create a new [TonalEffect]. */
            @JvmStatic
            fun newOverall(progress: Float): TonalEffect {
                // Always the unmasked tonal variant; TonalBackgroundEffect is created only through
                // its constructor.
                return TonalOverallEffect(progress)
            }
        }
    }

    /**
     * Bipolar adjustment with no mask; like the other standalone classes below except grain, it
     * stores only progress and parcels a single float.
     */
    class ExposureEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            /**
             * Restores from the one float written by writeToParcel; a progress of -0.25f written
             * out reads back as -0.25f, and the restored object equals the original.
             */
            @JvmField val CREATOR: Creator<ExposureEffect> = object : Creator<ExposureEffect> {
                override fun createFromParcel(parcel: Parcel) = ExposureEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<ExposureEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Exposure(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposureEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked; its equals accepts only another SaturationEffect with the same
     * progress.
     */
    class SaturationEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<SaturationEffect> = object : Creator<SaturationEffect> {
                override fun createFromParcel(parcel: Parcel) = SaturationEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<SaturationEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Saturation(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaturationEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked, with the same single-float parcel layout as ExposureEffect.
     */
    class ContrastEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<ContrastEffect> = object : Creator<ContrastEffect> {
                override fun createFromParcel(parcel: Parcel) = ContrastEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<ContrastEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Contrast(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContrastEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked; a HighlightEffect never equals a differently typed effect with the
     * same progress.
     */
    class HighlightEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<HighlightEffect> = object : Creator<HighlightEffect> {
                override fun createFromParcel(parcel: Parcel) = HighlightEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<HighlightEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Highlight(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HighlightEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked, parcelled as one float.
     */
    class BrightnessEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<BrightnessEffect> = object : Creator<BrightnessEffect> {
                override fun createFromParcel(parcel: Parcel) = BrightnessEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<BrightnessEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Brightness(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BrightnessEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked, parcelled as one float.
     */
    class HazeEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<HazeEffect> = object : Creator<HazeEffect> {
                override fun createFromParcel(parcel: Parcel) = HazeEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<HazeEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Haze(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HazeEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Leaves both flags at the base defaults, so it is unipolar and unmasked.
     */
    class SmoothEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<SmoothEffect> = object : Creator<SmoothEffect> {
                override fun createFromParcel(parcel: Parcel) = SmoothEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<SmoothEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Smooth(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SmoothEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked, parcelled as one float.
     */
    class SharpnessEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<SharpnessEffect> = object : Creator<SharpnessEffect> {
                override fun createFromParcel(parcel: Parcel) = SharpnessEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<SharpnessEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Sharpness(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SharpnessEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked, parcelled as one float.
     */
    class VignetteEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<VignetteEffect> = object : Creator<VignetteEffect> {
                override fun createFromParcel(parcel: Parcel) = VignetteEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<VignetteEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Vignette(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VignetteEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * The only class here with a second field. When no seed is passed, the default draws
     * Random.nextFloat(), a value in [0, 1), once per construction, so two GrainEffect(0.5f)
     * objects will almost always differ under equals; pass the seed explicitly to reproduce one.
     */
    class GrainEffect(progress: Float, val seed: Float = Random.nextFloat()) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<GrainEffect> = object : Creator<GrainEffect> {
                // Both arguments are supplied, so the random default is skipped and the stored
                // seed comes back; the first float read is progress and the second is seed,
                // matching the write order below.
                override fun createFromParcel(parcel: Parcel) = GrainEffect(parcel.readFloat(), parcel.readFloat())

                override fun newArray(size: Int): Array<GrainEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        /**
         * Order matters: progress first, then seed. Swapping the order on only one side would
         * restore the two values exchanged, with no error raised.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(progress)
            parcel.writeFloat(seed)
        }

        /**
         * The label seed1 shows the seed property.
         */
        override fun toString() = "Grain(_progress=$progress, seed1=$seed)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GrainEffect) return false
            // Progress is checked before seed, both with compareTo, so NaN in either field
            // compares equal to NaN.
            if (progress.compareTo(other.progress) != 0) return false
            return seed.compareTo(other.seed) == 0
        }

        /**
         * Combines both fields with the usual multiplier 31. Equal objects have equal progress and
         * seed hashes, so the result agrees with equals, and integer overflow simply wraps around.
         */
        override fun hashCode() = progress.hashCode() * 31 + seed.hashCode()
    }

    /**
     * Bipolar and unmasked, parcelled as one float.
     */
    class TemperatureEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<TemperatureEffect> = object : Creator<TemperatureEffect> {
                override fun createFromParcel(parcel: Parcel) = TemperatureEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<TemperatureEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Temperature(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemperatureEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Bipolar and unmasked, parcelled as one float.
     */
    class WhiteBalanceEffect(progress: Float) : FilterEffect(progress) {
        override val isBipolar = true

        companion object {
            @JvmField val CREATOR: Creator<WhiteBalanceEffect> = object : Creator<WhiteBalanceEffect> {
                override fun createFromParcel(parcel: Parcel) = WhiteBalanceEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<WhiteBalanceEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "WhiteBalance(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WhiteBalanceEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked, parcelled as one float.
     */
    class RgbSplitEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<RgbSplitEffect> = object : Creator<RgbSplitEffect> {
                override fun createFromParcel(parcel: Parcel) = RgbSplitEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<RgbSplitEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "RgbSplit(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RgbSplitEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked; it never equals an RgbSplitEffect with the same progress.
     */
    class RadialRgbSplitEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<RadialRgbSplitEffect> = object : Creator<RadialRgbSplitEffect> {
                override fun createFromParcel(parcel: Parcel) = RadialRgbSplitEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<RadialRgbSplitEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "RadialRgbSplit(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RadialRgbSplitEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked, parcelled as one float.
     */
    class SurfaceBlurEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<SurfaceBlurEffect> = object : Creator<SurfaceBlurEffect> {
                override fun createFromParcel(parcel: Parcel) = SurfaceBlurEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<SurfaceBlurEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "SurfaceBlur(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SurfaceBlurEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    /**
     * Unipolar and unmasked; it never equals a SurfaceBlurEffect with the same progress.
     */
    class BlurEffect(progress: Float) : FilterEffect(progress) {
        companion object {
            @JvmField val CREATOR: Creator<BlurEffect> = object : Creator<BlurEffect> {
                override fun createFromParcel(parcel: Parcel) = BlurEffect(parcel.readFloat())

                override fun newArray(size: Int): Array<BlurEffect?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
        override fun toString() = "Blur(_progress=$progress)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlurEffect) return false
            return progress.compareTo(other.progress) == 0
        }

        override fun hashCode() = progress.hashCode()
    }

    sealed class LayerEffect(_progress: Float) : FilterEffect(_progress) {
        /**
         * Because this override sits on the parent, both LayerBackgroundEffect and
         * LayerForegroundEffect report true, and any further subclass would too unless it
         * overrides the flag.
         */
        override val isMasked = true

        class LayerBackgroundEffect(progress: Float) : LayerEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<LayerBackgroundEffect> = object : Creator<LayerBackgroundEffect> {
                    override fun createFromParcel(parcel: Parcel) = LayerBackgroundEffect(parcel.readFloat())

                    override fun newArray(size: Int): Array<LayerBackgroundEffect?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
            /**
             * Same Background label as the masked overall and tonal variants.
             */
            override fun toString() = "Background(_progress=$progress)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LayerBackgroundEffect) return false
                return progress.compareTo(other.progress) == 0
            }

            override fun hashCode() = progress.hashCode()
        }

        /**
         * Masked despite being the foreground member, because the flag comes from LayerEffect.
         */
        class LayerForegroundEffect(progress: Float) : LayerEffect(progress) {
            companion object {
                @JvmField val CREATOR: Creator<LayerForegroundEffect> = object : Creator<LayerForegroundEffect> {
                    override fun createFromParcel(parcel: Parcel) = LayerForegroundEffect(parcel.readFloat())

                    override fun newArray(size: Int): Array<LayerForegroundEffect?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeFloat(progress)
            /**
             * Only this class uses the Foreground label.
             */
            override fun toString() = "Foreground(_progress=$progress)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LayerForegroundEffect) return false
                return progress.compareTo(other.progress) == 0
            }

            override fun hashCode() = progress.hashCode()
        }

        companion object LayerCompanion {
            /** Helper function to create a new masked [LayerEffect] for the given [progress]. */
            @JvmStatic
            fun newBackground(progress: Float): LayerEffect {
                // Masked through the inherited LayerEffect override, as the helper's comment says.
                return LayerBackgroundEffect(progress)
            }
        }
    }
}
