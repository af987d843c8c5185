package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

/**
 * What the portrait beauty panel has put on the editor's photo (BackgroundViewModel's face block),
 * as the preview and the save draw it: the reshape strengths, the makeups' and plump items'
 * layers (MakeupDetail: their images, placed on the face and blended in their modes), the plump
 * items (a bundle's and the panel's: their layers, look-up table and smoothing), the skin
 * colours' look-up tables (a bundle's and the panel's), the hair colour and the eyes' brightening
 * (the retouch tab's strength), each at its strength.
 */
data class FaceEditLayers(
    val reshape: LocalEffectState = LocalEffectState(),
    val layers: List<MakeupDetail> = emptyList(),
    val skinColors: List<Pair<FaceColorDetail, Float>> = emptyList(),
    val hairColor: HairColorModel? = null,
    val hairColorIntensity: Float = 0f,
    val plumps: List<Pair<FacePlumpDetailEntity, Float>> = emptyList(),
    val eyeBrighten: Float = 0f,
) {
    fun isEmpty() = reshape.effects.isEmpty() && layers.all { it.detailLayerList.isEmpty() } && plumps.isEmpty() && skinColors.isEmpty() && hairColor == null && eyeBrighten <= 0f
}

/**
 * These edits less what the export of the photo (EditedImageExporter) draws for the
 * Save: the eyes' brightening, the makeups' layers and the plump items' layers.
 */
fun FaceEditLayers.lessExported() = copy(
    layers = emptyList(),
    plumps = plumps.map { (plump, intensity) ->
        with(plump) { FacePlumpDetailEntity(entityId, makeup.copy(detailLayerList = emptyList()), overlay, defaultLutIntensity, applyOverlayFirst, overlayIntensity, smoothIntensity) } to intensity
    },
    eyeBrighten = 0f,
)

/** The landmarks of each face that FaceLandmarkDetector finds on [photo]. */
fun detectFaceLandmarks(photo: Bitmap): List<FloatArray> {
    val detector = FaceLandmarkDetector()
    return try {
        detector.initHandle()
        detector.detectFacesInBitmap(photo)
    } finally {
        detector.release()
    }
}

/**
 * The photo with the face edits drawn on it: the faces are found by the landmark detector
 * (FaceLandmarkDetector), the edits' face filters drawn over them in one GPUImage group
 * (processBitmap), and the hair colour on the hair that the hair segmenter finds. No edit, or no
 * face, no skin colour and no hair found, the photo as it is.
 */
suspend fun FaceEditLayers.drawOn(context: Context, photo: Bitmap): Bitmap {
    if (isEmpty()) return photo
    val faces = detectFaceLandmarks(photo)
    val filters = faceFilters(context, faces, photo.width, photo.height, photo) + listOfNotNull(hairColor?.let { hairFilter(photo, HairSegmenter.segment(photo)) })
    if (filters.isEmpty()) return photo
    return processBitmap(photo, context, GPUImageFilterGroup(filters)) ?: photo
}

/**
 * The face filters that draw these edits on the faces (landmarks as fractions of the photo, x and
 * y in turn): the eyes brightened on each face by EyeEnhanceFilter (its eyes and their mask from
 * EyeEnhanceFilter.process, as EditedImageExporter hands them on), the reshape
 * through FaceReshapeFilter on the first face, each layer's image drawn on
 * every face by FaceOverlayFilter (FaceFilterRenderer: placed at its anchor, posType, through
 * FaceAlignment; its strength the image's alpha), a makeup's laid over the photo in its blend mode at
 * its strength (MaskBlend.onFaces, as the camera lays its makeup). No face, only the skin colours' background tables.
 */
fun FaceEditLayers.faceFilters(context: Context, faces: List<FloatArray>, width: Int, height: Int, photo: Bitmap? = null): List<GPUImageFilter> {
    if (width == 0 || height == 0) return emptyList()
    // No face: a skin colour's background table still goes over the whole photo.
    if (faces.isEmpty()) return skinColors.flatMap { (skin, intensity) -> skin.filter?.toFilters(faces, null, intensity).orEmpty() }
    val filters = mutableListOf<GPUImageFilter>()
    if (eyeBrighten > 0f) for (face in faces) {
        val (eyes, mask) = EyeEnhanceFilter.process(face, width.toFloat(), height.toFloat())
        filters += EyeEnhanceFilter().apply {
            setAlpha(eyeBrighten)
            setEyesData(eyes)
            bitmap = mask
        }
    }
    if (reshape.effects.isNotEmpty()) filters += reshape.toFilter(faces, width.toFloat(), height.toFloat())
    for (detail in layers) filters += detail.layerFilters(faces, width, height, context)
    for ((plump, intensity) in plumps) filters += plump.plumpFilters(faces, width, height, intensity)
    for ((skin, intensity) in skinColors) skin.filter?.let { filters += it.toFilters(faces, photo, intensity) }
    return filters
}

