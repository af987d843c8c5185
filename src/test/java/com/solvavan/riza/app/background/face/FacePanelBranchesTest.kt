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
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.findSlider
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.db.closeRiZaDatabase
import com.solvavan.riza.presentation.background.FaceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import unnamed.FaceTab
import unnamed.ReshapeItem

/**
 * The face panel's rules with no face on the photo: its bundles' tab says so and leaves the bundles
 * closed; a reshape strength at its neutral value takes the effect off the photo; the reshape tab
 * shows the strengths on the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacePanelBranchesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keepScreens() = keepEditors()

    @After
    fun closeScreens() {
        closeEditors()
        closeRiZaDatabase()
    }

    @Test
    fun withoutAFaceTheBundlesTabSaysSoAndTheBundlesStayClosed() {
        val (activity, _) = openFacePanel()
        waitUntil { facePanelNodes(activity).flatMap { it.texts() }.contains(activity.getString(R.string.faceBundleTabLabel)) }
        tapFacePanelText(activity, activity.getString(R.string.faceBundleTabLabel))
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.faceUnavailable), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.backgroundViewModel.showFaceBundle.value)
    }

    @Test
    fun aReshapeStrengthAtItsNeutralValueTakesTheEffectOff() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        val effects = { activity.backgroundViewModel.localEffectState().value!!.effects }
        // A one-way part is off at 0, a two-way (sided) part at its middle.
        face.state().value.faceReshape.onSelectionChange(ReshapeItem.PositionOption.Forehead)
        face.state().value.faceReshape.onIntensityChange(0.3f)
        waitUntil { effects()[ReshapeItem.PositionOption.Forehead] == 0.3f }
        face.state().value.faceReshape.onIntensityChange(0.005f)
        waitUntil { ReshapeItem.PositionOption.Forehead !in effects() }

        val jaw = ReshapeItem.PositionOption.Jaw.Default
        face.state().value.faceReshape.onSelectionChange(jaw)
        face.state().value.faceReshape.onIntensityChange(0.503f)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(effects()[jaw])
        face.state().value.faceReshape.onIntensityChange(0.2f)
        waitUntil { effects()[jaw] == 0.2f }
    }

    @Test
    fun theReshapeTabShowsTheStrengthsOnThePhoto() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        // Strengths on the photo that the panel did not set (as a panel opened anew finds them).
        val slim = ReshapeItem.PositionOption.Brow.Default
        activity.backgroundViewModel.updateLocalEffectState { it.copy(effects = mapOf(slim to 0.8f)) }
        waitUntil { face.state().value.faceReshape.intensities == mapOf(slim to 0.8f) }
        activity.backgroundViewModel.updateLocalEffectState { it.copy(effects = emptyMap()) }
        waitUntil { face.state().value.faceReshape.intensities.isEmpty() }
    }

    @Test
    fun aPlumpItemPutBackGoesOnThePhotoAtTheStrengthItShows() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitUntil { face.state().value.facePlump.items.isNotEmpty() }
        val item = face.state().value.facePlump.items[0]
        val onPhoto = { activity.backgroundViewModel.facePlumpSetting().value?.items.orEmpty().firstOrNull { it.id == item.facialPlumpId }?.intensity }
        face.state().value.facePlump.onItemClick(item)
        face.state().value.facePlump.onIntensityChange(0.8f)
        waitUntil { onPhoto() == 0.8f }
        face.state().value.facePlump.onItemClear(item.facialPlumpId)
        waitUntil { onPhoto() == null }
        // Put back, it shows the strength it had, and the photo takes that strength.
        face.state().value.facePlump.onItemClick(item)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0.8f, face.state().value.facePlump.intensity)
        assertEquals(0.8f, onPhoto())
    }

    /** A hair colour's strength is its own: the plump item of the same id still opens at the plump's own default. */
    @Test
    fun aPlumpItemDoesNotTakeTheHairColourOfItsIdsStrength() {
        val (_, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitUntil { face.state().value.hairColor.items.isNotEmpty() && face.state().value.facePlump.items.isNotEmpty() }
        face.state().value.onTabChanged(FaceTab.HairColor)
        face.state().value.hairColor.onItemClick(face.state().value.hairColor.items.first { it.id == 1L })
        face.state().value.hairColor.onIntensityChange(0.3f)
        face.state().value.facePlump.onItemClick(face.state().value.facePlump.items.first { it.facialPlumpId == 1L })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0.5f, face.state().value.facePlump.intensity)
    }

    /** A hair colour chosen, its strength slider shows its value whole above the thumb. */
    @Test
    fun theHairDyeSlidersValueShowsWhole() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        waitUntil { face.state().value.hairColor.items.isNotEmpty() }
        face.state().value.onTabChanged(FaceTab.HairColor)
        face.state().value.hairColor.onItemClick(face.state().value.hairColor.items[0])
        waitUntil { facePanelNodes(activity).isNotEmpty() && (findSlider(panel.requireView())?.height ?: 0) > 0 }
        val slider = findSlider(panel.requireView())!!
        // The value's top: 16 corner radii above the track's centre, less the text's ascent.
        assertTrue(slider.height / 2f - 16 * slider.cornerRadius + slider.textPaint.ascent() >= 0f)
    }
}
