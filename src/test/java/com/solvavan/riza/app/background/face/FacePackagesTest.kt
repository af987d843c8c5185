package com.solvavan.riza.app.background.face

import android.graphics.Color
import android.graphics.RectF
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.presentation.background.FaceViewModel
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BlendModes
import unnamed.FaceBeautyViewModel
import unnamed.HairColorModel

/**
 * The face materials picked in the editor open from their packages (with the password that the
 * rows' keys make) and their contents go to the editor's face edits: a makeup's layers, a one-tap
 * bundle's, a hair colour's colour. The detector stand-in finds no face, so nothing is drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacePackagesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** The makeup package's layer: makeup.png over its coordinate, multiplied. */
    private fun layersOf(edits: unnamed.FaceEditLayers?) =
        edits?.layers.orEmpty().flatMap { it.detailLayerList }.map { Triple(it.resource.entryName, it.coordinateRect, it.blendMode) }

    private val makeupLayer = Triple("makeup.png", RectF(0.3f, 0.5f, 0.7f, 0.7f), BlendModes.BlendMode2.Multiply)

    @Test
    fun aMakeupAndAHairColourPickedInTheBeautyPanelAreReadFromTheirPackages() {
        val (activity, panel) = openFacePanel()
        val face = ViewModelProvider(panel)[FaceViewModel::class.java]
        val editor = activity.backgroundViewModel
        waitUntil { face.state().value.faceMakeup.items.isNotEmpty() && face.state().value.hairColor.items.isNotEmpty() }

        face.state().value.faceMakeup.onItemClick(face.state().value.faceMakeup.items[0])
        waitUntil { layersOf(editor.faceEdits.value).isNotEmpty() }
        assertEquals(listOf(makeupLayer), layersOf(editor.faceEdits.value))

        // hairdye/config.json: a preset colour, soft light, at full strength.
        val hair = face.state().value.hairColor.items[0]
        face.state().value.hairColor.onItemClick(hair)
        waitUntil { editor.stickerLayer().value?.detail != null }
        assertEquals(
            HairColorModel(hair.id, HairColorModel.Source.Preset(Color.parseColor("#FF8A65")), BlendModes.BlendMode2.SoftLight, 1f),
            editor.stickerLayer().value!!.detail,
        )
    }

    @Test
    fun aOneTapBundleIsReadFromItsPackage() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.faceBundleTabLabel) }.select()
        val bundles = ViewModelProvider(activity)[FaceBeautyViewModel::class.java]
        waitUntil { bundles.uiStateFlow.value.items.isNotEmpty() }

        bundles.onEvent(FaceBeautyViewModel.FaceEvent.ClickItem(bundles.uiStateFlow.value.items[0]))
        // bundle/config.json: one makeup (the makeup package's layer) and a skin colour.
        waitUntil { activity.backgroundViewModel.faceBundleParams.value != null }
        assertEquals(listOf(makeupLayer), layersOf(activity.backgroundViewModel.faceEdits.value))
    }
}
