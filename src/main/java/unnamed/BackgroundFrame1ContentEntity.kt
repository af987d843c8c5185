/*
 * Describes one frame's placement, sizing and optional layered artwork, and carries it across
 * Android parcels. calculateSize turns the percentage fields into a width and height for a given
 * canvas shape. renderToFile either hands back the frame image or builds one PNG from the layers
 * in the cache directory; the name of that PNG comes from getCacheFile. writeToParcel and the
 * CREATOR companion must read and write the fields in the same order, with an int flag in front of
 * each optional field.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Parcelable
import java.io.File
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class BackgroundFrame1ContentEntity(
    private val _frameId: Long,
    private val _frameCategoryId: Long,
    val frameImage: ImageSource.EffectFileRef,
    val widthPercent: Float,
    val heightPercent: Float,
    val centerPoint: PointF,
    val rotation: Float,
    val frameRatio: Float,
    val frameContentRatio: Float,
    val layers: List<Layer>?,
    private val _filterId: Long?,
    private val _filterUrl: String?,
    val duplicateBulgeEffect: BulgeEffectParams?,
    val sharpness: Float
) : AbstractParcelableRecord(_frameId, _frameCategoryId, _filterId, _filterUrl), Parcelable, ExportableFrameContent {
    /** True when the entity ships compositing layers. */
    val hasLayers: Boolean
        get() = !layers.isNullOrEmpty()

    /** Width and height of the frame for a canvas of the given ratio, keeping the frame ratio. */
    fun calculateSize(canvasRatio: Float): Pair<Float, Float> = if (canvasRatio > frameContentRatio) {
        // Wider canvas: height is fixed and width follows. With canvasRatio 2, frameContentRatio
        // 1, frameRatio 0.5 and heightPercent 0.4, the result is 2 * 2 * 0.4 = 1.6 wide by 0.4
        // high.
        val scale = 1f / frameRatio
        (canvasRatio * scale * heightPercent to heightPercent)
    } else (widthPercent to frameRatio * widthPercent * (1f / canvasRatio))

    /**
     * Only the filter fields change. The copy keeps every frame, layer and effect value.
     */
    override fun copyWith(filterId: Long?, filterUrl: String?): AbstractParcelableRecord = copy(
        _filterId = filterId,
        _filterUrl = filterUrl
    )

    /**
     * When the entity carries layers, composites them bottom to top, tinting the
     * tintable ones with the loaded colors in order, and caches the result as a PNG.
     * Without layers the frame image is returned.
     */
    override suspend fun renderToFile(
        context: Context,
        uri: Uri,
        loadBitmap: suspend (ImageSource.EffectFileRef) -> Bitmap?,
        loadTints: suspend () -> List<Number?>
    ): Any? {
        // The explicit null check lets the compiler smart-cast layers for the fold below.
        if (!hasLayers || layers == null) return frameImage
        val output = getCacheFile(context, uri)
        // A PNG that already exists is returned without loading tints or redrawing layers.
        if (output.exists()) return output
        val paint = Paint()
        val tints = loadTints()
        var canvas: Canvas? = null
        var tintIndex = 0
        // The accumulator starts as null. The first layer creates a blank ARGB_8888 bitmap of its
        // own size, and every layer is then drawn at the origin, unscaled, onto that one bitmap.
        val rendered = layers.fold<Layer, Bitmap?>(null) { backGround, layer ->
            val layerImageBitmap = withContext(Dispatchers.IO) { loadBitmap(layer.imageFile) }!!
            val rtnBitmap = backGround ?: layerImageBitmap.run {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
            // The canvas is built only once, around the first bitmap, so later layers draw onto
            // the same surface.
            if (canvas == null) canvas = Canvas(rtnBitmap)

            // tintIndex moves forward only on tintable layers. With layers [tintable, plain,
            // tintable, tintable] and two tints, the first two tintable layers get tints 0 and 1,
            // and the last is drawn untinted.
            if (layer.tintable && tintIndex < tints.size) {
                // SRC_IN keeps the layer's alpha but replaces its colour with the tint.
                paint.setColorFilter(
                    PorterDuffColorFilter(
                        tints[tintIndex]!!.toInt(),
                        PorterDuff.Mode.SRC_IN
                    )
                )
                tintIndex++
            } else {
                // Clearing the filter stops the previous layer's tint from carrying over.
                paint.setColorFilter(null)
            }
            canvas?.drawBitmap(layerImageBitmap, 0f, 0f, paint)
            rtnBitmap
        } ?: return frameImage // nothing was drawn
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        output.outputStream().use { rendered.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return output
    }

    /** Cache file named after this entity and the media id behind the uri. */
    fun getCacheFile(context: Context, uri: Uri): File {
        var packageId: String? = null
        // If there is no cursor or no first row, packageId stays null and the uri's hash is used
        // for the name.
        context.contentResolver.query(uri, arrayOf("_id"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex("_id")
                // A null _id becomes the text "null" through toString, so that case does not fall
                // back to the hash.
                packageId = (if (cursor.isNull(index)) null else cursor.getLong(index)).toString()
            }
        }
        // mkdirs creates the directory if it is missing. Its result is ignored.
        val dir = File(context.cacheDir, "smart_frames").apply { mkdirs() }
        return File(dir, "${positionMillis}_${packageId ?: uri.hashCode()}.png")
    }

    data class Layer(
        val imageFile: ImageSource.EffectFileRef,
        val tintable: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            // The Layer CREATOR reads the file reference first and then the int, matching this
            // order.
            imageFile.writeToParcel(dest, flags)
            dest.writeInt(if (tintable) 1 else 0)
        }

        /**
         * The first read consumes the bytes of the file reference. The int that follows decides
         * tintable: any nonzero value means true.
         */
        companion object CREATOR : Parcelable.Creator<Layer> {
            override fun createFromParcel(parcel: android.os.Parcel): Layer = Layer(
                imageFile = ImageSource.EffectFileRef.CREATOR.createFromParcel(parcel),
                tintable = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Layer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeLong(_frameId)
        dest.writeLong(_frameCategoryId)
        frameImage.writeToParcel(dest, flags)
        dest.writeFloat(widthPercent)
        dest.writeFloat(heightPercent)
        dest.writeParcelable(centerPoint, flags)
        dest.writeFloat(rotation)
        dest.writeFloat(frameRatio)
        dest.writeFloat(frameContentRatio)
        // A 0/1 presence flag comes first. When layers are present, a count follows and then each
        // layer in order.
        if (layers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(layers.size)
            layers.forEach { it.writeToParcel(dest, flags) }
        }
        if (_filterId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(_filterId)
        }
        // writeString accepts null, so _filterUrl needs no presence flag.
        dest.writeString(_filterUrl)
        if (duplicateBulgeEffect == null) dest.writeInt(0) else {
            dest.writeInt(1)
            duplicateBulgeEffect.writeToParcel(dest, flags)
        }
        dest.writeFloat(sharpness)
    }

    companion object CREATOR : Parcelable.Creator<BackgroundFrame1ContentEntity> {
        override fun createFromParcel(parcel: android.os.Parcel): BackgroundFrame1ContentEntity =
            BackgroundFrame1ContentEntity(
                _frameId = parcel.readLong(), _frameCategoryId = parcel.readLong(),
                frameImage = ImageSource.EffectFileRef.CREATOR.createFromParcel(parcel),
                widthPercent = parcel.readFloat(), heightPercent = parcel.readFloat(),
                centerPoint = parcel.readParcelable<PointF>(
                    BackgroundFrame1ContentEntity::class.java.classLoader
                )!!,
                rotation = parcel.readFloat(), frameRatio = parcel.readFloat(),
                frameContentRatio = parcel.readFloat(),
                layers = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // List calls this once per counted layer, which consumes the layers in the
                    // order they were written.
                    Layer.createFromParcel(
                        parcel
                    )
                },
                _filterId = if (parcel.readInt() == 0) null else parcel.readLong(),
                _filterUrl = parcel.readString(),
                duplicateBulgeEffect = if (parcel.readInt() == 0) null
                else BulgeEffectParams.CREATOR.createFromParcel(parcel),
                sharpness = parcel.readFloat()
            )

        override fun newArray(size: Int): Array<BackgroundFrame1ContentEntity?> = arrayOfNulls(size)
    }
}
