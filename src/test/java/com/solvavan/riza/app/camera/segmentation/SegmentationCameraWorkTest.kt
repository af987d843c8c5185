package com.solvavan.riza.app.camera.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.ImageItem
import unnamed.SegmentationCameraWorkListViewModel

/**
 * A work of the cut-out camera, stored as the camera stores it, opens in MainActivity's cut-out
 * camera graph on its detail screen, which saves it to the gallery or deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationCameraWorkTest {
    @get:Rule
    val server = ContentServerRule()

    /** The screens a test opened: closed after it, so that their image decoding and database collectors stop with the test. */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** Stores [count] cut-outs and their shadowed copies as the cut-out camera does, and opens the newest's detail. */
    private fun openNewWork(count: Int = 1): Pair<ImageItem, SegmentationCameraWorkDetailFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also(started::add).get()
        val work = runBlocking {
            // The database outlives an earlier test's application.
            works().clearAll()
            repeat(count) {
                // The store recycles the bitmaps it writes; works are a few milliseconds apart, as the time names them.
                val cutout = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                val shadowed = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                works().saveBitmapPair(cutout, shadowed)
                Thread.sleep(5)
            }
            // Newest first.
            works().observeSegments().first().also { assertEquals(count, it.size) }.first()
        }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        // The cut-out camera itself (the graph's start) needs a camera device, which this host lacks:
        // its graph opens on the detail here, as the works list opens it.
        val graph = navHost.navController.graph.findNode(R.id.segmentationCameraDestination) as NavGraph
        graph.setStartDestination(R.id.segmentationCameraWorkDetail)
        navHost.navController.navigate(R.id.segmentationCameraDestination, SegmentationCameraWorkDetailFragment.createArguments(work.id))
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is SegmentationCameraWorkDetailFragment }
        val detail = navHost.childFragmentManager.primaryNavigationFragment as SegmentationCameraWorkDetailFragment
        // The buttons act once the pager has reported the shown work.
        waitFor { nodes(detail.requireView()).any { it.texts().contains("Save") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return work to detail
    }

    @Test
    fun savesTheWorkToTheGallery() {
        val media = Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val (work, detail) = openNewWork()

        click(detail.requireView(), "Save")
        waitFor { media.dir.listFiles().orEmpty().isNotEmpty() }

        val saved = media.dir.listFiles()!!.single()
        val picture = BitmapFactory.decodeFile(saved.path)
        val stored = BitmapFactory.decodeFile(work.path)
        assertEquals(stored.width, picture.width)
        assertEquals(stored.getPixel(0, 0), picture.getPixel(0, 0))
    }

    @Test
    fun deletingTheOnlyWorkRemovesItsFilesAndLeavesTheDetail() {
        val (work, detail) = openNewWork()
        assertTrue(File(work.path).exists())

        click(detail.requireView(), "Delete")
        waitFor { allNodes(detail).any { it.texts().contains("Delete the selected items?") } }
        // The dialog's confirming "Delete" is the last one shown.
        val confirm = allNodes(detail).last { it.texts().contains("Delete") }
        perform(confirm)
        waitFor { runBlocking { works().observeSegments().first().isEmpty() } && !detail.isAdded }

        assertFalse(File(work.path).parentFile!!.exists())
        assertFalse(detail.isAdded)
    }

    /** After a work that is not the last is deleted, the work shown in its place is the one the next Delete removes. */
    @Test
    fun deletingAWorkBeforeTheLastLetsTheNextDeleteRemoveTheWorkShownInItsPlace() {
        // The newest of two opens on the pager's first page, with the other after it.
        val (_, detail) = openNewWork(count = 2)
        val state = ViewModelProvider(detail)[SegmentationCameraWorkListViewModel::class.java].uiState
        for (left in listOf(1, 0)) {
            click(detail.requireView(), "Delete")
            waitFor { allNodes(detail).any { it.texts().contains("Delete the selected items?") } }
            perform(allNodes(detail).last { it.texts().contains("Delete") })
            waitFor { state.value.items?.size == left }
            // The pager reports the work now on its page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }

        assertTrue(runBlocking { works().observeSegments().first().isEmpty() })
    }

    @Test
    fun addingTheWorkPutsItFirstInTheEditorsStickers() {
        val (work, detail) = openNewWork()

        click(detail.requireView(), "Add items")
        val app = RuntimeEnvironment.getApplication()
        val copy = File(File(app.filesDir, "app-segmentation-camera-work-stickers"), "${work.id}.webp")
        val stickers = ((app as BaseApplication).generatedComponent() as ApplicationComponentImpl).frameProducerProvider.get()
        waitFor { runBlocking { stickers.loadHistoryStickers().firstOrNull()?.imageUrl == Uri.fromFile(copy).toString() } }

        assertEquals(Uri.fromFile(copy).toString(), runBlocking { stickers.loadHistoryStickers().first().imageUrl })
        assertEquals(File(work.path).length(), copy.length())
        // The dialog offers the editor's own stickers.
        assertTrue(allNodes(detail).any { it.texts().contains("My stickers") })
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every composed node the fragment's window shows, dialogs included. */
    private fun allNodes(fragment: SegmentationCameraWorkDetailFragment): List<SemanticsNode> {
        val roots = fragment.requireActivity().window.decorView.let(::roots) +
            org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { roots(it.window!!.decorView) }
        return roots.flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun nodes(view: View): List<SemanticsNode> = roots(view).flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The compositions under view, each laid out: Compose measures a change that keeps its size in its next draw, and Robolectric draws none. */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view.apply { measureAndLayoutForTest() })
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)

    private fun click(view: View, text: String) = perform(nodes(view).first { it.texts().contains(text) })

    /** Taps the node or the nearest parent that takes taps. */
    private fun perform(node: SemanticsNode) {
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
