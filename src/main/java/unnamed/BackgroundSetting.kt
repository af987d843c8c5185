package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A setting of the photo editor's canvas.
 */
sealed interface BackgroundSetting {
    /** The sticker layer selected among a setting's layers (StickerAddedCallback); a single setting has none. */
    fun getSelectedLayer(): StickerSetting? = null

    /**
     * A sticker of the user's own image; a face sticker is one placed on a face. [layer] is the id
     * of its layer: a placed sticker's setting and the setting it was made from hold the same.
     */
    data class StickerSetting(val imageContent: ImageSource, val isFaceSticker: Boolean = false, val layer: Long = 0L) : BackgroundSetting {
        fun imageSource(): ImageSource = imageContent

        fun getId(): Long = layer

        fun getLayerId(): Long = layer
    }

    /** The photo's surroundings on the canvas: its border's colour (null: no border) and width (a share of the shorter side). */
    data class Surrounding(val borderColor: Int?, val borderSize: Float) : BackgroundSetting

    /**
     * The text watermark tiled over the canvas: its tile's width as a share of the canvas width,
     * the tiles' offset (shares of a tile), whether the first row is shifted, and the layer's rotation.
     */
    data class TextWatermark(
        val watermark: WatermarkState,
        val scaleInCanvas: Float,
        val offsetX: Float,
        val offsetY: Float,
        val staggered: Boolean,
        val layerRotation: Float,
    ) : BackgroundSetting

    // masked filter
    /**
     * A circular mask at ([centerX], [centerY]) (fractions of the photo's width and height) with
     * [radius] (a share of the photo's diagonal, from 0.02 to 1 of it), and the adjustments drawn
     * inside it.
     */
    data class MaskedFilter @JvmOverloads constructor(
        val centerX: Float,
        val centerY: Float,
        val radius: Float = 0.2f,
        val adjustments: List<FilterEffect> = emptyList(),
    ) : BackgroundSetting, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(centerX)
            dest.writeFloat(centerY)
            dest.writeFloat(radius)
            dest.writeList(adjustments)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MaskedFilter> {
                override fun createFromParcel(source: Parcel): MaskedFilter {
                    val centerX = source.readFloat()
                    val centerY = source.readFloat()
                    val radius = source.readFloat()
                    val adjustments = ArrayList<FilterEffect>()
                    @Suppress("DEPRECATION")
                    source.readList(adjustments, FilterEffect::class.java.classLoader)
                    return MaskedFilter(centerX, centerY, radius, adjustments)
                }

                override fun newArray(size: Int) = arrayOfNulls<MaskedFilter>(size)
            }
        }
    }

    /** One layer of the adjustments panel: its [content] drawn at [intensity]; [sizeScale] scales its particles. */
    data class Filter2Layer(
        val content: LayerContent,
        val intensity: Float,
        val sizeScale: Float = 1f,
    ) : BackgroundSetting, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            when (content) {
                is LayerContent.AdjustmentLayer -> {
                    dest.writeInt(0)
                    dest.writeParcelable(content.adjustment, flags)
                }
                is LayerContent.FilterLayer -> {
                    dest.writeInt(1)
                    dest.writeSerializable(content.mode)
                    dest.writeSerializable(ArrayList(content.effects))
                }
            }
            dest.writeFloat(intensity)
            dest.writeFloat(sizeScale)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Filter2Layer> {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): Filter2Layer {
                    val content = if (source.readInt() == 0) {
                        LayerContent.AdjustmentLayer(source.readParcelable(FilterEffect::class.java.classLoader)!!)
                    } else {
                        LayerContent.FilterLayer(
                            source.readSerializable() as ImageState.Mode?,
                            source.readSerializable() as List<ImageState.Effect>,
                        )
                    }
                    return Filter2Layer(content, source.readFloat(), source.readFloat())
                }

                override fun newArray(size: Int) = arrayOfNulls<Filter2Layer>(size)
            }
        }
    }
}
