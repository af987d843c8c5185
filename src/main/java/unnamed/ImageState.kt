package unnamed

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A filter of the photo editor as the masked filter draws it under its masks: its look-up table
 * and/or blend image ([mode]), its [intensity] and its [effects] in the order they are drawn.
 * The mode and effects travel in the parcel as serialized values.
 */
data class ImageState(
    val mode: Mode?,
    val intensity: Float,
    val effects: List<Effect>?,
) : Parcelable {
    /** The filter's images: none, a look-up table, a blend image, or both. */
    sealed interface Mode : Serializable {
        data object None : Mode {
            private fun readResolve(): Any = None
        }

        data class Main(val lut: ImageSource.EffectFileRef) : Mode

        data class Blend(val blendMode: BlendModes.BlendMode2, val texture: ImageSource.EffectFileRef) : Mode

        data class Secondary(val main: Main, val blend: Blend) : Mode
    }

    /** One effect of a filter; values run from 0 to 1 unless said otherwise. */
    sealed interface Effect : Serializable {
        /** Fading. */
        data class Fade(val value: Float) : Effect

        /** Darkened corners. */
        data class Vignette(val value: Float) : Effect

        /** A glow of the photo's light parts. */
        data class Glow(val value: Float) : Effect

        /** A blur. */
        data class Blur(val value: Float) : Effect

        /** Vibrance. */
        data class Vibrance(val value: Float) : Effect

        /** Lifted shadows. */
        data class Shadows(val value: Float) : Effect

        /** A texture image blended over the photo. */
        data class Texture(val asset: ImageSource.EffectFileRef, val value: Float, val blendMode: BlendModes.BlendMode2) : Effect

        /** A soft focus. */
        data class Soften(val value: Float) : Effect

        /** Film grain; [type] picks its pattern (the noise's seed). */
        data class Grain(val value: Float, val type: Float) : Effect

        /** A green-magenta tint. */
        data class Tint(val value: Float) : Effect

        /** A colour toning. */
        data class ColorTone(val color: Int, val value: Float) : Effect

        /** Pixelation. */
        data class Pixelate(val value: Float) : Effect

        /** Sharpening. */
        data class Sharpen(val value: Float) : Effect

        /** A glitch. */
        data class Glitch(val value: Float) : Effect

        /** Two images laid over the photo, behind and in front of the person. */
        data class DualTexture(val texture: ImageSource.EffectFileRef, val textureIntensity: Float, val overlay: ImageSource.EffectFileRef, val overlayIntensity: Float) : Effect

        /** Posterization (colour levels). */
        data class Posterize(val value: Float) : Effect

        /** A chromatic aberration. */
        data class Chroma(val value: Float) : Effect

        /** A scratches image. */
        data class Scratch(val texture: ImageSource.EffectFileRef) : Effect

        /** A pattern image. */
        data class Pattern(val texture: ImageSource.EffectFileRef) : Effect

        /** A halftone screen. */
        data class Halftone(val value: Float) : Effect

        /** An emboss. */
        data class Emboss(val value: Float) : Effect

        /** A wave distortion. */
        data class Wave(val value: Float) : Effect

        /** A colour laid over the photo with a blend mode named by its key. */
        data class ColorOverlay(val blendMode: String, val color: Int) : Effect

        /** Sparkling particles, drawn with a sprite image when there is one. */
        data class Particles(val count: Int, val size: Float, val color: Int, val texture: ImageSource.EffectFileRef?) : Effect

        /** A lens bulge. */
        data class Lens(val radius: Float, val strength: Float, val centerX: Float, val centerY: Float) : Effect {
            val center: PointF get() = PointF(centerX, centerY)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(mode)
        dest.writeFloat(intensity)
        dest.writeSerializable(effects?.let { ArrayList(it) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageState> {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = ImageState(
                source.readSerializable() as Mode?,
                source.readFloat(),
                source.readSerializable() as List<Effect>?,
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageState>(size)
        }
    }
}
