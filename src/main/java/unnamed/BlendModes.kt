package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * The app's blend-related types; an instance is a background filter as its material describes it:
 * its look-up table and blend image ([lut]), its intensity and its extra adjustments in the order
 * they are applied.
 */
data class BlendModes(
    val filterId: Long,
    val categoryId: Long?,
    val lut: Lut,
    val defaultIntensity: Float,
    val adjustments: List<Blending>,
    /** The strength the user set with the slider; it starts at the material's own. */
    val intensity: Float = defaultIntensity,
) {
    /** Only a filter with an image to blend has a strength to set. */
    val isAdjustable: Boolean get() = lut !is Lut.None


    /**
     * The filter's images: a look-up table, a blend image with its mode, both, or none. An edit
     * item carries it in a parcel (EditItem.Filter.content).
     */
    sealed interface Lut : Parcelable {
        override fun describeContents() = 0

        data class Pag(val image: ImageSource.EffectFileRef) : Lut {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeFileRef(image)

            companion object CREATOR : Parcelable.Creator<Pag> {
                override fun createFromParcel(source: Parcel) = Pag(source.readFileRef())
                override fun newArray(size: Int) = arrayOfNulls<Pag>(size)
            }
        }

        data class BlendingMode(val image: ImageSource.EffectFileRef, val mode: BlendMode2?) : Lut {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeFileRef(image)
                dest.writeString(mode?.name)
            }

            companion object CREATOR : Parcelable.Creator<BlendingMode> {
                override fun createFromParcel(source: Parcel) =
                    BlendingMode(source.readFileRef(), source.readString()?.let { BlendMode2.valueOf(it) })
                override fun newArray(size: Int) = arrayOfNulls<BlendingMode>(size)
            }
        }

        data class Blended(val lut: Pag, val blend: BlendingMode) : Lut {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                lut.writeToParcel(dest, flags)
                blend.writeToParcel(dest, flags)
            }

            companion object CREATOR : Parcelable.Creator<Blended> {
                override fun createFromParcel(source: Parcel) =
                    Blended(Pag.createFromParcel(source), BlendingMode.createFromParcel(source))
                override fun newArray(size: Int) = arrayOfNulls<Blended>(size)
            }
        }

        object None : Lut {
            override fun writeToParcel(dest: Parcel, flags: Int) = Unit

            @JvmField
            val CREATOR = object : Parcelable.Creator<None> {
                override fun createFromParcel(source: Parcel) = None
                override fun newArray(size: Int) = arrayOfNulls<None>(size)
            }
        }
    }

    /** One extra adjustment of a filter, with its strength or its image in the material. */
    sealed interface Blending {
        data class Addable(val value: Float) : Blending
        data class Col_multer(val value: Float) : Blending
        data class Col_redder(val value: Float) : Blending
        data class Bloomer(val value: Float) : Blending
        data class DepthBlur(val value: Float) : Blending
        data class Col_shifter(val value: Float) : Blending
        data class GaussianBlur(val value: Float) : Blending
        data class FilmNoise(val value: Float) : Blending
        data class Aberrator(val value: Float) : Blending
        data class LiquidNoise(val value: Float) : Blending
        data class PrintLBP(val value: Float) : Blending
        data class TableSharpnessPpg(val value: Float) : Blending
        data class Clearx(val value: Float) : Blending
        data class Bulluz(val value: Float) : Blending
        data class Cali(val value: Float) : Blending
        data class Shaper(val value: Float) : Blending
        data class Clearer(val value: Float) : Blending
        data class Draw(val value: Float) : Blending
        data class Col_auto(val value: ImageSource.EffectFileRef, val horizontalScale: Float, val verticalScale: Float) : Blending, Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeFileRef(value)
                dest.writeFloat(horizontalScale)
                dest.writeFloat(verticalScale)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Col_auto> {
                    override fun createFromParcel(source: Parcel) = Col_auto(source.readFileRef(), source.readFloat(), source.readFloat())
                    override fun newArray(size: Int) = arrayOfNulls<Col_auto>(size)
                }
            }
        }
        data class Blurring(val value: ImageSource.EffectFileRef) : Blending
        data class BlurredBlending(val value: ImageSource.EffectFileRef) : Blending
        /** Two look-up tables, each with its strength: the front's and the background's. */
        data class DualTexture(
            val firstTexture: ImageSource.EffectFileRef,
            val firstStrength: Float,
            val secondTexture: ImageSource.EffectFileRef,
            val secondStrength: Float,
        ) : Blending
    }

    /** A skin colour's two look-up tables, [layer1] behind and [layer2] in front, each with its intensity. */
    sealed interface Effects {
        data class Filter(
            val layer1: ImageSource.EffectFileRef,
            val layer1Intensity: Float,
            val layer2: ImageSource.EffectFileRef,
            val layer2Intensity: Float,
        ) : Effects, Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                layer1.writeToParcel(dest, flags)
                dest.writeFloat(layer1Intensity)
                layer2.writeToParcel(dest, flags)
                dest.writeFloat(layer2Intensity)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Filter> {
                    override fun createFromParcel(source: Parcel) = Filter(
                        ImageSource.EffectFileRef.CREATOR.createFromParcel(source), source.readFloat(),
                        ImageSource.EffectFileRef.CREATOR.createFromParcel(source), source.readFloat()
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Filter>(size)
                }
            }
        }
    }

    /** An image a face plump lays over the face. */
    sealed class Overlay : Parcelable {
        data class Image(val image: ImageSource.EffectFileRef) : Overlay() {
            override fun writeToParcel(dest: Parcel, flags: Int) = image.writeToParcel(dest, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Overlay> {
                override fun createFromParcel(source: Parcel): Overlay =
                    Image(ImageSource.EffectFileRef.CREATOR.createFromParcel(source))

                override fun newArray(size: Int) = arrayOfNulls<Overlay>(size)
            }
        }
    }

    /**
     * The blend modes effect configs and overlays name by key (the names the configs use). Video
     * blending picks its effect by ordinal, so the order must stay.
     */
    enum class BlendMode2(val key: String) {
        Difference("difference"),
        SourceOver("sourceOver"),
        ColorBurn("colorBurn"),
        ColorDodge("colorDodge"),
        Darken("darken"),
        Dissolve("dissolve"),
        Exclusion("exclusion"),
        HardLight("hardLight"),
        Lighten("lighten"),
        Add("add"),
        Divide("divide"),
        Multiply("multiply"),
        Overlay("overlay"),
        Screen("screen"),
        Alpha("alpha"),
        Color("color"),
        Hue("hue"),
        Saturation("saturation"),
        Luminosity("luminosity"),
        LinearBurn("linearBurn"),
        SoftLight("softLight"),
        Subtract("subtract"),
        ChromaKey("chromaKey"),
        Normal("normal");

        fun key(): String = key

        companion object {
            /**
             * The mode with this key, or null for an unknown key.
             */
            @JvmStatic
            fun fromValue(value: String): BlendMode2? = entries.firstOrNull { it.key == value }

            /** The mode a material names by key; an unknown key draws normally. */
            @JvmStatic
            fun find(value: String): BlendMode2 = value.parseBlendMode()
        }
    }
}

private fun Parcel.writeFileRef(ref: ImageSource.EffectFileRef) {
    writeString(ref.path)
    writeString(ref.password)
    writeString(ref.entryName)
}

private fun Parcel.readFileRef() = ImageSource.EffectFileRef(readString()!!, readString()!!, readString()!!)
