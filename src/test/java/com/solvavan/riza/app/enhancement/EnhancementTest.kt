package com.solvavan.riza.app.enhancement

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundSaveTest
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.db.closeRiZaDatabase
import com.solvavan.riza.ui.MainActivity
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import dagger.hilt.android.internal.modules.ApplicationContextModule
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.ProcessResult
import unnamed.SyncManager
import unnamed.WorkItem
import unnamed.WorkListViewModel

/**
 * The enhancement in MainActivity's graph: a photo picked on its home is uploaded, the server's
 * task is polled until it is done, and the works list shows the enhanced image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EnhancementTest {
    companion object {
        /** Before the application is created: RiZa builds its server API once, on creation. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun uploadedPhotoIsEnhancedAndListed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        val nav = navHost.navController
        // A home entrance opens the enhancement's graph; its start is the enhancement home.
        nav.navigate(R.id.enhancementDestination)
        waitFor { current(navHost) is EnhancementHomeFragment && texts().contains("title 1") }
        assertEquals(R.id.root, nav.currentDestination?.id)

        // Start, then the gallery: the picker's photo opens the upload screen.
        click("Start")
        waitFor { texts().contains("From the gallery") }
        click("From the gallery")
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(pick)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        waitFor { current(navHost) is EnhancementUploadFragment && texts().contains("Start") }
        assertEquals(R.id.enhancementUpload, nav.currentDestination?.id)

        // The upload, then the polls until the server has the result: the work's detail opens.
        click("Start")
        waitFor { nav.currentDestination?.id == R.id.workDetail && current(navHost) is EnhancementWorkDetailFragment }
        assertEquals(R.id.workDetail, nav.currentDestination?.id)
        val task = Files.readAllLines(server.store.resolve("tasks.jsonl")).single()
        assertTrue(task, task.contains("\"materialId\":\"1\""))
        val taskId = task.substringAfter("\"taskId\":\"").substringBefore('"')
        // The detail opens on the enhanced image: the upload keeps the result it polled for.
        val works = ApplicationComponentImpl(ApplicationContextModule(activity.application)).enhancementRepoProvider.get()
        assertNotNull(runBlocking { works.observeWork(taskId).first() }?.afterPath)

        // Back on the home, the works list shows the enhanced image.
        nav.popBackStack()
        waitFor { current(navHost) is EnhancementHomeFragment && texts().any { it.startsWith("My works") } }
        click("My works")
        waitFor { current(navHost) is EnhancementWorkListFragment }
        val list = current(navHost) as EnhancementWorkListFragment
        var work: WorkItem? = null
        waitFor {
            work = list.viewModel.uiState.value.items.orEmpty()
                .filterIsInstance<WorkListViewModel.Screen.ScreenItem.Work>().singleOrNull { it.item.id == taskId }?.item
            work?.action == WorkItem.Action.Done
        }
        assertEquals(list.viewModel.uiState.value.toString(), WorkItem.Action.Done, work?.action)
        assertTrue(File(work!!.afterPath!!).length() > 0)
        assertTrue(File(work!!.beforePath).length() > 0)
    }

    /** A photo from another app opens the upload as one from the gallery does. */
    @Test
    fun photoFromAnotherAppOpensTheUpload() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        navHost.navController.navigate(R.id.enhancementDestination)
        waitFor { current(navHost) is EnhancementHomeFragment && texts().contains("title 1") }
        click("Start")
        waitFor { texts().contains("From another app") }
        click("From another app")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        waitFor { current(navHost) is EnhancementUploadFragment }
        assertEquals(R.id.enhancementUpload, navHost.navController.currentDestination?.id)
    }

    @Test
    fun syncRecordsTheServersFailure() {
        val app = RuntimeEnvironment.getApplication()
        val component = ApplicationComponentImpl(ApplicationContextModule(app))
        val works = component.enhancementRepoProvider.get()
        // A task the server does not know has failed there.
        runBlocking {
            works.saveEnhanced("unknown-task", 1, photo(), "A few seconds")
            assertTrue(works.observeWork("unknown-task").first()?.action is WorkItem.Action.Processing)
            SyncManager(component.enhancementRepositoryProvider.get(), works).sync()
            assertEquals(WorkItem.Action.Failure, works.observeWork("unknown-task").first()?.action)
        }
    }

    /** A failed work in "My works": its delete icon asks, and the dialog's Delete takes the work and its files off the device. */
    @Test
    fun failedWorkIsDeletedOnConfirm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = ApplicationComponentImpl(ApplicationContextModule(activity.application))
        val works = component.enhancementRepoProvider.get()
        val before = runBlocking {
            works.saveEnhanced("lost-task", 1, photo(), null)
            SyncManager(component.enhancementRepositoryProvider.get(), works).sync()
            File(works.observeWork("lost-task").first()!!.beforePath)
        }
        assertTrue(before.exists())
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        navHost.navController.navigate(R.id.enhancementDestination)
        waitFor { current(navHost) is EnhancementHomeFragment && texts().any { it.startsWith("My works") } }
        click("My works")
        // The failed work's delete icon (the grid is laid out as it waits: Robolectric draws no frame).
        val icon = { roots().flatMap { nodes(it) }.flatMap { all(it) }
            .lastOrNull { "Delete" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        waitFor { icon() != null }
        assertNotNull(texts().toString(), icon())
        icon()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { texts().contains("Delete work") }
        click("Delete")
        waitFor { runBlocking { works.observeWork("lost-task").first() } == null }
        assertEquals(null, runBlocking { works.observeWork("lost-task").first() })
        assertFalse(before.exists())
    }

    /** A done work in "My works" opens its detail, whose Save puts the enhanced image in the gallery. */
    @Test
    fun doneWorkOpensItsDetailWhichSavesItToTheGallery() {
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val works = ApplicationComponentImpl(ApplicationContextModule(activity.application)).enhancementRepoProvider.get()
        // Done on the server: its result is fetched as the sync does (off the main thread, which the wait runs).
        val result = server.store.resolve("results/done.png")
        Files.createDirectories(result.parent)
        Files.copy(File(photo().path!!).toPath(), result)
        val saving = Thread { runBlocking {
            works.saveEnhanced("done-task", 1, photo(), null)
            works.saveResult("done-task", ProcessResult.Success(server.url() + "store/results/done.png"))
        } }.apply { start() }
        waitFor { !saving.isAlive }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        navHost.navController.navigate(R.id.enhancementDestination)
        waitFor { current(navHost) is EnhancementHomeFragment && texts().any { it.startsWith("My works") } }
        click("My works")
        // The done work's tile (the grid is laid out as it waits: Robolectric draws no frame).
        val tile = { roots().flatMap { nodes(it) }.flatMap { all(it) }
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null } }
        waitFor { tile() != null }
        tile()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { current(navHost) is EnhancementWorkDetailFragment && texts().contains("Save") }
        assertEquals(R.id.workDetail, navHost.navController.currentDestination?.id)
        click("Save")
        val gallery = File(activity.cacheDir, "media")
        waitFor { gallery.listFiles().orEmpty().any { it.length() > 0 } }
        assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(gallery.listFiles()!!.single().path).getPixel(0, 0))
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    /** The app's database is one per process: each test starts on its own. */
    @After
    fun closeDatabase() = closeRiZaDatabase()

    private fun photo(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun current(navHost: NavHostFragment): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** Every window's root: the activity's and the sheets'. */
    private fun roots(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun texts(): List<String> = roots().flatMap { nodes(it) }.flatMap { texts(it) }

    /** Taps the node that shows [text] (or a text that starts with it). */
    private fun click(text: String) {
        val node = roots().flatMap { nodes(it) }.flatMap { all(it) }
            .last { texts(it).any { t -> t.startsWith(text) } && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The root nodes of the view's compositions, each laid out first: Compose measures a change that keeps its size in its next draw, and Robolectric draws none. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
