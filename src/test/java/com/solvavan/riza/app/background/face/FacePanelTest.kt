package com.solvavan.riza.app.background.face

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.presentation.background.FaceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import unnamed.FaceTab
import unnamed.ReshapeItem

/**
 * The photo editor's portrait beauty panel (FaceFragment): it opens from its tab and lists the
 * server's items; a tapped skin colour goes on the photo, a locked one opens the Pro page. The
 * stand-in detector finds no face, so the panel opens on its Control tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacePanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @org.junit.Before
    fun keep() = com.solvavan.riza.app.background.keepEditors()

    @org.junit.After
    fun close() {
        com.solvavan.riza.app.background.closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    /** Waits with waitUntil (up to three minutes): the panel's screen is slow to follow on a loaded machine. */
    private fun waitLong(condition: () -> Boolean) = waitUntil(condition)

    @Test
    fun aTappedSkinColourGoesOnThePhotoAndALockedOneOpensThePro() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        // No face on the photo: the panel opens on the Control tab.
        waitUntil { facePanelNodes(activity).flatMap { it.texts() }.contains(activity.getString(R.string.control)) }
        assertEquals(FaceTab.Control, face.state().value.tab)

        // The tab row is swiped along to the skin colour tab, which is tapped.
        waitLong {
            val row = facePanelNodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null && activity.getString(R.string.control) in it.texts() }
            row.config[SemanticsActions.ScrollBy].action!!.invoke(200f, 0f)
            facePanelNodes(activity).flatMap { it.texts() }.contains(activity.getString(R.string.face_tab_skin_colour))
        }
        tapFacePanelText(activity, activity.getString(R.string.face_tab_skin_colour))
        waitLong { facePanelNodes(activity).flatMap { it.texts() }.containsAll(listOf("name 1", "name 2", "name 3")) }
        tapFacePanelText(activity, "name 1")
        waitLong { activity.backgroundViewModel.templateLayer().value != null }
        assertEquals(1L, activity.backgroundViewModel.templateLayer().value!!.item.id)
        assertEquals(0.5f, activity.backgroundViewModel.templateLayer().value!!.intensity)
        assertEquals(1L, face.state().value.faceColor.selectedId)

        // The third colour is not unlocked on the server: for a user without Pro it opens the Pro page.
        tapFacePanelText(activity, "name 3")
        waitLong { shadowOf(activity).peekNextStartedActivity() != null }
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("picedit_skin_color"), pro.extras!!.keySet().map { pro.extras!!.get(it) }.filter { it == "picedit_skin_color" })
        assertEquals(1L, activity.backgroundViewModel.templateLayer().value!!.item.id)
        assertEquals(1L, face.state().value.faceColor.selectedId)
    }

    /** A skin colour picked, then Save: the save draws its table over the photo (no face found: its background table). */
    @Test
    @Config(shadows = [com.solvavan.riza.app.camera.DrawnFilters::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
    fun aSkinColourPickedIsDrawnByTheSave() {
        com.solvavan.riza.app.background.reportOpenGlEs2()
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitLong { face.state().value.faceColor.items.isNotEmpty() }
        face.state().value.faceColor.onItemClick(face.state().value.faceColor.items[0])
        waitLong { activity.backgroundViewModel.faceEdits.value?.skinColors?.size == 1 }
        val drawn = com.solvavan.riza.app.camera.DrawnFilters.drawn
        drawn.clear()

        com.solvavan.riza.app.background.savePicture(activity)
        assertTrue(drawn.toString(), drawn.any { it is jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup &&
            it.filters.any { f -> f is jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter } })
    }

    /** A hair colour picked on a photo with a face, then Save: the stand-in segmenter finds no hair, so the saved photo is as it was. */
    @Test
    @Config(shadows = [GivenFace::class, com.solvavan.riza.app.camera.DrawnFilters::class], instrumentedPackages = ["com.duowan.vnnlib", "jp.co.cyberagent.android.gpuimage"])
    fun aHairColourPickedThenSavedLeavesThePhotoWithoutHairFound() {
        com.solvavan.riza.app.background.reportOpenGlEs2()
        GivenFace.landmarks = FloatArray(556).apply { this[136] = 0.3f; this[137] = 0.4f; this[152] = 0.7f; this[153] = 0.4f }
        unnamed.FaceDataHolder.onModelFileReady()
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitLong { face.state().value.hairColor.items.isNotEmpty() }
        face.state().value.hairColor.onItemClick(face.state().value.hairColor.items[0])
        waitLong { activity.backgroundViewModel.faceEdits.value?.hairColor != null }

        val saved = com.solvavan.riza.app.background.savePicture(activity)
        com.solvavan.riza.app.background.assertNearColor(android.graphics.Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
        assertFalse(com.solvavan.riza.app.camera.DrawnFilters.drawn.flatMap { (it as? jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup)?.filters ?: listOf(it) }
            .any { it.javaClass.simpleName == "HairBlendFilter" })
    }

    /** A locked makeup, unpaid: the ad's one opens the rewarded ad, the pro one the pro page; neither goes on the photo. */
    @Test
    fun aLockedMakeupAsksForTheRewardedAdOrTheProPageAndStaysOffUnpaid() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        fun makeup() = face.state().value.faceMakeup
        waitLong { makeup().items.size == 3 }
        // The first category's third makeup is the rewarded ad's: the ad, not watched, leaves it off.
        makeup().onItemClick(makeup().items[2])
        waitLong { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        // The second category's third is Pro's: it opens the Pro page.
        makeup().onCategoryClick(2L)
        waitLong { makeup().items.map { it.name } == listOf("name 4", "name 5", "name 6") }
        makeup().onItemClick(makeup().items[2])
        waitLong { shadowOf(activity).peekNextStartedActivity() != null }
        val pro = shadowOf(activity).nextStartedActivity
        assertTrue(pro.extras!!.keySet().any { pro.extras!!.get(it) == "beauty_makeup" })
        assertNull(makeup().selectedItemId)
        assertTrue(activity.backgroundViewModel.makeupEdits.value?.items.isNullOrEmpty())
    }
}
