package com.solvavan.riza.app.camera.i

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity
import com.solvavan.riza.app.pick.PickImageActivity
import com.solvavan.riza.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import androidx.lifecycle.ViewModelProvider
import androidx.media3.transformer.ExportException
import kotlinx.coroutines.Job
import org.robolectric.util.ReflectionHelpers
import unnamed.CameraIImageViewModel
import unnamed.CameraIViewModel
import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * Camera-I's import (its Import button: a gallery picture, saved with the palette) and the result
 * of a recorded video (saved to the media store). No camera device opens here, so the video result
 * starts from the recorded file the camera would hand over.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraIImportAndVideoTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Import opens the picker; the picked picture shows with the selected palette drawn on it (the
     * server's palette is a negative look-up table) and Save puts it so into the media store's
     * pictures, then the import closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importSavesPickedPictureWithItsPalette() {
        // The import asks the picker for one picture and gets the picked one back.
        val picture = picture(Color.rgb(200, 40, 90))
        val (_, import, navHost) = openImport(picture)
        waitFor { import.view != null && semanticsNodes(import.requireView()).any { "Save" in it.texts() } }

        // The first palette is selected once the palettes and its package have loaded.
        val palettes = ViewModelProvider(import)[CameraIViewModel::class.java]
        waitFor { palettes.screenState.value.palette != null && ReflectionHelpers.getField<Job?>(palettes, "selectionJob")?.isActive != true }
        val preview = { (import.requireView().allViews.firstNotNullOfOrNull { it as? ImageView }?.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } }
        waitFor { preview()?.let { Color.red(it) < 100 && Color.green(it) > 150 } == true }
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        // The picture's row in the host's media store is numbered by the resolver that inserts it.
        val saved = ByteArrayOutputStream()
        for (id in 1..100) resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), saved)
        click(import.requireView()) { "Save" in it.texts() }
        waitFor { navHost.navController.currentDestination?.id == R.id.saveReturnDestination }

        assertEquals(before + 1, resolver.insertStatements.size)
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val pixel = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 100 && Color.green(pixel) > 150)
    }

    /**
     * Camera-I's white balance ("Light"), set before the import, stays Camera-I's: the import draws
     * and saves the picked picture with its own camera state (white balance at the default), so the
     * saved picture carries the palette alone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraIsWhiteBalanceIsNotOnTheImportedPicture() {
        val (_, import, navHost) = openImport(picture(Color.rgb(200, 40, 90))) { camera ->
            val root = camera.requireView()
            click(root) { "White balance" in it.texts() }
            waitFor { semanticsNodes(root).any { "Light" in it.texts() } }
            click(root) { "Light" in it.texts() && "White balance" !in it.texts() }
            waitFor { camera.viewModel.uiState.value.menu.capturingConfig.whiteBalance != CameraViewModel.DEFAULT_WHITE_BALANCE }
        }
        waitFor { import.view != null && semanticsNodes(import.requireView()).any { "Save" in it.texts() } }
        val palettes = ViewModelProvider(import)[CameraIViewModel::class.java]
        waitFor { palettes.screenState.value.palette != null && ReflectionHelpers.getField<Job?>(palettes, "selectionJob")?.isActive != true }
        val state = ViewModelProvider(import)[CameraIImageViewModel::class.java].uiState
        assertEquals(CameraViewModel.DEFAULT_WHITE_BALANCE, state.value.emptyCameraScreen.menu.capturingConfig.whiteBalance)

        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val saved = ByteArrayOutputStream()
        for (id in 1..100) resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), saved)
        click(import.requireView()) { "Save" in it.texts() }
        waitFor { navHost.navController.currentDestination?.id == R.id.saveReturnDestination }
        // The palette's negative look-up table alone (a white balance would be drawn by GPUImage over it).
        val pixel = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 100 && Color.green(pixel) > 150)
    }

    /**
     * A palette locked behind pro (not to be unlocked by an ad) is not applied in the import: it
     * opens the pro page under the import's tag.
     */
    @Test
    fun lockedPaletteOpensProPage() {
        val (activity, import, navHost) = openImport(picture())
        waitFor({ semanticsNodes(import.requireView()).flatMap { it.texts() }.toString() }) {
            semanticsNodes(import.requireView()).any { "filterName 3" in it.texts() }
        }

        click(import.requireView()) { "filterName 3" in it.texts() }

        val pro = shadowOf(activity).nextStartedActivity
        assertTrue(pro.component?.className, pro.component?.className?.contains("Pro") == true)
        assertTrue(pro.extras.toString(), pro.extras!!.keySet().any { pro.extras!!.get(it) == "import_palette_filter" })
        assertEquals(R.id.cameraiImageDestination, navHost.navController.currentDestination?.id)

        // Back from the pro page unpaid: the palette stays locked, not applied.
        val palettes = ViewModelProvider(import)[CameraIViewModel::class.java]
        started.last().pause().stop().restart().start().resume()
        settle(palettes)
        assertTrue(palettes.screenState.value.palette?.id != 3L)
    }

    /**
     * A palette that an ad unlocks opens the rewarded ad in the import (its loading dialog), not
     * the pro page; the ad stand-in rewards nothing, so the palette stays locked.
     */
    @Test
    fun adPaletteOpensRewardedAdAndStaysLocked() {
        val (activity, import) = openImport(picture())
        waitFor { semanticsNodes(import.requireView()).any { "filterName 7" in it.texts() } }
        val palettes = ViewModelProvider(import)[CameraIViewModel::class.java]

        click(import.requireView()) { "filterName 7" in it.texts() }

        waitFor { palettes.screenState.value.palettes.lockedItem == null }
        assertTrue(ShadowAlertDialog.getLatestDialog() != null)
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className?.contains("Pro") == true })
        settle(palettes)
        assertTrue(palettes.screenState.value.palette?.id != 7L)
    }

    /** The picker closed without a pick: the import, which has nothing to show, goes back to Camera-I. */
    @Test
    fun cancelledImportGoesBackToCameraI() {
        val (activity, navHost) = openCameraI()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        click(camera.requireView()) { "Import" in it.texts() }
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIImageFragment }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)

        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
    }

    /**
     * Import of a video: it shows with the switch that saves it as a live photo (on for a video);
     * switched off, Save hands it with the selected palette's effects to Media3's export, which
     * this host can't run (no codecs): the export's error shows and the import stays to save again.
     */
    @Test
    fun importOfVideoExportsItWithItsPalette() {
        val (_, import, navHost) = openImport(video())
        val live = import.getString(R.string.live_photo)
        waitFor { import.view != null && semanticsNodes(import.requireView()).any { live in it.texts() } }
        val state = ViewModelProvider(import)[CameraIImageViewModel::class.java].uiState
        assertTrue(state.value.isVideo && state.value.saveVideoAsLivePhoto)
        val palettes = ViewModelProvider(import)[CameraIViewModel::class.java]
        waitFor { palettes.screenState.value.palette != null && ReflectionHelpers.getField<Job?>(palettes, "selectionJob")?.isActive != true }

        click(import.requireView()) { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertFalse(state.value.saveVideoAsLivePhoto)
        click(import.requireView()) { "Save" in it.texts() }

        waitFor { ShadowToast.getLatestToast() != null && state.value.saveState == CameraIImageViewModel.Screen.SaveState.Idle }
        assertTrue(ShadowLog.getLogsForTag("RiZa").any { it.throwable is ExportException })
        assertEquals(R.id.cameraiImageDestination, navHost.navController.currentDestination?.id)
        assertEquals(null, state.value.error)
    }

    /** A video the camera recorded and saved opens its result. */
    @Test
    fun recordedVideoOpensResult() {
        val (_, navHost) = openCameraI()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        val video = video()
        // What the camera's saveVideo leaves once the recording is in the media store.
        camera.viewModel.uiState.update { it.copy(videoDetail = video) }
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIResultVideoFragment }
        assertEquals(R.id.cameraiResultVideoDestination, navHost.navController.currentDestination?.id)
        assertEquals(video, navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments().getParcelable<Uri>("uri"))
        assertEquals(null, camera.viewModel.uiState.value.videoDetail)
    }

    /** The video result's Save puts the video into the media store's videos and says so. */
    @Test
    fun videoResultSavesVideo() {
        val (_, navHost) = openCameraI()
        navHost.navController.navigate(R.id.cameraiResultVideoDestination, CameraIResultVideoFragment.createArgs(video(), false, null))
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIResultVideoFragment }
        val result = navHost.childFragmentManager.primaryNavigationFragment as CameraIResultVideoFragment
        waitFor { result.view != null && semanticsNodes(result.requireView()).any { "Save" in it.texts() } }

        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        click(result.requireView()) { "Save" in it.texts() }

        assertEquals(before + 1, resolver.insertStatements.size)
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("video/mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        waitFor { semanticsNodes(result.requireView()).any { result.getString(R.string.saved) in it.texts() } }
    }

    /** The video result's Share shows the share panel; a target in it sends the video to its app. */
    @Test
    fun videoResultSharesVideo() {
        val (activity, navHost) = openCameraI()
        navHost.navController.navigate(R.id.cameraiResultVideoDestination, CameraIResultVideoFragment.createArgs(video(), false, null))
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIResultVideoFragment }
        val result = navHost.childFragmentManager.primaryNavigationFragment as CameraIResultVideoFragment
        val share = result.getString(R.string.share)
        waitFor { result.view != null && semanticsNodes(result.requireView()).any { share in it.texts() } }
        click(result.requireView()) { share in it.texts() }

        val panel = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as android.view.ViewGroup
        val apps = listOf(result.getString(R.string.shareTarget5), result.getString(R.string.shareTarget9))
        (0 until panel.childCount).map { panel.getChildAt(it) as android.widget.TextView }.first { it.text in apps }.performClick()
        val sent = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_SEND }
        assertTrue(sent.`package`, sent.`package` in listOf("com.ss.android.ugc.aweme", "com.zhiliaoapp.musically"))
        assertTrue(sent.extras.toString(), sent.extras?.get(Intent.EXTRA_STREAM) != null)
    }

    /**
     * The video result's Edit opens the recorded video in the video editor; back from it, the
     * result returns to Camera-I (saveReturnDestination).
     */
    @Test
    fun videoResultEditReturnsToCameraI() {
        val (activity, navHost) = openCameraI()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        val video = video()
        camera.viewModel.uiState.update { it.copy(videoDetail = video) }
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIResultVideoFragment }
        val result = navHost.childFragmentManager.primaryNavigationFragment as CameraIResultVideoFragment
        val edit = result.getString(R.string.editButtonText)
        waitFor { result.view != null && semanticsNodes(result.requireView()).any { edit in it.texts() } }
        click(result.requireView()) { edit in it.texts() }

        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoEditorActivity::class.java.name, editor.intent.component?.className)
        val extras = editor.intent.extras.toString()
        assertTrue(extras, extras.contains(video.path!!))
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, Intent())
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
    }

    /** The video result's back button returns to Camera-I (saveReturnDestination). */
    @Test
    fun videoResultBackReturnsToCameraI() {
        val (_, navHost) = openCameraI()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        camera.viewModel.uiState.update { it.copy(videoDetail = video()) }
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIResultVideoFragment }
        val result = navHost.childFragmentManager.primaryNavigationFragment as CameraIResultVideoFragment
        val back = result.getString(R.string.back)
        val isBack = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(back) == true }
        waitFor { result.view != null && semanticsNodes(result.requireView()).any(isBack) }
        click(result.requireView(), isBack)

        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
    }

    /** A video opened to be saved at once is saved when its result shows, without a tap. */
    @Test
    fun videoResultSavesAutomatically() {
        val (_, navHost) = openCameraI()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        navHost.navController.navigate(R.id.cameraiResultVideoDestination, CameraIResultVideoFragment.createArgs(video(), true, null))
        waitFor { resolver.insertStatements.size == before + 1 }
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.last().uri)
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The test's screens are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openCameraI(): Pair<MainActivity, NavHostFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction("camerai").setData(Uri.parse("riza://camerai"))
        )
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        val root = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor({ semanticsNodes(root).flatMap { it.texts() }.toString() }) { semanticsNodes(root).any { "Import" in it.texts() } }
        return controller.get() to navHost
    }

    /** Camera-I's Import (after [first] in Camera-I), which asks the picker for one item (PickImageActivity) and gets [picked] back. */
    private fun openImport(picked: Uri, first: (CameraIFragment) -> Unit = {}): Triple<MainActivity, CameraIImageFragment, NavHostFragment> {
        val (activity, navHost) = openCameraI()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        first(camera)
        click(camera.requireView()) { "Import" in it.texts() }
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIImageFragment }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickImageActivity::class.java.name, picker.intent.component?.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        return Triple(activity, navHost.childFragmentManager.primaryNavigationFragment as CameraIImageFragment, navHost)
    }

    /** A picture in the device's storage, as the picker returns it. */
    private fun picture(color: Int = Color.TRANSPARENT): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** A recorded video file, as the camera leaves it. */
    private fun video(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        return Uri.fromFile(file)
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun click(root: android.view.View, which: (SemanticsNode) -> Boolean) {
        val node = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A few seconds for a palette the screen would apply: its package loads on other threads. */
    private fun settle(palettes: CameraIViewModel) {
        val end = System.currentTimeMillis() + 3_000
        waitFor { System.currentTimeMillis() > end && ReflectionHelpers.getField<Job?>(palettes, "selectionJob")?.isActive != true }
    }

    private fun waitFor(message: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 180_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out " + message())
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
