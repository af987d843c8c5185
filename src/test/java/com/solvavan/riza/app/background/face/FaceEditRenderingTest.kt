package com.solvavan.riza.app.background.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.presentation.background.FaceViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.solvavan.riza.app.camera.i.HostGpuImage
import com.solvavan.riza.app.background.reportOpenGlEs2
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import kotlin.math.roundToInt
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.duowan.vnnlib.VNN
import server.ContentServerRule
import unnamed.BilateralFilter
import unnamed.BlendModes
import unnamed.FaceColorEntity
import unnamed.FaceColorDetail
import unnamed.TemplateLayer
import unnamed.FaceBundle
import unnamed.FaceDataHolder
import unnamed.FaceAlignment
import unnamed.EyeEnhanceFilter
import unnamed.FaceEditLayers
import unnamed.FaceFilterRenderer
import unnamed.FaceOverlayFilter
import unnamed.FacePlumpDetailEntity
import unnamed.FacePlumpEntity
import unnamed.FacePlumpLayers
import unnamed.FaceReshapeFilter
import unnamed.HairSegmenter
import unnamed.ImageSource
import unnamed.LocalEffectState
import unnamed.MakeupDetail
import unnamed.MaskBlend
import unnamed.PosterLayer
import unnamed.ProductInfo
import unnamed.ReshapeItem
import unnamed.faceFilters
import unnamed.hairFilter

