package com.solvavan.riza.app.background.face

import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.presentation.background.FaceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.ApplySkinColor

/**
 * The portrait beauty panel's view model in the photo editor (its composables stay out of the
 * build): it lists the server's makeup, skin colours, hair colours and plump items; a free item is
 * chosen with its strength, a locked one asks for pro.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacePanelViewModelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** Opens the editor on a photo and takes the face panel's view model from it, lists loading. */
    private fun openFacePanel(): FaceViewModel {
        return ViewModelProvider(openEditor())[FaceViewModel::class.java].also { it.load() }
    }

    @Test
    fun listsTheServerItemsAndChoosesAFreeOne() {
        val face = openFacePanel()
        waitUntil {
            val screen = face.uiStateFlow.value
            screen.faceMakeup.items.isNotEmpty() && screen.faceColor.items.size == 3 &&
                screen.hairColor.items.size == 3 && screen.facePlump.items.size == 3
        }
        val screen = face.uiStateFlow.value
        // The first makeup category opens by itself and lists its makeups.
        assertEquals(listOf("categoryName 1", "categoryName 2"), screen.faceMakeup.categories.map { it.name })
        assertEquals(1L, screen.faceMakeup.selectedCategoryId)
        assertEquals(listOf("name 1", "name 2", "name 3"), screen.faceColor.items.map { it.name })

        // A free skin colour is chosen at the middle strength; the slider changes it.
        screen.faceColor.onItemClick(screen.faceColor.items[0])
        assertEquals(1L, face.uiStateFlow.value.faceColor.selectedId)
        assertEquals(0.5f, face.uiStateFlow.value.faceColor.sliderValue)
        face.uiStateFlow.value.faceColor.onSliderChange(0.8f)
        assertEquals(0.8f, face.uiStateFlow.value.faceColor.sliderValue)

        // Two plump items are on at once; clearing the one being set leaves the other.
        screen.facePlump.onItemClick(screen.facePlump.items[0])
        screen.facePlump.onItemClick(screen.facePlump.items[1])
        assertEquals(listOf(1L, 2L), face.uiStateFlow.value.facePlump.appliedIds)
        face.uiStateFlow.value.facePlump.onItemClear(2L)
        assertEquals(listOf(1L), face.uiStateFlow.value.facePlump.appliedIds)
        assertNull(face.uiStateFlow.value.facePlump.selectedId)
        assertEquals(Float.NaN, face.uiStateFlow.value.facePlump.intensity)
    }

    @Test
    fun aLockedSkinColourAsksForPro() {
        val face = openFacePanel()
        waitUntil { face.uiStateFlow.value.faceColor.items.size == 3 }
        val colors = face.uiStateFlow.value.faceColor
        // The third colour is not unlocked on the server: it stays locked for a user without Pro.
        assertEquals(listOf(false, false, true), colors.items.map { it.productInfo.isLocked })
        colors.onItemClick(colors.items[2])
        // It is not chosen: the panel's host gets it to ask for Pro (or a trial).
        assertEquals(ApplySkinColor(colors.items[2], 0, 0.5f), face.events.value)
        assertNull(face.uiStateFlow.value.faceColor.selectedId)
    }

    @Test
    fun aMakeupCategoryKeepsItsChoiceWhenLeftAndOpenedAgain() {
        val face = openFacePanel()
        waitUntil { face.uiStateFlow.value.faceMakeup.items.map { it.name } == listOf("name 1", "name 2", "name 3") }
        val makeup = face.uiStateFlow.value.faceMakeup
        makeup.onItemClick(makeup.items[1])
        face.uiStateFlow.value.faceMakeup.onIntensityChange(0.6f)

        // The second category opens with nothing chosen and lists its own makeups.
        makeup.onCategoryClick(2L)
        waitUntil { face.uiStateFlow.value.faceMakeup.items.map { it.name } == listOf("name 4", "name 5", "name 6") }
        assertNull(face.uiStateFlow.value.faceMakeup.selectedItemId)
        assertEquals(0f, face.uiStateFlow.value.faceMakeup.intensity)

        // Back in the first, its makeup and strength are as they were left.
        makeup.onCategoryClick(1L)
        waitUntil { face.uiStateFlow.value.faceMakeup.items.map { it.name } == listOf("name 1", "name 2", "name 3") }
        assertEquals(2L, face.uiStateFlow.value.faceMakeup.selectedItemId)
        assertEquals(0.6f, face.uiStateFlow.value.faceMakeup.intensity)
    }
}