/**
 * Each of this makeup's layers drawn on every face by FaceOverlayFilter; with [context], laid over
 * the photo in the layer's blend mode at its strength (MaskBlend.onFaces), as the
 * export (EditedImageExporter) draws a makeup's layers; without, its strength the image's alpha, over
 * the photo (a plump item's, which that export draws in no mode).
 */
private fun MakeupDetail.layerFilters(faces: List<FloatArray>, width: Int, height: Int, context: Context? = null): List<GPUImageFilter> {
    val filters = mutableListOf<GPUImageFilter>()
    for (layer in detailLayerList) {
        val image = layer.resource.openStream().use { BitmapFactory.decodeStream(it) } ?: continue
        val content = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = ((if (context == null) intensity else 1f).coerceIn(0f, 1f) * 255).toInt() }
        Canvas(content).drawBitmap(image, 0f, 0f, paint)
        val place = FaceFilterRenderer.Position(layer.coordinateRect, layer.posType)
        val onFaces = FaceFilterRenderer.FaceFilter(FaceFilterRenderer.Content.BitmapContent(content), place)
        val placing = FaceOverlayFilter(listOf(onFaces), false, faces, width.toFloat(), height.toFloat())
        filters += if (context == null) placing else MaskBlend.onFaces(context, placing, layer.blendMode, width, height, intensity.coerceIn(0f, 1f))
    }
    return filters
}

/**
 * This makeup's layers placed on each of [faces] of a photo of [width] x [height] where the preview
 * draws them (FaceOverlayFilter: FaceAlignment puts the layer's rectangle in the face template at
 * its anchor, posType, scaled by the eyes' distance, and the image goes there at its own
 * proportions), each layer's rectangle now in fractions of the photo, as the save's export
 * (EditedImageExporter, MaskBlend) lays a layer; it lays it unturned on a turned face. No face, no layers.
 */
fun MakeupDetail.onFaces(faces: List<FloatArray>, width: Int, height: Int) = copy(detailLayerList = faces.flatMap { face ->
    detailLayerList.map { layer ->
        val image = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        layer.resource.openStream().use { BitmapFactory.decodeStream(it, null, image) }
        val place = FloatArray(6)
        FaceAlignment.computeFaceTransform(image.outWidth.toFloat(), width.toFloat(), height.toFloat(), FaceFilterRenderer.Position(layer.coordinateRect, layer.posType),
            face, width.toFloat(), height.toFloat(), { x: Float, _: Int -> x }, { y: Float, _: Int -> y }, place)
        val halfWidth = place[0] * image.outWidth / width / 2f
        val halfHeight = place[0] * image.outHeight / height / 2f
        layer.copy(coordinateRect = RectF(place[1] - halfWidth, place[2] - halfHeight, place[1] + halfWidth, place[2] + halfHeight))
    }
})

/**
 * A plump item's filters at its strength (times its archive's): its smoothing (the
 * surface blur BilateralFilter, its threshold as the editor's surface blur slider sets it, 40/255
 * at full), then its look-up table over the photo and its layers on the faces, the table first
 * where the archive says so (applyOverlayFirst, stackingType 1). Guesses: the smoothing goes first
 * and over the whole photo; the archive's overlayIntensity (stackingTransparency) stays unread.
 */
private fun FacePlumpDetailEntity.plumpFilters(faces: List<FloatArray>, width: Int, height: Int, intensity: Float): List<GPUImageFilter> {
    val smoothing = if (smoothIntensity > 0f) BilateralFilter().apply { setThreshold(smoothIntensity * intensity * 40f / 255f) } else null
    val table = (overlay as? BlendModes.Overlay.Image)?.image?.openStream()?.use { BitmapFactory.decodeStream(it) }
        ?.let { GPUImageLookupFilter(defaultLutIntensity * intensity).apply { bitmap = it } }
    val layers = makeup.copy(intensity = makeup.intensity * intensity).layerFilters(faces, width, height)
    return listOfNotNull(smoothing) + if (applyOverlayFirst) listOfNotNull(table) + layers else layers + listOfNotNull(table)
}

/**
 * The hair colour's filter: HairBlendFilter blends the dye (its colour, or its archive's image over
 * the photo) cut to the hair [mask] (each pixel's alpha: how sure the segmenter is that it is hair)
 * over the photo in the dye's mode, at the dye's strength times the chosen one. No hair colour
 * read, or no hair found, none.
 */
