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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.FaceBeautyViewModel
import unnamed.SuspendDataSource
import unnamed.Result2
import unnamed.BaseApplication
import unnamed.ApplicationComponentImpl
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * The photo editor's one-tap beauty bundles: they open over the photo from their tab and list the
 * server's bundles; a locked bundle is not loaded but opens the Pro page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaceBeautyBundleTest {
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

    private fun openBundles(): BackgroundActivity {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.faceBundleTabLabel) }.select()
        return activity
    }

    /** The nodes of every Compose screen in the editor (the panels and the screens over it). */
    private fun nodes(activity: BackgroundActivity): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun listsTheServerBundlesAndALockedOneOpensThePro() {
        val activity = openBundles()
        // The bundles show over the photo with their title, the "none" entry and the server's
        // bundles. (The host draws the overlay again only when asked, so each wait lays it out.)
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())
        waitUntil {
            all(activity.window.decorView).forEach { it.requestLayout(); it.invalidate() }
            nodes(activity).flatMap { it.texts() }.containsAll(listOf(activity.getString(R.string.face_bundle_title), activity.getString(R.string.face_bundle_none), "name 1", "name 2", "name 3"))
        }
        val bundles = ViewModelProvider(activity)[FaceBeautyViewModel::class.java]
        val items = bundles.uiStateFlow.value.items
        assertEquals(listOf("name 1", "name 2", "name 3"), items.map { it.name })
        // The third bundle is not unlocked on the server: it stays locked for a user without Pro.
        assertEquals(listOf(false, false, true), items.map { it.productInfo.isLocked })

        bundles.onEvent(FaceBeautyViewModel.FaceEvent.ClickItem(items[2]))
        // The screen takes the locked bundle to the Pro page and does not load it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("picedit_auto_beauty"), pro.extras!!.keySet().map { pro.extras!!.get(it) }.filter { it == "picedit_auto_beauty" })
        waitUntil { bundles.uiStateFlow.value.events.isEmpty() }
        assertNull(bundles.uiStateFlow.value.selectedItem)
    }

    /** A bundle picked, another tapped, then the first again before the other has loaded: the first stays picked. */
    @Test
    fun aBundleTappedBackBeforeAnotherLoadsStaysPicked() {
        val activity = openBundles()
        waitUntil { ViewModelProvider(activity)[FaceBeautyViewModel::class.java].uiStateFlow.value.items.isNotEmpty() }
        val repository = ((RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl).faceRepositoryProvider.get()
        val loaded = runBlocking(Dispatchers.IO) { repository.getById(1) }
        // The second bundle's load waits until it is let go.
        val second = CompletableDeferred<Unit>()
        val bundles = FaceBeautyViewModel(object : SuspendDataSource by repository {
            override suspend fun getById(id: Long): Result2<*> {
                if (id == 2L) second.await()
                return loaded
            }
        })
        bundles.requestItemLoad(1)
        waitUntil { bundles.uiStateFlow.value.selectedItem == 1L }
        bundles.requestItemLoad(2)
        bundles.requestItemLoad(1)
        second.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1L, bundles.uiStateFlow.value.selectedItem)
    }

    /**
     * A free bundle picked, its colour slider (Whiten) moved to 0.3 and Done, then Save: the save
     * draws the bundle's skin colour table at 0.3 (no face found: its background table over the photo).
     */
    @Test
    @Config(shadows = [com.solvavan.riza.app.camera.DrawnFilters::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
    fun aBundlePickedThenItsColourSliderMovedIsWhatTheSaveDraws() {
        com.solvavan.riza.app.background.reportOpenGlEs2()
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = openBundles()
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())
        fun laidOut(): List<SemanticsNode> {
            all(activity.window.decorView).forEach { it.requestLayout(); it.invalidate() }
            return nodes(activity)
        }
        fun tap(match: (SemanticsNode) -> Boolean) {
            laidOut().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }.minBy { it.texts().size }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        waitUntil { laidOut().any { "name 1" in it.texts() } }
        tap { "name 1" in it.texts() }
        val bundles = ViewModelProvider(activity)[FaceBeautyViewModel::class.java]
        waitUntil { bundles.uiStateFlow.value.selectedItem == 1L && activity.backgroundViewModel.faceBundleParams.value != null }

        tap { activity.getString(R.string.face_whiten) in it.texts() }
        waitUntil { bundles.uiStateFlow.value.intensityType == FaceBeautyViewModel.UiState.IntensityType.Color }
        laidOut().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(0.3f)
        // the photo shows the bundle at the slider's value
        waitUntil { laidOut(); activity.backgroundViewModel.faceBundleParams.value?.intensityColor == 0.3f }
        tap { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(R.string.done)) == true }
        waitUntil { activity.backgroundViewModel.showFaceBundle.value == false }
        waitUntil { activity.backgroundViewModel.faceEdits.value?.skinColors?.map { it.second } == listOf(0.3f) }

        val drawn = com.solvavan.riza.app.camera.DrawnFilters.drawn
        drawn.clear()
        com.solvavan.riza.app.background.savePicture(activity)
        val tables = drawn.flatMap { (it as? jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup)?.filters ?: listOf(it) }
            .filterIsInstance<jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter>()
        val intensity = jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter::class.java.getDeclaredField("intensity").apply { isAccessible = true }
        assertEquals(listOf(0.3f), tables.map { intensity.getFloat(it) })
    }
}
