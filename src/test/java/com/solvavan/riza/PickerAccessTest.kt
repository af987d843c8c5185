package com.solvavan.riza

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.system.Os
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity
import com.solvavan.riza.app.pick.PickImageActivity
import com.solvavan.riza.app.pick.PickImageTest
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.ContentServerRule

/**
 * The hair-colour link started as a new user starts it (README, "Start the app"): the picker asks for photo access,
 * and once the user taps "Allow" it stops asking and shows the user's photos. The convert-to-live link's picker hands a motion photo on as its video.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickerAccessTest {
    companion object {
        /** Started before the app, which makes its server API as it starts. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @After
    fun closeScreens() {
        LaunchApp.closeStarted()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickerStopsAskingOnceAccessIsAllowed() {
        val app = RuntimeEnvironment.getApplication()
        addPhoto(PickImageTest.MediaStoreProvider::class.java, "a.jpg")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("riza://picedit?categoryType=portraitHairdye")).setPackage(app.packageName)
        val shown = LaunchApp.start(intent)
        assertEquals(PickImageActivity::class.java, shown.javaClass)
        val texts = semanticsNodes(shown.window.decorView).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        assertFalse(texts.toString(), texts.contains("Allow access"))
        assertFalse(texts.toString(), texts.contains("The app needs this access to work"))
        val root = shown.window.decorView
        waitUntil { tiles(root).isNotEmpty() }
    }

    /** The device's one photo, in the media store that [store] stands for. */
    private fun addPhoto(store: Class<out ContentProvider>, name: String, xmp: String? = null) {
        Robolectric.setupContentProvider(store, MediaStore.AUTHORITY)
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/$name")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            put(MediaStore.MediaColumns.WIDTH, 400)
            put(MediaStore.MediaColumns.HEIGHT, 300)
            if (xmp != null) put(MediaStore.MediaColumns.XMP, xmp.toByteArray())
        })
    }

    /** The picker's photo tiles (tappable squares), the screen laid out first: Robolectric draws no frame. */
    private fun tiles(root: View): List<SemanticsNode> =
        semanticsNodes(root).filter { SemanticsActions.OnClick in it.config && it.size.width > 0 && it.size.width == it.size.height }

    /** A motion photo as a camera writes it: a JPEG whose XMP gives the length of the video after it. */
    class MotionPhotoStore : PickImageTest.MediaStoreProvider() {
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File(context!!.cacheDir, "motion.jpg")
            val header = "http://ns.adobe.com/xap/1.0/\u0000".toByteArray() + XMP.toByteArray()
            val app1 = byteArrayOf(0xFF.toByte(), 0xE1.toByte(), ((header.size + 2) shr 8).toByte(), (header.size + 2).toByte())
            file.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte()) + app1 + header + byteArrayOf(0xFF.toByte(), 0xD9.toByte()) + VIDEO)
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    /** The convert-to-live link's picker lists the device's motion photo; the one picked goes to the live editor as its video. */
    @Test
    @Config(shadows = [HostOs::class])
    fun pickedMotionPhotoGoesToTheLiveEditorAsItsVideo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        addPhoto(MotionPhotoStore::class.java, "motion.jpg", XMP)
        val link = "riza://converttolive?converttoliveType=1"
        val picker = LaunchApp.start(Intent("video_editor", Uri.parse(link)).setPackage(app.packageName))
        assertEquals(PickImageActivity::class.java, picker.javaClass)
        val root = picker.window.decorView
        waitUntil { tiles(root).size == 1 }
        tiles(root).single().config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { shadowOf(picker).peekNextStartedActivity() != null }
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(VideoEditorActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("is_live_photo", false))
        val video = IntentCompat.getParcelableArrayExtra(next, "image_uris", Uri::class.java)!!.single() as Uri
        assertTrue(File(video.path!!).readBytes().contentEquals(VIDEO))
    }
}

/**
 * The device's Os.dup and lseek, which this host's Os lacks: ExifInterface (MotionPhotoExtractor) reads a file
 * through a duplicate of its descriptor.
 */
@Implements(Os::class)
class HostOs {
    companion object {
        @JvmStatic
        @Implementation
        fun dup(fd: FileDescriptor): FileDescriptor =
            FileInputStream("/proc/self/fd/" + FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)).fd

        @JvmStatic
        @Implementation
        fun lseek(fd: FileDescriptor, offset: Long, whence: Int): Long = offset
    }
}

private val VIDEO = ByteArray(64) { it.toByte() }

private val XMP = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
    "<rdf:Description xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" GCamera:MotionPhoto=\"1\" " +
    "GCamera:MicroVideoOffset=\"${VIDEO.size}\"/></rdf:RDF></x:xmpmeta>"
