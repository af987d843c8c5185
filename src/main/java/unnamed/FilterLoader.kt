package unnamed

import android.content.Context
import android.graphics.RectF
import com.solvavan.riza.data.data.BackgroundFilterContentData
import com.solvavan.riza.data.data.CameraFaceFilterDetailData
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import net.lingala.zip4j.ZipFile
import retrofit2.Retrofit

/**
 * Loads a camera or video editor filter or face effect (key type 1 or 2) from its package at url,
 * opened with password: its config.json (BackgroundFilterContentData, as the editor's filters read
 * it; a face effect's CameraFaceFilterDetailData holds one as filterConf) becomes the effect chain, in the order the video editor's adjustments build theirs (the
 * look-up table and blend images first, then the adjustments above zero).
 */
object FilterLoader {
    suspend fun load(
        context: Context, retrofit: Retrofit, key: CameraFilterEntity.Key, url: String, password: String = "",
    ): LoadResult<CameraFilterDetail> = try {
        val file = ZipFileCache.loadZipFile(context, retrofit, url)
        val zip = ZipFile(file, password.toCharArray())
        ZipFileCache.verifyZipFile(zip, url, password)
        val entry = zip.getFileHeader("config.json") ?: throw IllegalArgumentException("Unable to find the config file")
        val json = zip.getInputStream(entry).bufferedReader().use { it.readText() }
        val moshi = Moshi.Builder().build()
        // A face effect's config holds its filter's under filterConf.
        val face = if (key.groupType == 2) moshi.adapter(CameraFaceFilterDetailData::class.java).fromJson(json) else null
        val config = (if (key.groupType == 2) face?.filterConf
            else moshi.adapter(BackgroundFilterContentData::class.java).fromJson(json))
            ?: throw IllegalStateException("Unable to parse the config")
        suspend fun image(name: String) =
            checkNotNull(loadBitmap(context, ImageSource.EffectFileRef(file.absolutePath, password, name))) { "Unable to load $name" }
        val mode = BlendModes.BlendMode2.entries.firstOrNull { it.key == config.blendMode } ?: BlendModes.BlendMode2.Normal
        val effects = ArrayList<CameraFilterDetail.Effect2>()
        // Type 1 is the look-up table, 2 the table and a blend image, 3 the blend image alone.
        if (config.filterType == 1 || config.filterType == 2) {
            effects.add(CameraFilterDetail.Effect2.Lut(image(checkNotNull(config.lutImage)), 1F))
        }
        if (config.filterType == 2 || config.filterType == 3) {
            effects.add(CameraFilterDetail.Effect2.Blend(CameraFilterDetail.Content.Static(image(checkNotNull(config.blendImage))), mode, 1F))
        }
        if (config.sharpness > 0) effects.add(CameraFilterDetail.Effect2.Sharpness(config.sharpness))
        if (config.softlight > 0) effects.add(CameraFilterDetail.Effect2.SoftLight(config.softlight))
        if (config.exposure > 0) effects.add(CameraFilterDetail.Effect2.Exposure(config.exposure))
        if (config.blur > 0) effects.add(CameraFilterDetail.Effect2.Blur(config.blur))
        if (config.vignette > 0) effects.add(CameraFilterDetail.Effect2.Vignette(config.vignette))
        if (config.motionBlur > 0) effects.add(CameraFilterDetail.Effect2.MotionBlur(config.motionBlur))
        val displacement = config.displacementImage
        if (displacement != null && displacement.isNotBlank()) {
            effects.add(CameraFilterDetail.Effect2.Displacement(image(displacement), config.displacementHorizontalScale, config.displacementVerticalScale))
        }
        if (config.radialBlur > 0) effects.add(CameraFilterDetail.Effect2.RotationRadialBlur(config.radialBlur))
        if (config.noise > 0) effects.add(CameraFilterDetail.Effect2.ColorGrain(config.noise))
        if (config.aberration > 0) effects.add(CameraFilterDetail.Effect2.RgbSplit(config.aberration))
        if (config.halftone > 0) effects.add(CameraFilterDetail.Effect2.Halftone(config.halftone))
        if (config.grain > 0) effects.add(CameraFilterDetail.Effect2.Grain(config.grain))
        if (config.blacksoft > 0) effects.add(CameraFilterDetail.Effect2.SoftHighlight(config.blacksoft))
        if (config.exposure2 > 0) effects.add(CameraFilterDetail.Effect2.RealExposure(config.exposure2))
        if (config.dispersion > 0) effects.add(CameraFilterDetail.Effect2.RadialRgbSplit(config.dispersion))
        if (config.smooth > 0) effects.add(CameraFilterDetail.Effect2.Smooth(config.smooth))
        if (config.bulge > 0) effects.add(CameraFilterDetail.Effect2.Bulge(config.bulge))
        if (config.pixelation > 0) effects.add(CameraFilterDetail.Effect2.Pixelation(config.pixelation))
        // A face effect's face parts: its reshape (the beauty tab's keys), its pixelated faces and its
        // makeup layers (placed on the face as the photo editor's FaceRepository places them).
        val reshape = face?.faceBeautyConf?.run { CameraFilterDetail.FaceReshape(this.face, eye, mouth, nose, chin, head, width) }
        val makeup = face?.beautyMakeupConf?.let { conf ->
            CameraFilterDetail.FaceMakeup(conf.beautyMakeupList.map {
                CameraFilterDetail.FaceMakeup.Layer(
                    it.layerIndex, image(it.image), it.coordinate.run { RectF(get(0), get(1), get(2), get(3)) },
                    BlendModes.BlendMode2.entries.firstOrNull { mode -> mode.key == it.blendMode } ?: BlendModes.BlendMode2.Normal, it.posType,
                )
            }, conf.intensity)
        }
        // A face effect's face-only filters: its makeup's own look-up table (filterType 1, at lutIntensity),
        // as the photo editor's makeup bundles read it (FaceRepository).
        val faceFilters = face?.beautyMakeupConf?.takeIf { it.filterType == 1 && !it.lutImage.isNullOrBlank() }
            ?.let { listOf(CameraFilterDetail.Effect2.Lut(image(it.lutImage!!), it.lutIntensity)) }.orEmpty()
        // A face sticker's pictures: a group for each face, its pictures on the face and on the screen
        // (scalePosType) in one layer order (FaceStickerOrderComparator), read from the package as its images are.
        val stickers = face?.faceStickerGroups.orEmpty().map { group ->
            (group.faceStickerList + group.normalStickerList).sortedWith(FaceStickerOrderComparator()).map {
                if (it is CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker) CameraFilterDetail.Placement.OnFace(
                    it.coordinate.run { RectF(get(0), get(1), get(2), get(3)) }, CameraFilterDetail.Content.Static(image(it.image)), it.posType, it.isSpinWithXyAxis == 1,
                ) else (it as CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker).run { CameraFilterDetail.Placement.OnScreen(CameraFilterDetail.Content.Static(image(image)), scalePosType) }
            }
        }
        LoadResult.Success(CameraFilterDetail(key, effects, config.intensity, faceFilters, reshape, face?.isShowPixelEffect == 1, makeup, null, null, stickers))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.Failure(e)
    }
}