/**
 * The face edits are drawn on the photo: the editor hands the face panel's edits to its preview
 * and save (faceEdits, hidden by the compare buttons), and they become the face filters of each
 * face found (the reshape's strengths, each layer's image drawn at its anchor on the face).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [HostGpuImage::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
class FaceEditRenderingTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** A red layer image in a file, as an archive's entry reads. */
    private fun layer(rect: RectF, mode: BlendModes.BlendMode2): MakeupDetail.DetailLayer {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "layer.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return MakeupDetail.DetailLayer(0, ImageSource.EffectFileRef(file.path, "", "layer.png"), rect, mode, 0)
    }

    @Test
    fun thePanelsEditsReachThePreviewUntilTheCompareButtonHidesThem() {
        val activity = openEditor()
        val editor = activity.backgroundViewModel
        val slim = ReshapeItem.PositionOption.Brow.Default
        editor.updateLocalEffectState { it.copy(effects = mapOf(slim to 0.8f)) }
        val makeup = MakeupDetail(MakeupDetail.Key(1, 2), listOf(layer(RectF(0f, 0f, 1f, 1f), BlendModes.BlendMode2.Multiply)), 0.7f)
        editor.updateFaceMakeupSetting { unnamed.MakeupEdits(listOf(makeup)) }
        val plumpDetail = FacePlumpDetailEntity(5, MakeupDetail(MakeupDetail.Key(5, -1), makeup.detailLayerList, 1f), null, 0f, true, 0f, 0f)
        val plump = FacePlumpEntity(5, "plump", "", "", ProductInfo(false))
        editor.updateFacePlumpSetting { FacePlumpLayers(listOf(FacePlumpLayers.Item(5, plump, 0.4f, plumpDetail))) }
        waitUntil { editor.faceEdits.value?.plumps?.size == 1 }
        val edits = editor.faceEdits.value!!
        assertEquals(mapOf(slim to 0.8f), edits.reshape.effects)
        // The plump item goes at the item's strength.
        assertEquals(listOf(0.7f), edits.layers.map { it.intensity })
        assertEquals(listOf(plumpDetail to 0.4f), edits.plumps)

        // An applied bundle's reshape values (-1 to 1) and makeups go under the panel's, each kind
        // at the bundle's strength for it.
        val eyes = ReshapeItem.CategoryOption.Jaw.Default
        val bundle = FaceBundle(9, emptyList(), emptyList(), listOf(makeup), PosterLayer(emptyMap(), mapOf(eyes to 0.5f, slim to -1f)), 1f)
        editor.updateFaceBundleParams { bundle.createSetting(1f, 1f, 0.5f, 0.4f) }
        waitUntil { editor.faceEdits.value?.layers?.size == 2 }
        val withBundle = editor.faceEdits.value!!
        assertEquals(mapOf(eyes to 0.6f, slim to 0.8f), withBundle.reshape.effects.mapValues { (it.value * 1000).roundToInt() / 1000f })
        assertEquals(listOf(0.35f, 0.7f), withBundle.layers.map { it.intensity })

        editor.changePreviewFaceBundle(false)
        waitUntil { editor.faceEdits.value == null }
        editor.changePreviewFaceBundle(true)
        waitUntil { editor.faceEdits.value != null }
    }

    @Test
    fun theEditsBecomeTheFaceFiltersOfTheFacesFound() {
        // A face's landmarks as fractions of the photo: its bounds run from (0.3, 0.2) to (0.7, 0.6).
        val face = FloatArray(240) { if (it % 2 == 0) 0.3f + 0.4f * (it / 2 % 10) / 9f else 0.2f + 0.4f * (it / 2 / 10) / 11f }
        val edits = FaceEditLayers(
            LocalEffectState(mapOf(
                // Face_Slim and Eyes_Size run about their middle; the eyes' side picks the eye.
                ReshapeItem.PositionOption.Brow.Default to 0.8f,
                ReshapeItem.CategoryOption.Jaw(ReshapeItem.ReshapeSide.Right) to 0.7f,
                // Face_Head runs from 0.
                ReshapeItem.PositionOption.Nose to 0.3f,
            )),
            listOf(MakeupDetail(MakeupDetail.Key(1, 2), listOf(layer(RectF(0f, 0f, 0.5f, 0.5f), BlendModes.BlendMode2.Multiply)), 0.5f)),
        )
        assertTrue(edits.faceFilters(app, emptyList(), 100, 100).isEmpty())

        // GPUImage (placing the makeup's layer) asks for OpenGL ES 2.0, which a phone reports.
        reportOpenGlEs2()
        val filters = edits.faceFilters(app, listOf(face), 100, 100)
        val reshape = filters[0] as FaceReshapeFilter
        assertEquals(0.6f, reshape.thinFaceDelta, 1e-4f)
        assertEquals(0.4f, reshape.bigEyeDelta, 1e-4f)
        assertEquals(2, reshape.bigEyeMode)
        assertEquals(0.3f, reshape.headDelta, 1e-4f)
        assertEquals(0f, reshape.mouthDelta)
        assertTrue(reshape.hasFace)

        // The layer, placed on the faces found on a clear picture of the photo's size (this host
        // draws none), is laid over the photo in its blend mode (multiply) by MaskBlend.
        assertEquals(100, (filters[1] as MaskBlend.Filter).bitmap.width)
        assertNull(edits.copy(layers = emptyList()).faceFilters(app, listOf(face), 100, 100).getOrNull(1))
    }

    @Test
    @Config(shadows = [GivenFace::class], instrumentedPackages = ["com.duowan.vnnlib"])
    fun theSaveLaysAMakeupsLayerWhereThePreviewPlacesItOnTheFace() {
        // An upright face on the 120 x 80 photo: its eyes' corners (landmarks 68 and 76) at (0.3, 0.4) and (0.7, 0.4).
        GivenFace.landmarks = FloatArray(556).apply { this[136] = 0.3f; this[137] = 0.4f; this[152] = 0.7f; this[153] = 0.4f }
        FaceDataHolder.onModelFileReady()
        reportOpenGlEs2()
        val editor = openEditor().backgroundViewModel
        // A square layer as wide as the template's eyes, centred between them (posType 3).
        val rect = RectF(425f / 1080f, 603f / 1494f - 0.1f, 656f / 1080f, 603f / 1494f + 0.1f)
        val makeup = MakeupDetail(MakeupDetail.Key(1, 2), listOf(layer(rect, BlendModes.BlendMode2.Multiply).copy(posType = 3)), 0.5f)
        editor.updateFaceMakeupSetting { unnamed.MakeupEdits(listOf(makeup)) }
        waitUntil { editor.faceEdits.value?.layers?.size == 1 }

        // The preview's face renderer (FaceAlignment) puts it between the eyes, as wide as they lie
        // apart; the export of the Save lays it there too (over 48 px of the photo's width and height).
        val saved = editor.faceReshape!!.layers.single().detailLayer.coordinateRect
        assertEquals(listOf(0.3f, 0.1f, 0.7f, 0.7f), saved.run { listOf(left, top, right, bottom) }.map { (it * 100).roundToInt() / 100f })
    }

    @Test
    fun aPlumpItemsSmoothingTableAndLayersGoInItsArchivesOrder() {
        val face = FloatArray(240) { if (it % 2 == 0) 0.3f + 0.4f * (it / 2 % 10) / 9f else 0.2f + 0.4f * (it / 2 / 10) / 11f }
        val layer = layer(RectF(0f, 0f, 0.5f, 0.5f), BlendModes.BlendMode2.Normal)
        val makeup = MakeupDetail(MakeupDetail.Key(5, -1), listOf(layer), 1f)
        // Smoothing first, then the layers and, the archive's stacking not first, its table after them.
        val after = FacePlumpDetailEntity(5, makeup, BlendModes.Overlay.Image(layer.resource), 0.8f, false, 0f, 0.5f)
        val filters = FaceEditLayers(plumps = listOf(after to 0.5f)).faceFilters(app, listOf(face), 100, 100)
        assertEquals(listOf(BilateralFilter::class.java, FaceOverlayFilter::class.java, GPUImageLookupFilter::class.java), filters.map { it.javaClass })
        // No smoothing asked, the table first; no face, none of it.
        val first = FaceEditLayers(plumps = listOf(FacePlumpDetailEntity(5, makeup, after.overlay, 0.8f, true, 0f, 0f) to 0.5f))
        assertEquals(listOf(GPUImageLookupFilter::class.java, FaceOverlayFilter::class.java), first.faceFilters(app, listOf(face), 100, 100).map { it.javaClass })
        assertTrue(first.faceFilters(app, emptyList(), 100, 100).isEmpty())
    }

    @Test
    fun aLayerGoesAtItsAnchorOnTheFaceTurnedWithIt() {
        // The eyes' corners (landmarks 68 and 76) 200 px apart on a 1000 px photo, the right one
        // 200 px lower: the face is turned by 45 degrees.
        val face = FloatArray(400)
        face[68 * 2] = 0.4f; face[68 * 2 + 1] = 0.4f
        face[76 * 2] = 0.6f; face[76 * 2 + 1] = 0.6f
        // A layer of the template's size centred on its anchor between the eyes (posType 3).
        val position = FaceFilterRenderer.Position(RectF(540.5f / 1080f - 0.1f, 603f / 1494f - 0.1f, 540.5f / 1080f + 0.1f, 603f / 1494f + 0.1f), 3)
        val transform = FloatArray(6)
        FaceAlignment.computeFaceTransform(216f, 1000f, 1000f, position, face, 1000f, 1000f, { x: Float, _: Int -> x }, { y: Float, _: Int -> y }, transform)
        // Its centre between the eyes, its scale by the eyes' distance against the template's.
        assertEquals(0.5f, transform[1], 1e-3f)
        assertEquals(0.5f, transform[2], 1e-3f)
        assertEquals(0.2f * 1080f * (282.84f / 231f) / 216f, transform[0], 1e-3f)
        assertEquals(45f, transform[5], 1e-3f)
    }

    @Test
    fun aSkinColoursTablesGoOverThePhotoAndOnTheFaces() {
        // A look-up table that maps every colour to cyan, as the skin colour's archive holds it.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "cyan.png")
        file.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val table = ImageSource.EffectFileRef(file.path, "", "cyan.png")
        val detail = FaceColorDetail(3, BlendModes.Effects.Filter(table, 0.8f, table, 1f), true)

        // The skin colour the panel applied, with its archive's tables, is among the photo's edits,
        // after an applied bundle's skin colours at the bundle's strength for colours.
        val editor = openEditor().backgroundViewModel
        editor.updateTemplateLayer { TemplateLayer(FaceColorEntity(3, "skin", "", "", ProductInfo(false)), 0, 0.5f, detail = detail) }
        waitUntil { editor.faceEdits.value?.skinColors?.size == 1 }
        val bundleColor = FaceColorDetail(4, BlendModes.Effects.Filter(table, 1f, table, 1f), true)
        val bundle = FaceBundle(9, emptyList(), listOf(bundleColor), emptyList(), PosterLayer(emptyMap(), emptyMap()), 1f)
        editor.updateFaceBundleParams { bundle.createSetting(1f, 0.6f, 1f, 1f) }
        waitUntil { editor.faceEdits.value?.skinColors?.size == 2 }
        assertEquals(listOf(bundleColor to 0.6f, detail to 0.5f), editor.faceEdits.value!!.skinColors)
        val edits = editor.faceEdits.value!!.copy(skinColors = listOf(detail to 0.5f))

        // Its background table over the whole photo, its front table on the face, at half strength.
        val face = FloatArray(240) { if (it % 2 == 0) 0.3f + 0.4f * (it / 2 % 10) / 9f else 0.2f + 0.4f * (it / 2 / 10) / 11f }
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val filters = edits.faceFilters(app, listOf(face), 100, 100, photo)
        assertTrue(filters[0] is GPUImageLookupFilter)
        val overlay = (filters[1] as GPUImageSourceOverBlendFilter).bitmap
        val onFace = overlay.getPixel(50, 40)
        assertEquals(127f, Color.green(onFace).toFloat(), 2f)
        assertEquals(128f, Color.red(onFace).toFloat(), 2f)
        assertEquals(0, Color.alpha(overlay.getPixel(10, 10)))
        // No face found (the detector's stand-in): the background table alone, over the photo.
        assertEquals(listOf(GPUImageLookupFilter::class.java), edits.faceFilters(app, emptyList(), 100, 100, photo).map { it.javaClass })
    }

    @Test
    fun aHairColourGoesOnTheHairThatTheSegmenterFinds() {
        // The hair colour picked in the beauty panel, read from its package (hairdye/config.json:
        // #FF8A65, soft light, full strength), is among the photo's edits.
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitUntil { face.state().value.hairColor.items.isNotEmpty() }
        face.state().value.hairColor.onItemClick(face.state().value.hairColor.items[0])
        val editor = activity.backgroundViewModel
        waitUntil { editor.faceEdits.value?.hairColor != null }
        val edits = editor.faceEdits.value!!

        // The stand-in segmenter finds no hair: nothing is drawn.
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        assertNull(edits.hairFilter(photo, HairSegmenter.segment(photo)))
        // Hair on the photo's upper half (a mask of half the photo's size): the dye goes there and
        // nowhere else.
        val mask = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        Canvas(mask).drawRect(0f, 0f, 50f, 25f, Paint().apply { color = Color.BLACK })
        val dye = (edits.hairFilter(photo, mask) as GPUImageTwoInputFilter).bitmap
        assertEquals(Color.parseColor("#FF8A65"), dye.getPixel(50, 20))
        assertEquals(0, Color.alpha(dye.getPixel(50, 80)))
    }

    @Test
    fun theRetouchTabsEyeBrighteningGoesOnEachFaceFound() {
        // The retouch tab (a portraitBeautyBrightenEye link's), its first item, its strength slider.
        val (activity, _) = openFacePanel()
        val labels = { facePanelNodes(activity).flatMap { it.texts() } }
        waitUntil { activity.getString(R.string.face_retouch) in labels() }
        tapFacePanelText(activity, activity.getString(R.string.face_retouch))
        waitUntil { activity.getString(R.string.retouchFirstLabel) in labels() }
        tapFacePanelText(activity, activity.getString(R.string.retouchFirstLabel))
        val slider = { facePanelNodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.SetProgress) != null } }
        waitUntil { slider() != null }
        slider()!!.config[SemanticsActions.SetProgress].action!!.invoke(0.6f)
        val editor = activity.backgroundViewModel
        waitUntil { editor.faceEdits.value?.eyeBrighten == 0.6f }
        // The slider's compare button, held, takes it off.
        editor.blendEnabled().value = true
        waitUntil { editor.faceEdits.value?.isEmpty() == true }

        // On each face found, the eye filter with the eyes' mask at that strength; no face, nothing.
        val face = FloatArray(556) { if (it % 2 == 0) 0.3f + 0.4f * (it / 2 % 10) / 9f else 0.2f + 0.4f * (it / 2 / 10) / 27f }
        val edits = FaceEditLayers(eyeBrighten = 0.6f)
        val filters = edits.faceFilters(app, listOf(face, face), 100, 100)
        assertEquals(listOf(EyeEnhanceFilter::class.java, EyeEnhanceFilter::class.java), filters.map { it.javaClass })
        assertEquals(100, (filters[0] as EyeEnhanceFilter).bitmap.width)
        assertTrue(edits.faceFilters(app, emptyList(), 100, 100).isEmpty())
    }
}

/** The face detector's stand-in finding the one face a test gives (its landmarks as fractions of the picture). */
@Implements(VNN::class)
class GivenFace {
    companion object {
        var landmarks = FloatArray(0)

        @JvmStatic
        @Implementation
        fun applyFaceCpu(handle: Int, image: VNN.VNN_Image, result: VNN.VNN_FaceFrameDataArr): Int {
            result.facesArr = arrayOf(VNN.VNN_FaceFrameData().apply { faceLandmarks = landmarks })
            return 0
        }
    }
}
