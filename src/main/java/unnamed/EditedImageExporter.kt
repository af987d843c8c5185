/*
 * Renders the user's edits onto the photo at the given Uri and saves the result as a new image
 * file, returning that file's Uri. It decodes the source bitmap, then reads the editor view model
 * and builds GPUImage filters in a fixed order: eye enhance, face plump, face reshape, texture,
 * the selected effect, then poster adjustment layers. Each group except the effect combines the
 * view model's own layers with those of its crop layer. The list goes to FilterRenderer, and the
 * rendered bitmap is compressed as JPEG or WebP to match the source type. Any exception during
 * these steps yields null.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.solvavan.riza.app.background.BackgroundActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

abstract class  EditedImageExporter{
    companion object{
        @JvmStatic
        suspend fun exportEditedImage(activity: BackgroundActivity, uri: Uri): Uri? =
            withContext(Dispatchers.Default){
                try {
                    // A null decode throws NullPointerException here, which the catch below turns
                    // into a null result.
                    val sourceBitmap =loadBitmap(activity,uri)!!
                    val renderer = FilterRenderer
                    val editorViewModel = activity.editorViewModel
                    val processors = mutableListOf<GPUImageFilter>()
                    // Eye enhance is on only when the flag is exactly true, so a null flag counts
                    // as off. A null strength becomes 0 and adds nothing. Each source pair gets
                    // its own filter, and all of them share one strength.
                    if (editorViewModel.eyeEnhanceEnabled.getValue() == true) {
                        val strength = editorViewModel.eyeEnhanceStrength.getValue() ?: 0f
                        if (strength > 0f) {
                            for (p in editorViewModel.eyeEnhanceSources) {
                                val eyesData = p.first
                                val image = p.second
                                val processor =
                                    EyeEnhanceFilter()
                                        .also {
                                            it.setAlpha(strength)
                                            it.bitmap = image
                                            it.setEyesData(eyesData)
                                        }
                                processors.add(processor)
                            }
                        }
                    }

                    // Layers from the view model come first, then those of the crop layer. A
                    // missing setting at either level adds no layers.
                    buildList<FacePlumpSetting.FacePlumpLayer> {
                        editorViewModel.facePlump
                            ?.layers?.let { addAll(it) }
                        editorViewModel.cropLayer?.facePlump
                            ?.layers?.let { addAll(it) }
                    }
                        .forEach {
                            // Layers with zero intensity are skipped. return@forEach moves on to
                            // the next layer, like continue.
                            if (it.intensity == 0f)
                                return@forEach
                            val shading = it.shading
                            val detailLayer = it.detailLayer
                            // Each layer decodes its own mask, so several layers mean several
                            // bitmaps held until rendering.
                            val mask = loadBitmap(activity,detailLayer.resource)
                            val type = detailLayer.posType
                            // types 7 and 8 select the two mirrored orientations
                            val maskImage = MaskBlend.Mask.Image(
                                mask,
                                detailLayer.coordinateRect,
                                orientation = if (type == 7) 1 else if (type == 8) 2 else 0
                            )
                            // The texture is optional, and a null texture is passed to Detail
                            // unchanged.
                            val textureSource = shading.texture?.source
                            val texture =
                                if (textureSource != null) loadBitmap(activity, textureSource) else null
                            val detail = MaskBlend.Detail(
                                texture,
                                shading.strength,
                                shading.inverted,
                                shading.offsetX,
                                shading.offsetY
                            )
                            // The shading's inverted flag goes to Detail, while the filter itself
                            // is never inverted.
                            val processor =
                          MaskBlend.Filter(
                                    mask = maskImage,
                                    handler = detail,
                                    inverted = false,
                                    alpha = it.intensity
                                )
                            processors.add(processor)
                        }

                    // Unlike face plump, reshape layers are not skipped at zero intensity and
                    // always add a filter.
                    buildList<FaceMakeupSetting.Layer> {
                        editorViewModel.faceReshape?.layers?.let { addAll(it) }
                        editorViewModel.cropLayer?.faceReshape?.layers?.let { addAll(it) }
                    }
                        .forEach {
                            val mask = loadBitmap(activity,it.detailLayer.resource)
                            val bounds = it.detailLayer.coordinateRect
                            // Blend modes map to indices: Multiply 1, Overlay 2, Screen 3,
                            // anything else 0.
                            val blendMode = when (it.detailLayer.blendMode) {
                                BlendModes.BlendMode2.Multiply -> 1
                                BlendModes.BlendMode2.Overlay -> 2
                                BlendModes.BlendMode2.Screen -> 3
                                else -> 0
                            }
                            // This uses the same posType mapping as face plump. For example, a
                            // Screen layer with posType 8 becomes Image(mask, bounds, 3, 2).
                            val orientation = if (it.detailLayer.posType == 7) 1 else if (it.detailLayer.posType == 8) 2 else 0
                            val maskImage = MaskBlend.Mask.Image(mask, bounds, blendMode, orientation)
                            val processor =
                         MaskBlend.Filter(
                                    mask = maskImage,
                                    inverted = false,
                                    alpha = it.intensity
                                )
                            processors.add(processor)
                        }

                    // Texture layers follow the same order, view model first and then the crop
                    // layer.
                    buildList<TextureLayer> {
                        editorViewModel.texture?.layers?.let { addAll(it) }
                        editorViewModel.cropLayer?.texture?.layers?.let { addAll(it) }
                    }
                        .forEach {
                            val processor = TextureFilter()
                            val variant = it.style.variant
                            processor.primaryImage = loadBitmap(activity, variant.primarySource)
                            // Layer opacity scales both alphas. For example, a primaryAlpha of 0.8
                            // at opacity 0.5 gives 0.4.
                            processor.primaryAlpha = variant.primaryAlpha * it.opacity
                            processor.secondaryImage = loadBitmap(activity, variant.secondarySource)
                            processor.secondaryAlpha = variant.secondaryAlpha * it.opacity
                            processor.setBlendMode(it.style.blendMode)
                            processor.transform = it.transform
                            // The filter gets the view model's originalImage, not the bitmap
                            // decoded from the Uri above.
                            processor.image = editorViewModel.originalImage
                            processors.add(processor)
                        }

                    // The effect filter is added only when intensity is above zero, the enabled
                    // flag is true and an effect bitmap exists.
                    editorViewModel.selectedEffect.getValue()
                        ?.takeIf {
                            it.intensity > 0f
                                    && editorViewModel.effectEnabled.getValue() == true
                                    && editorViewModel.effectBitmap != null
                        }
                        ?.let { effect ->
                            val effectBitmap = editorViewModel.effectBitmap
                            // effectBitmap is a mutable property of another object. Copying it to
                            // a local and checking it again gives a value the compiler can treat
                            // as non-null.
                            if (effectBitmap != null) {
                                val processor = EffectFilter(effect.preset.id)
                                    .also {
                                        it.image = effectBitmap
                                        it.intensity = effect.intensity
                                    }
                                processors.add(processor)
                            }
                        }

                    // At most two poster layers are used: the view model's own, then the crop
                    // layer's.
                    buildList<PosterMatchLayer> {
                        editorViewModel.posterLayer?.let { add(it) }
                        editorViewModel.cropLayer?.posterLayer?.let { add(it) }
                    }
                        .forEach {
                            // Most keys add one filter per region, so a key usually yields
                            // AdjustmentRegions.regions.size filters.
                            for (key in it.options.keys) {
                                val value = it.getValue(key)
                                // the automatic tone filter applies to the whole image, so it is added once
                                var autoAdded = false
                                for (region in AdjustmentRegions.regions) {
                                    val processor = when (key) {
                                        is Adjustment.Tone.Auto -> {
                                            // autoAdded resets for each key, so an automatic tone
                                            // key adds exactly one filter per poster layer.
                                            // continue skips the other regions without adding
                                            // anything.
                                            if (autoAdded)
                                                continue
                                            // The contrast effect starts at 0, and setValue then
                                            // applies the layer's value before build produces the
                                            // filter.
                                            val editor = AdjustmentRenderer(FilterEffect.ContrastEffect(0f))
                                            editor.setValue(value)
                                            val filter = editor.build().filter
                                            autoAdded = true
                                            filter
                                        }
                                        is Adjustment.Local -> {
                                            val local: Adjustment.Local = key
                                            when (local) {
                                                is Adjustment.Tone.Level ->
                                                    LocalAdjustmentFilter(
                                                        level = AdjustmentParams(level = value).mappedLevel,
                                                        regions = listOf(region)
                                                    )
                                                is Adjustment.Color.Channel -> {
                                                    // The mapped shift is computed before the channel is
                                                    // chosen. The same shift applies to whichever
                                                    // channel index results.
                                                    val shift = AdjustmentParams(shift = value).mappedShift
                                                    val channelKey: Adjustment.Color.Channel = local
                                                    // This when lists every Channel case and has no
                                                    // else. A new Channel case must be added here or
                                                    // this will not compile.
                                                    val channel = when (channelKey) {
                                                        Adjustment.Color.Channel.First -> 0
                                                        Adjustment.Color.Channel.Second -> 1
                                                        Adjustment.Color.Channel.Third -> 2
                                                    }
                                                    LocalAdjustmentFilter(
                                                        shift = shift,
                                                        channel = channel,
                                                        regions = listOf(region)
                                                    )
                                                }
                                                is Adjustment.Detail.Amount ->
                                                    LocalAdjustmentFilter(
                                                        detail = AdjustmentParams(detail = 2f * value - 1f).mappedDetail,
                                                        regions = listOf(region)
                                                    )
                                            }
                                        }
                                        else -> {
                                            // Every other key is handled as a curve. Its points
                                            // and handles are copied into pairs, and strengthFor
                                            // turns the stored value into the curve strength for
                                            // the region.
                                            val curve = CurveFilter()
                                            val points = key.points.map { (x, y) -> x to y }
                                            val handles = key.handles.map { (x, y) -> x to y }
                                            curve.setup(region, points, handles, key.strengthFor(value))
                                            curve
                                        }
                                    }
                                    processors.add(processor)
                                }
                            }
                        }
                    // The renderer receives every filter collected above, and its output is the
                    // bitmap that gets saved.
                    val result = renderer.render(
                        activity,
                        sourceBitmap,
                        processors
                    )

                    // The source is recycled only when the renderer returned a different bitmap.
                    // If it returned the same instance, that bitmap is still needed for compress
                    // below.
                    if (result != sourceBitmap) {
                        sourceBitmap.recycle()
                    }

                    val file = FileUtils.createFile(activity)

                    // use closes the stream even when compression throws.
                    FileOutputStream(file).use { out ->
                        val format = when {
                            // For file Uris the MIME type comes from the file extension. JPEG
                            // stays JPEG, and any other or unknown type is saved as WebP.
                            uri.scheme == ContentResolver.SCHEME_FILE -> {
                                val extension = uri.toFile().extension
                                val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                                if (type == "image/jpeg")
                                    Bitmap.CompressFormat.JPEG
                                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                    Bitmap.CompressFormat.WEBP_LOSSY
                                else
                                    Bitmap.CompressFormat.WEBP
                            }
                            // For other Uris the content resolver's reported type decides. For
                            // example, a content Uri reported as image/png is saved as WebP.
                            activity.contentResolver.getType(uri) == "image/jpeg" -> Bitmap.CompressFormat.JPEG
                            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                Bitmap.CompressFormat.WEBP_LOSSY
                            else
                                Bitmap.CompressFormat.WEBP
                        }
                        // Quality 95 applies to both JPEG and WebP. The boolean returned by
                        // compress is not checked.
                        result.compress(format, 95, out)
                    }

                    // The Uri returned points to the newly written file, not to the source image.
                    file.toUri()
                } catch (e: Exception) {
                    // CancellationException is also an Exception, so ensureActive rethrows when
                    // the coroutine was cancelled. Cancellation therefore propagates instead of
                    // being logged and turned into null.
                    ensureActive()
                    logError(e)
                    null
                }
            }
    }
}