fun FaceEditLayers.hairFilter(photo: Bitmap, mask: Bitmap): GPUImageFilter? {
    val dye = hairColor ?: return null
    val alphas = IntArray(mask.width * mask.height).also { mask.getPixels(it, 0, mask.width, 0, 0, mask.width, mask.height) }
    if (alphas.none { it ushr 24 != 0 }) return null
    val hair = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(hair)
    val area = Rect(0, 0, photo.width, photo.height)
    when (val source = dye.source) {
        is HairColorModel.Source.Preset -> canvas.drawColor(source.color)
        is HairColorModel.Source.Effect -> {
            val image = source.image.openStream().use { BitmapFactory.decodeStream(it) } ?: return null
            canvas.drawBitmap(image, null, area, Paint(Paint.FILTER_BITMAP_FLAG))
        }
    }
    // Each pixel keeps the dye as far as the mask's pixel over it says it is hair.
    val colors = IntArray(photo.width * photo.height).also { hair.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
    for (y in 0 until photo.height) for (x in 0 until photo.width) {
        val i = y * photo.width + x
        val alpha = alphas[y * mask.height / photo.height * mask.width + x * mask.width / photo.width] ushr 24
        colors[i] = (colors[i] and 0xFFFFFF) or (Color.alpha(colors[i]) * alpha / 255 shl 24)
    }
    hair.setPixels(colors, 0, photo.width, 0, 0, photo.width, photo.height)
    return HairBlendFilter(dye.blendMode).apply {
        bitmap = hair
        setIntensity(dye.intensity * hairColorIntensity)
    }
}

/**
 * The skin colour's filters: its background table over the whole photo, and its front table on
 * the faces (the photo's face areas through it, laid over the photo), each at its own strength
 * times the chosen one. Guess: the faces' areas stand for the skin (no skin segmenter here).
 */
private fun BlendModes.Effects.Filter.toFilters(faces: List<FloatArray>, photo: Bitmap?, intensity: Float): List<GPUImageFilter> {
    val filters = mutableListOf<GPUImageFilter>()
    val background = layer1.openStream().use { BitmapFactory.decodeStream(it) }
    if (background != null) filters += GPUImageLookupFilter(layer1Intensity * intensity).apply { bitmap = background }
    val front = layer2.openStream().use { BitmapFactory.decodeStream(it) }
    if (front != null && photo != null) {
        val overlay = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlay)
        for (face in faces) {
            val area = face.bounds(photo.width, photo.height).let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
            if (!area.intersect(0, 0, photo.width, photo.height) || area.isEmpty) continue
            val skin = Bitmap.createBitmap(photo, area.left, area.top, area.width(), area.height())
            canvas.drawBitmap(skin.applyLookupTable(front, layer2Intensity * intensity), null, area, null)
        }
        filters += BlendFilters.create(BlendModes.BlendMode2.SourceOver).apply { bitmap = overlay }
    }
    return filters
}

/**
 * The reshape filter of these strengths, by the beauty keys the items stand for
 * (FaceRepository.findBeautyType): a centred item's strength runs from -1 to 1 about its neutral
 * middle, the others from 0 to 1; the eyes' side picks the eye (bigEyeMode 1 or 2).
 */
fun LocalEffectState.toFilter(faces: List<FloatArray>, width: Float, height: Float): FaceReshapeFilter {
    val deltas = FloatArray(7)
    var bigEyeMode = 0
    for ((item, value) in effects) {
        val delta = if (item.mode == ReshapeItem.Mode.Centered) value * 2f - 1f else value
        val index = when (item) {
            // Face_Slim, Face_V-Shape, Face_Small
            is ReshapeItem.PositionOption.Brow, is ReshapeItem.PositionOption.Eyes, ReshapeItem.PositionOption.Ear -> 0
            // Eyes_Size
            is ReshapeItem.CategoryOption.Jaw -> {
                bigEyeMode = item.position.ordinal
                1
            }
            // Mouth_Size, Mouth_Width
            ReshapeItem.ColorOption.Deep, ReshapeItem.ColorOption.Cool -> 2
            // Nose_Size, Nose_Ala
            ReshapeItem.ItemOption.Sharp, is ReshapeItem.ItemOption.Slim -> 3
            // Face_Chin, Face_V-Chin
            ReshapeItem.PositionOption.Cheek, is ReshapeItem.PositionOption.Mouth -> 4
            // Face_Head
            ReshapeItem.PositionOption.Nose -> 5
            // Face_Width, Face_Cheek
            is ReshapeItem.PositionOption.Jaw, is ReshapeItem.PositionOption.Neck -> 6
            else -> continue
        }
        deltas[index] = delta
    }
    return FaceReshapeFilter(
        thinFaceDelta = deltas[0],
        bigEyeDelta = deltas[1],
        bigEyeMode = bigEyeMode,
        mouthDelta = deltas[2],
        noseDelta = deltas[3],
        chinDelta = deltas[4],
        headDelta = deltas[5],
        horizontalFaceDelta = deltas[6],
        hasFace = faces.isNotEmpty(),
        facePoints = faces,
        faceScaleX = width,
        faceScaleY = height,
    )
}

/** The bounds of a face's landmarks on a photo of this size, in pixels. */
private fun FloatArray.bounds(width: Int, height: Int): RectF {
    val xs = indices.filter { it % 2 == 0 }.map { this[it] * width }
    val ys = indices.filter { it % 2 == 1 }.map { this[it] * height }
    return RectF(xs.min(), ys.min(), xs.max(), ys.max())
}
