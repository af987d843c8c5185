package com.solvavan.riza.app.camera.videoeditor

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.ui.MainActivity
import com.solvavan.riza.app.pick.PickImageActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.CameraMediaSaver
import androidx.exifinterface.media.ExifInterface
import com.adobe.internal.xmp.XMPMetaFactory

/**
 * The video editor opens its result screen with the exported file (VideoEditorResultActivity.createIntent):
 * the screen shows the video with the share panel of this build's channel; without the file it closes.
 * A live photo is written as the cover with the video appended, in the format the app's own
 * MotionPhotoExtractor reads (its XMP offsets).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoEditorResultTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun showsExportedVideoWithSharePanel() {
        val activity = openResult("export.mp4")
        assertFalse(activity.isFinishing)

        val texts = textsOf(activity.window.decorView)
        assertTrue(texts.toString(), activity.getString(R.string.shareTarget5) in texts)
    }

    /** The header's save mark goes home (the screen saves nothing as it opens: FeatureFlags.isEnabled() is on). */
    @Test
    fun saveMarkGoesHome() {
        val activity = openResult("done.mp4")

        val icons = clickables(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(R.string.iconDescription)) == true }
        icons.last().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The screen previews the exported video: its player is given the file and plays it. */
    @Test
    fun previewPlaysTheExportedVideo() {
        val activity = openResult("preview.mp4")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val player = views(activity.window.decorView).filterIsInstance<androidx.media3.ui.PlayerView>().single().player!!
        assertEquals(android.net.Uri.fromFile(File(folder.root, "preview.mp4")), player.currentMediaItem?.localConfiguration?.uri)
        assertTrue(player.playWhenReady)
    }

    /** As written, the screen saves only when FeatureFlags.isEnabled() is off: it is on, so opening it stores nothing. */
    @Test
    fun savesNothingAsItOpens() {
        val activity = openResult("kept.mp4")
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())
    }

    /** The Share button opens the picker on videos with its Image/Live tabs; a picked one goes to the video editor. */
    @Test
    fun shareButtonOpensThePickerOnVideosForTheVideoEditor() {
        val activity = openResult("next.mp4")
        val share = clickables(activity.window.decorView).single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(activity.getString(R.string.shareButton)) }
        share.config[SemanticsActions.OnClick].action!!.invoke()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(PickImageActivity::class.java.name, picker.component?.className)
        assertTrue(picker.getBooleanExtra("video_mode", false) && picker.getBooleanExtra("picture_live_mode", false))
        assertEquals(VideoEditorActivity::class.java.name, picker.getParcelableExtra("next_intent", android.content.Intent::class.java)?.component?.className)
    }

    /** A share target of the panel hands the exported video, copied into the shared cache, to its app. */
    @Test
    fun shareTargetHandsTheVideoToItsApp() {
        val activity = openResult("shared.mp4")
        val video = File(folder.root, "shared.mp4")
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, activity.getString(R.string.shareTarget5), View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()

        val share = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, share.action)
        assertEquals("com.ss.android.ugc.aweme", share.`package`)
        val stream = share.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("${activity.packageName}.fileprovider", stream.authority)
        assertTrue(activity.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(video.readBytes()))
    }

    @Test
    fun closesWithoutExportedFile() {
        val context = RuntimeEnvironment.getApplication()
        val missing = File(folder.root, "gone.mp4")
        val activity = Robolectric.buildActivity(
            VideoEditorResultActivity::class.java,
            VideoEditorResultActivity.createIntent(context, missing.absolutePath, 0, 0L)
        ).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun livePhotoCarriesVideoAfterCover() {
        // The motion photo format (Google) and Xiaomi's micro video both give the video's offset.
        for (brand in listOf("Google", "Xiaomi")) {
            val saved = saveLive(brand)
            assertEquals(1, saved.size)
            val video = File(folder.root, "live.mp4")
            // The gallery's reader (as MotionPhotoExtractor does): the XMP's micro video offset or
            // the motion photo's video item length.
            val xmp = XMPMetaFactory.parseFromString(ExifInterface(saved[0]).getAttribute("Xmp"))
            val offset = xmp.getPropertyLong(CAMERA, "GCamera:MicroVideoOffset")
                ?: xmp.getStructField(CONTAINER, "Directory[2]/Container:Item", ITEM, "Length").value.toLong()
            assertEquals(video.length(), offset)
            val bytes = saved[0].readBytes()
            assertTrue(bytes.copyOfRange(bytes.size - offset!!.toInt(), bytes.size).contentEquals(video.readBytes()))
        }
    }

    @Test
    fun otherBrandsGetCoverAndVideoApart() {
        val saved = saveLive("Nokia")
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), saved[0].readBytes().take(2))
        assertTrue(saved[1].readBytes().contentEquals(File(folder.root, "live.mp4").readBytes()))
    }

    private fun saveLive(brand: String): List<File> {
        val context = RuntimeEnvironment.getApplication()
        ShadowBuild.setManufacturer(brand)
        val video = File(folder.root, "live.mp4").apply { writeBytes(ByteArray(1000) { (it % 251).toByte() }) }
        ShadowMediaMetadataRetriever.addFrame(
            DataSource.toDataSource(video.absolutePath), 1_500_000L,
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        )
        val saved = mutableListOf<File>()
        CameraMediaSaver(context, video, 1500L, File(folder.root, "cover.jpg")) { file ->
            saved += file.copyTo(File(folder.root, "$brand-${saved.size}"))
        }.dispatchByManufacturer()
        return saved
    }

    private companion object {
        const val CAMERA = "http://ns.google.com/photos/1.0/camera/"
        const val CONTAINER = "http://ns.google.com/photos/1.0/container/"
        const val ITEM = "http://ns.google.com/photos/1.0/container/item/"
    }

    /** The result screen of an exported video of that name (64 bytes), settled. */
    private fun openResult(name: String): VideoEditorResultActivity {
        val video = folder.newFile(name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val activity = Robolectric.buildActivity(
            VideoEditorResultActivity::class.java,
            VideoEditorResultActivity.createIntent(RuntimeEnvironment.getApplication(), video.absolutePath, 0, 0L)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun clickables(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.contains(SemanticsActions.OnClick) }
        is ViewGroup -> (0 until view.childCount).flatMap { clickables(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
