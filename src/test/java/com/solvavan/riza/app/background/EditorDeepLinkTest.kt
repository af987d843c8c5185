package com.solvavan.riza.app.background

import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.app.background.draw.DrawFragment
import com.solvavan.riza.app.background.face.FaceFragment
import com.solvavan.riza.app.background.filter.FilterFragment
import com.solvavan.riza.app.background.filter2.Filter2Fragment
import com.solvavan.riza.app.background.frame.FrameFragment
import com.solvavan.riza.app.background.info.InfoFragment
import com.solvavan.riza.app.background.info.mark.MagnifierFragment
import com.solvavan.riza.app.background.shaderpaint.ShaderPaintActivity
import com.solvavan.riza.app.background.sticker2.Sticker2Fragment
import com.solvavan.riza.app.background.text.style.TextStyleFragment
import com.solvavan.riza.app.background.text.watermark.TextWatermarkFragment
import com.solvavan.riza.presentation.background.FaceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.DeepLinkTarget
import unnamed.EffectListItem
import unnamed.EffectType
import unnamed.FaceTab
import unnamed.FilterEffect

/**
 * The photo editor opened with a link (riza://picedit?..., as the picker hands it on) opens the
 * panel or tool the link names; DeepLinkTarget.parse's rules decide what a link names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorDeepLinkTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    // Each test's editors closed after it: an editor left open runs its panel's work in the next test.
    @Before
    fun keep() = keepEditors()

    @After
    fun close() = closeEditors()

    private fun panelOf(link: String): BackgroundActivity {
        val activity = openEditor(deepLink = link)
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    private fun BackgroundActivity.panel() = supportFragmentManager.findFragmentById(R.id.panelContainer)

    @Test
    fun aLinkOpensThePanelItNames() {
        val panels = mapOf(
            "categoryType=magnifier" to InfoFragment::class,
            "categoryType=sticker&stickerCategoryId=2" to Sticker2Fragment::class,
            "categoryType=template&templateCategoryId=1" to FrameFragment::class,
            "categoryType=textStyle" to TextStyleFragment::class,
            "categoryType=textWatermark" to TextWatermarkFragment::class,
            "pixelBrushId=5&brushType=5" to DrawFragment::class,
            // The home ad's frame link is none the parser takes: the editor keeps its first panel.
            "categoryType=frame" to FilterFragment::class,
        )
        for ((query, panel) in panels) {
            val activity = panelOf("riza://picedit?$query")
            assertEquals(query, panel, activity.panel()!!::class)
        }
        // The info pager opens on its magnifier page.
        val info = panelOf("riza://picedit?categoryType=magnifier").panel() as InfoFragment
        val pager = info.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        assertTrue(info.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}") is MagnifierFragment)
    }

    /** A filter category's link, a filter of it picked, then the none row at the list's head: the photo is saved as it was. */
    @Test
    fun aLinkedCategorysFilterTakenOffByTheNoneRowLeavesThePhotoAsItWas() {
        org.robolectric.Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = panelOf("riza://picedit?categoryType=filter&filterCategoryId=1")
        val filters = activity.panel()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerItems)
        @Suppress("UNCHECKED_CAST")
        fun items() = (filters.adapter as com.mikepenz.fastadapter.FastAdapter<com.mikepenz.fastadapter.GenericItem>).let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it) } }
        fun tap(item: com.mikepenz.fastadapter.GenericItem) {
            val position = items().indexOf(item)
            filters.scrollToPosition(position)
            filters.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY))
            filters.layout(0, 0, 2000, 400)
            filters.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        fun shown() = (activity.binding.imagePhoto.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.getPixel(60, 40)
        // The linked category's filters (the first category's), after its none row.
        waitUntil { items().filterIsInstance<com.solvavan.riza.app.background.filter.SwatchItem>().firstOrNull()?.item?.name == "filterName 1" }
        tap(items().filterIsInstance<com.solvavan.riza.app.background.filter.SwatchItem>().first())
        waitUntil { shown() == android.graphics.Color.CYAN }

        assertTrue(items().first() is unnamed.HeaderItem)
        tap(items().first())
        waitUntil { shown() == android.graphics.Color.RED }
        assertNull(activity.backgroundViewModel.appliedFilter.value)
        val saved = savePicture(activity)
        assertNearColor(android.graphics.Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun aStickersLinkPutsItsStickersOnThePhotoInTheirBlendModes() {
        val image = Regex("\"image\":\\s*\"([^\"]+)\"").find(java.net.URL(server.url() + "v1/background/sticker/category/1").readText())!!.groupValues[1].replace("\\/", "/")
        val activity = panelOf("riza://picedit?stickerIds=[1,2]&stickerCategoryIds=[1,1]&stickerUrls=[\"$image\",\"$image\"]&blendModes=[\"multiply\",\"screen\"]")
        assertTrue(activity.panel() is Sticker2Fragment)
        waitUntil { activity.stickerLayer.stickers.size == 2 }
        assertEquals(listOf(BlendModeCompat.MULTIPLY, BlendModeCompat.SCREEN), activity.stickerLayer.stickers.map { it.blendMode2 })
    }

    @Test
    fun aFaceLinkOpensTheBeautyPanelOnItsTab() {
        val activity = panelOf("riza://picedit?categoryType=portraitHairdye")
        val panel = activity.panel() as FaceFragment
        assertEquals(FaceTab.HairColor, ViewModelProvider(panel)[FaceViewModel::class.java].state().value.tab)
        assertNull(activity.backgroundViewModel.pendingFaceTab())
    }

    @Test
    fun aLinkOpensTheOverlayItNames() {
        val bundles = panelOf("riza://picedit?autoBeautyId=1")
        assertTrue(bundles.backgroundViewModel.showFaceBundle.value)
        val stickers = panelOf("riza://picedit?coverFaceStickerId=3&categoryId=2")
        assertEquals(true, stickers.backgroundViewModel.showFaceStickerSource.value)
    }

    @Test
    fun anAdjustmentLinkAppliesTheListedEffect() {
        val activity = panelOf("riza://picedit?effectKiraId=2&effectCategoryId=1&effectUrl=link.zip")
        assertTrue(activity.panel() is Filter2Fragment)
        waitUntil { activity.backgroundViewModel.selectedFilter.value != null }
        val applied = activity.backgroundViewModel.selectedFilter.value as EffectListItem.EffectInfo
        assertEquals(2L, applied.id)
        assertEquals(EffectType.KiraKira, applied.serverType)
        // The entry of the server's list, with its lock, is the one applied, not the link's copy.
        assertNotEquals("link.zip", applied.downloadUrl)
        assertEquals("name 2", applied.title)
    }

    /** A templateId link (its frame, category and package): the frame goes on the photo and the Save draws it. */
    @Test
    fun aTemplateLinksFrameIsOnTheSavedPicture() {
        org.robolectric.Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val url = Regex("\"url\":\\s*\"([^\"]+)\"").find(java.net.URL(server.url() + "v1/background/frame/category/1").readText())!!.groupValues[1].replace("\\/", "/")
        val activity = panelOf("riza://picedit?templateId=1&templateCategoryId=1&templateUrl=$url")
        assertTrue(activity.panel() is FrameFragment)
        waitUntil { activity.backgroundViewModel.appliedFrame.value != null && activity.frameLayer.drawable != null }
        val saved = savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertEquals(android.graphics.Color.GREEN, saved.getPixel(2, 2))
        assertNearColor(android.graphics.Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    /** A frame category link: the frame panel opens on that category's frames (the second category's, not the first's). */
    @Test
    fun aTemplateCategoryLinkListsThatCategorysFrames() {
        val activity = panelOf("riza://picedit?categoryType=template&templateCategoryId=2")
        val panel = activity.panel() as FrameFragment
        fun frames() = unnamed.RecyclerSetup.findAdapter<com.solvavan.riza.app.background.frame.FrameItemAdapter>(panel.requireView().findViewById(R.id.frameList))
            ?.currentList.orEmpty().map { (it as unnamed.FavoriteFrameState).id }
        waitUntil { frames() == listOf(5L, 6L, 7L, 8L) }
    }

    /** An adjustmentId link (a plain server effect): the effect is drawn on the photo and saved. */
    @Test
    fun anAdjustmentIdLinksEffectIsDrawnAndSaved() {
        org.robolectric.Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = panelOf("riza://picedit?adjustmentId=4&adjustmentCategoryId=2&adjustmentUrl=link.zip")
        assertTrue(activity.panel() is Filter2Fragment)
        // The second server category's effect 4: a look-up table that turns every colour to its negative.
        waitUntil { (activity.binding.imagePhoto.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.getPixel(60, 40) == android.graphics.Color.CYAN }
        assertEquals(4L, activity.backgroundViewModel.appliedFilter.value!!.filterId)
        val saved = savePicture(activity)
        assertNearColor(android.graphics.Color.CYAN, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun anAdjustmentNameLinkSelectsItsAdjustmentAtRest() {
        val panel = panelOf("riza://picedit?categoryType=normalAdjustment&adjustName=contrast").panel() as Filter2Fragment
        waitUntil { panel.filterViewModel.screenState.value.selectedItem != null }
        val state = panel.filterViewModel.screenState.value
        assertTrue((state.selectedItem as EffectListItem.Local).effect is FilterEffect.ContrastEffect)
        // Its slider at 0 as the panel's own entry shows it, not at -100.
        assertEquals(0.5f, state.intensity)
    }

    @Test
    fun aSpecialAdjustmentLinkWithoutANameOpensTheSpecialAdjustments() {
        // The parser's category for the link (its special effects) is the one the panel opens, not the first (the normal adjustments).
        val panel = panelOf("riza://picedit?categoryType=specialAdjustment").panel() as Filter2Fragment
        waitUntil { panel.filterViewModel.screenState.value.selectedCategory != null }
        assertEquals(unnamed.CategoryItem.LayoutEffectsCategory, panel.filterViewModel.screenState.value.selectedCategory)
        assertNull(panel.filterViewModel.screenState.value.selectedItem)
    }

    @Test
    fun aWatermarkLinkPutsItsWatermarkOnThePhoto() {
        val url = Regex("http[^\"]+zip").find(java.net.URL(server.url() + "v1/background/text/watermark").readText())!!.value
        val activity = panelOf("riza://picedit?watermarkId=1&watermarkUrl=$url")
        assertTrue(activity.panel() is TextWatermarkFragment)
        waitUntil { activity.backgroundViewModel.watermarkData.value != null }
        assertEquals(1L, (activity.backgroundViewModel.watermarkData.value as unnamed.WatermarkState).id)
    }

    @Test
    fun aToolLinkOpensTheToolOnThePhoto() {
        val tools = mapOf(
            "portraitBeautyRemove" to "com.solvavan.riza.app.background.inpaint.InpaintActivity",
            "portraitBeautyWrinkle" to ShaderPaintActivity::class.java.name,
            "portraitBeautyBodySlim" to "com.solvavan.riza.app.background.imagemesh.s.ImageMeshSActivity",
            "makeupPen" to "com.solvavan.riza.app.background.blendpaint.BlendPaintActivity",
            // Background blend is the Adjust panel's entry of that name, which opens the crop tool.
            "bgAdjustColor" to "com.solvavan.riza.app.background.crop.BackgroundCropImageActivity",
        )
        for ((type, tool) in tools) {
            val activity = openEditor(deepLink = "riza://picedit?categoryType=$type")
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(type, tool, started.component!!.className)
            assertEquals(type, activity.currentUri, started.data)
        }
    }

    @Test
    fun parseRules() {
        // A template link is a frame with all three of its parameters, and nothing without its url.
        assertEquals(DeepLinkTarget.Frame(3, 1, "f.zip"), DeepLinkTarget.parse("riza://picedit?templateId=3&templateCategoryId=1&templateUrl=f.zip"))
        assertNull(DeepLinkTarget.parse("riza://picedit?templateId=3&templateCategoryId=1"))
        // An unknown category type ends the parse, whatever filter follows.
        assertNull(DeepLinkTarget.parse("riza://picedit?categoryType=frame&filterId=1&filterCategoryId=2&filterUrl=u"))
        assertNull(DeepLinkTarget.parse(""))
        // A bad autoBeautyId falls through to the checks after it.
        assertEquals(DeepLinkTarget.Magnifier, DeepLinkTarget.parse("riza://picedit?autoBeautyId=x&categoryType=magnifier"))
        assertEquals(DeepLinkTarget.FaceBundle(7), DeepLinkTarget.parse("riza://picedit?autoBeautyId=7&categoryType=magnifier"))
        // Adjustment names: a known one is the adjustment at 0, an unknown one opens the category alone.
        val local = DeepLinkTarget.parse("riza://picedit?categoryType=specialAdjustment&adjustName=motionBlur") as DeepLinkTarget.Filter2Local
        assertTrue(local.item!!.effect is FilterEffect.OverallEffect.OverallValueEffect)
        assertNull((DeepLinkTarget.parse("riza://picedit?categoryType=normalAdjustment&adjustName=x") as DeepLinkTarget.Filter2Local).item)
        // Pixel brushes take the id's sortable key; the brush url is its download.
        val brush = (DeepLinkTarget.parse("riza://picedit?pixelBrushId=5&brushType=5&brushUrl=b.zip") as DeepLinkTarget.Brush).entity
        assertEquals(5L + Long.MIN_VALUE, brush.id)
        assertEquals(-28, brush.type)
        assertEquals(2, brush.category)
        assertEquals("b.zip", brush.downloadUrl)
        // Stickers need as many category ids and urls as ids; with a filter they come with it.
        val stickers = "stickerIds=[1,2]&stickerCategoryIds=[5,5]&stickerUrls=[\"a\",\"b\"]"
        val withFilter = DeepLinkTarget.parse("riza://picedit?$stickers&filterId=1&filterCategoryId=2&filterUrl=u&filterLabelTitle=T&filterLabelList=[{\"name\":\"n\",\"color\":\"#FF0000\"}]")
            as DeepLinkTarget.StickersFilter
        assertEquals(listOf(1L, 2L), withFilter.stickers.stickers.map { it.id })
        assertEquals(0xFFFF0000.toInt(), withFilter.filter.richName!!.labels.single().color)
        assertNull(DeepLinkTarget.parse("riza://picedit?stickerIds=[1,2]&stickerCategoryIds=[5]&stickerUrls=[\"a\",\"b\"]"))
    }

    /** A stickers link whose urls are not a JSON list names nothing; blend modes that are not one leave the stickers without a mode. */
    @Test
    fun malformedStickerListsDoNotEndTheParse() {
        assertNull(DeepLinkTarget.parse("riza://picedit?stickerIds=[1]&stickerCategoryIds=[5]&stickerUrls=nope"))
        val stickers = DeepLinkTarget.parse("riza://picedit?stickerIds=[1]&stickerCategoryIds=[5]&stickerUrls=[\"a\"]&blendModes=nope") as DeepLinkTarget.Stickers
        assertNull(stickers.stickers.single().blendMode)
    }
}
