/*
 * Holds a frame layout as a data class: its layers, ratio, tint colours and text stickers. It can
 * travel through a Parcel and can be rendered into a cached PNG. Rendering loads overlay and
 * sticker pictures through the caller's loader, draws them on one canvas and writes the result
 * under the app's cache directory. Each nested layer type and the text sticker has its own
 * Parcelable creator, and each writeToParcel must write its fields in exactly the order its
 * creator reads them back.
 */
package unnamed

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.net.Uri
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The frame id, category id, filter id and filter url go to AbstractParcelableRecord; everything
 * else is held here and written to the parcel by this class.
 */
data class BackgroundFrame2ContentEntity(
    private val _frameId: Long,
    private val _frameCategoryId: Long,
    val layers: List<Layer>,
    val ratio: Float,
    val isLayerEditable: Boolean,
    private val _filterId: Long?,
    private val _filterUrl: String?,
    val sharpness: Float,
    val maintainTheSameImage: Boolean,
    override val tintColors: List<Int>,
    val textStickers: List<TextSticker>,
) : AbstractParcelableRecord(_frameId, _frameCategoryId, _filterId, _filterUrl), Parcelable, TintableFrame, ExportableFrameContent {

    /**
     * Gives a copy that differs only in its filter id and url; because data class copy is shallow,
     * the layer, tint and sticker lists are the same list objects.
     */
    override fun copyWith(filterId: Long?, filterUrl: String?): AbstractParcelableRecord {
        return copy(_filterId = filterId, _filterUrl = filterUrl)
    }

    /**
     * Draws the frame's pictures over the photo's places, bottom to top, at the size of its first
     * picture, as the frame's ratio: each overlay over the whole frame in its blend mode, the
     * tintable ones in the colours fetchState gives, in order; each sticker in its place, turned by
     * its rotation. The photo's places stay clear (the photo shows under the frame). The picture is
     * kept as a PNG named after the frame and its colours; a frame with nothing to draw gives null.
     */
    override suspend fun renderToFile(
        context: Context,
        destinationFileUri: Uri,
        loadBitmap: suspend (ImageSource.EffectFileRef) -> Bitmap?,
        fetchState: suspend () -> List<Number?>,
    ): Any? {
        // Image layers are never drawn here. A sticker whose content is not an effect file is
        // dropped, and so is any layer whose bitmap fails to load, so the list keeps only drawable
        // pairs in layer order.
        val pictures = layers.filter { it !is Layer.Image }.mapNotNull { layer ->
            val source = when (layer) {
                is Layer.Overlay -> layer.imageFile.let { ImageSource.EffectFileRef(it.filePath, it.secret, it.fileName) }
                is Layer.Sticker -> layer.content as? ImageSource.EffectFileRef ?: return@mapNotNull null
                is Layer.Image -> return@mapNotNull null
            }
            // Loading runs on the IO dispatcher, and a null bitmap drops just that layer instead
            // of failing the whole render.
            layer to (withContext(Dispatchers.IO) { loadBitmap(source) } ?: return@mapNotNull null)
        }
        // This also covers the case where every load failed.
        if (pictures.isEmpty()) return null
        // Colours are fetched only once at least one picture has loaded; their list hash is part
        // of the file name, so a different colour list gives a different cache file.
        val tints = fetchState()
        val output = File(File(context.cacheDir, "smart_frames").apply { mkdirs() }, "frame2_${positionMillis}_${tints.hashCode()}.png")
        // A file already made under this name is returned as is, without drawing the bitmaps
        // loaded above.
        if (output.exists()) return output
        // The first loaded picture sets the output width, and the height comes from the ratio
        // taken as width over height: width 1080 with ratio 0.75 gives a height of 1440, kept at
        // no less than 1 pixel.
        val width = pictures.first().second.width
        val height = (width / ratio).toInt().coerceAtLeast(1)
        val rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rendered)
        // Counts tintable overlays drawn so far, so the n-th tintable overlay takes the n-th
        // colour; tintable overlays past the end of the list are drawn untinted.
        var tintIndex = 0
        pictures.forEach { (layer, picture) ->
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            if (layer is Layer.Overlay) {
                if (layer.tintable && tintIndex < tints.size) {
                    // SRC_IN keeps the picture's alpha and replaces its colour with the tint; the
                    // Number is narrowed to an Int colour.
                    paint.colorFilter = PorterDuffColorFilter(tints[tintIndex++]!!.toInt(), PorterDuff.Mode.SRC_IN)
                }
                PaintCompat.setBlendMode(paint, layer.blendMode)
                // A null source rect takes the whole picture, and it is stretched to the full
                // output whatever its own size.
                canvas.drawBitmap(picture, null, Rect(0, 0, width, height), paint)
            } else if (layer is Layer.Sticker) {
                // The position is in fractions of the output, so left 0.1 on a width of 1080 gives
                // x = 108.
                val place = layer.position
                canvas.save()
                // The rotation is in degrees about the centre of the sticker's rectangle; save and
                // restore keep it from turning the layers drawn after it.
                canvas.rotate(layer.rotation, place.centerX() * width, place.centerY() * height)
                canvas.drawBitmap(picture, null, Rect((place.left * width).toInt(), (place.top * height).toInt(), (place.right * width).toInt(), (place.bottom * height).toInt()), paint)
                canvas.restore()
            }
        }
        // PNG is lossless, so the quality value of 100 has no effect, and transparent pixels are
        // kept.
        output.outputStream().use { rendered.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return output
    }

    override fun describeContents(): Int = 0

    /**
     * This order is the wire format FrameCreator reads. The nullable filter id is preceded by a 1
     * or 0 presence flag, while the nullable url goes straight through writeString, which accepts
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_frameId)
        dest.writeLong(_frameCategoryId)
        dest.writeInt(layers.size)
        // writeParcelable also writes each layer's class name, so readParcelable on the other side
        // picks the matching nested CREATOR.
        layers.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeFloat(ratio)
        dest.writeInt(if (isLayerEditable) 1 else 0)
        _filterId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(_filterUrl)
        dest.writeFloat(sharpness)
        dest.writeInt(if (maintainTheSameImage) 1 else 0)
        dest.writeInt(tintColors.size)
        tintColors.forEach {
            dest.writeInt(it)
        }
        // Text stickers are written without a class name, so the reader must call
        // TextSticker.CREATOR directly, as it does.
        dest.writeInt(textStickers.size)
        textStickers.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundFrame2ContentEntity> = FrameCreator()
    }

    private class FrameCreator : Parcelable.Creator<BackgroundFrame2ContentEntity> {
        /**
         * Fields are read into locals in the order writeToParcel wrote them, so the named
         * arguments below can appear in any order.
         */
        override fun createFromParcel(source: Parcel): BackgroundFrame2ContentEntity {
            val frameId = source.readLong()
            val frameCategoryId = source.readLong()
            val layersSize = source.readInt()
            val layers = ArrayList<Layer>(layersSize)
            repeat(layersSize) {
                // A layer that reads back as null throws here.
                layers.add(source.readParcelable(BackgroundFrame2ContentEntity::class.java.classLoader)!!)
            }
            val ratio = source.readFloat()
            val isLayerEditable = source.readInt() != 0
            // A 0 flag means no filter id was written and no long follows.
            val filterId = if (source.readInt() == 0) null else source.readLong()
            val filterUrl = source.readString()
            val sharpness = source.readFloat()
            val maintainTheSameImage = source.readInt() != 0
            val tintColorsSize = source.readInt()
            val tintColors = ArrayList<Int>(tintColorsSize).apply {
                repeat(tintColorsSize) {
                    add(source.readInt())
                }
            }
            val textStickersSize = source.readInt()
            val textStickers = ArrayList<TextSticker>(textStickersSize).apply {
                repeat(textStickersSize) {
                    add(TextSticker.CREATOR.createFromParcel(source))
                }
            }
            return BackgroundFrame2ContentEntity(
                _frameId = frameId,
                _frameCategoryId = frameCategoryId,
                ratio = ratio,
                isLayerEditable = isLayerEditable,
                _filterId = filterId,
                _filterUrl = filterUrl,
                layers = layers,
                sharpness = sharpness,
                maintainTheSameImage = maintainTheSameImage,
                tintColors = tintColors,
                textStickers = textStickers,
            )
        }

        override fun newArray(size: Int): Array<BackgroundFrame2ContentEntity?> = arrayOfNulls(size)

    }

    /**
     * Sealed, so the when in renderToFile covers every layer kind without an else branch.
     */
    sealed class Layer : Parcelable {

        data class Image(
            val imageFile: EffectFileRef,
            val bounds: RectF,
            val scale: Float,
            val rotation: Float,
            val blur: Float,
            val displacement: Displacement?,
            val rotationY: Float,
            val flipHorizontally: Boolean,
            val flipVertically: Boolean,
            val segment: Boolean,
            val fillBounds: Boolean,
        ) : Layer() {

            override fun describeContents(): Int = 0

            /**
             * Fields follow the order ImageLayerCreator reads them; the displacement gets a
             * presence flag, and the booleans go as 1 or 0 ints.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                imageFile.writeToParcel(dest, flags)
                dest.writeParcelable(bounds, flags)
                dest.writeFloat(scale)
                dest.writeFloat(rotation)
                dest.writeFloat(blur)
                if (displacement != null) {
                    dest.writeInt(1)
                    displacement.writeToParcel(dest, flags)
                } else {
                    dest.writeInt(0)
                }
                dest.writeFloat(rotationY)
                dest.writeInt(if (flipHorizontally) 1 else 0)
                dest.writeInt(if (flipVertically) 1 else 0)
                dest.writeInt(if (segment) 1 else 0)
                dest.writeInt(if (fillBounds) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Image> = ImageLayerCreator()
            }

            private class ImageLayerCreator : Parcelable.Creator<Image> {

                override fun createFromParcel(source: Parcel): Image {
                    // Kotlin evaluates these arguments in the order they are written, and that
                    // order is what keeps the reads lined up with writeToParcel.
                    return Image(
                        imageFile = EffectFileRef.CREATOR.createFromParcel(source),
                        bounds = source.readParcelable(Image::class.java.classLoader)!!,
                        scale = source.readFloat(),
                        rotation = source.readFloat(),
                        blur = source.readFloat(),
                        displacement = if (source.readInt() == 0) {
                            null
                        } else {
                            Displacement.CREATOR.createFromParcel(source)
                        },
                        rotationY = source.readFloat(),
                        flipHorizontally = source.readInt() != 0,
                        flipVertically = source.readInt() != 0,
                        segment = source.readInt() != 0,
                        fillBounds = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }

            }

        }

        data class Overlay(
            val imageFile: EffectFileRef,
            val blendMode: BlendModeCompat? = null,
            val tintable: Boolean = false,
        ) : Layer() {

            override fun describeContents(): Int = 0

            /**
             * The blend mode goes as its enum name after a presence flag, and tintable goes as a 1
             * or 0 int.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                imageFile.writeToParcel(dest, flags)
                if (blendMode != null) {
                    dest.writeInt(1)
                    dest.writeString(blendMode.name)
                } else {
                    dest.writeInt(0)
                }
                dest.writeInt(if (tintable) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Overlay> = OverlayLayerCreator()
            }

            private class OverlayLayerCreator : Parcelable.Creator<Overlay> {

                override fun createFromParcel(source: Parcel): Overlay {
                    // valueOf throws if the name read back is not a BlendModeCompat constant.
                    return Overlay(
                        imageFile = EffectFileRef.CREATOR.createFromParcel(source),
                        blendMode = if (source.readInt() == 0) null else BlendModeCompat.valueOf(
                            source.readString()!!
                        ),
                        tintable = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Overlay?> {
                    return arrayOfNulls(size)
                }

            }

        }

        data class Sticker(
            val content: ImageSource,
            val matrixValues: List<Float>?,
            val position: RectF,
            val rotation: Float,
            val mobile: Boolean,
        ) : Layer() {

            override fun describeContents(): Int = 0

            /**
             * matrixValues is written as a flag, then a count, then the floats, so a null list and
             * an empty list read back differently.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(content, flags)
                if (matrixValues != null) {
                    dest.writeInt(1)
                    dest.writeInt(matrixValues.size)
                    matrixValues.forEach(dest::writeFloat)
                } else {
                    dest.writeInt(0)
                }
                dest.writeParcelable(position, flags)
                dest.writeFloat(rotation)
                dest.writeInt(if (mobile) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Sticker> = StickerLayerCreator()
            }

            private class StickerLayerCreator : Parcelable.Creator<Sticker> {
                override fun createFromParcel(source: Parcel): Sticker {
                    return Sticker(
                        content = source.readParcelable(Sticker::class.java.classLoader)!!,
                        matrixValues = if (source.readInt() == 0) {
                            null
                        } else {
                            // This size is read only when the flag was non-zero, matching the
                            // count writeToParcel writes.
                            val listSize = source.readInt()
                            ArrayList<Float>(listSize).apply {
                                repeat(listSize) {
                                    add(source.readFloat())
                                }
                            }
                        },
                        position = source.readParcelable(Sticker::class.java.classLoader)!!,
                        rotation = source.readFloat(),
                        mobile = source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)

            }

        }

    }

    data class TextSticker(
        val position: RectF,
        val text: String?,
        val styleId: Long,
        val styleDownloadUrl: String?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * An id of -1 or a null or blank download URL gives null; otherwise the style is built
         * from the id and the download URL.
         */
        fun buildStyle(): TextStyleEntity? {
            if (styleId == -1L || styleDownloadUrl.isNullOrBlank()) return null
            return TextStyleEntity(
                id = styleId,
                previewUrl = "",
                downloadUrl = styleDownloadUrl
            )
        }

        /**
         * This order must match TextStickerCreator, which reads the position, text, style id and
         * then the URL.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(position, flags)
            dest.writeString(text)
            dest.writeLong(styleId)
            dest.writeString(styleDownloadUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextSticker> = TextStickerCreator()
        }

        private class TextStickerCreator : Parcelable.Creator<TextSticker> {
            /**
             * Kotlin evaluates the arguments in the order written, which matches the order
             * writeToParcel wrote the fields.
             */
            override fun createFromParcel(source: Parcel): TextSticker {
                return TextSticker(
                    position = source.readParcelable(TextSticker::class.java.classLoader)!!,
                    text = source.readString(),
                    styleId = source.readLong(),
                    styleDownloadUrl = source.readString()
                )
            }

            override fun newArray(size: Int): Array<TextSticker?> {
                return arrayOfNulls(size)
            }

        }

    }

}
