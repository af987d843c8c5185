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
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.ContentServer
import unnamed.FaceTab
import unnamed.ReshapeItem

/**
 * The face panel's rules with no face on the photo: its bundles' tab says so and leaves the bundles
 * closed; a reshape strength at its neutral value takes the effect off the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacePanelBranchesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val store = TemporaryFolder()

        lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(Paths.get("stubs/server/data"), store.root.toPath())
            System.setProperty("riza.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("riza.server")
            server.stop()
        }
    }

    private fun openPanel(): Pair<BackgroundActivity, FaceFragment> {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.face_panel_tab) }.select()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is FaceFragment }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as FaceFragment
    }

    private fun nodes(activity: BackgroundActivity): List<SemanticsNode> {
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())
        all(activity.window.decorView).forEach { it.requestLayout(); it.invalidate() }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** Taps the innermost clickable node that shows this text. */
    private fun tap(activity: BackgroundActivity, text: String) {
        val node = nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }.minBy { it.texts().size }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun withoutAFaceTheBundlesTabSaysSoAndTheBundlesStayClosed() {
        val (activity, _) = openPanel()
        waitUntil { nodes(activity).flatMap { it.texts() }.contains(activity.getString(R.string.faceBundleTabLabel)) }
        tap(activity, activity.getString(R.string.faceBundleTabLabel))
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.faceUnavailable), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.backgroundViewModel.showFaceBundle.value)
    }

    @Test
    fun aReshapeStrengthAtItsNeutralValueTakesTheEffectOff() {
        val (activity, panel) = openPanel()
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
}
