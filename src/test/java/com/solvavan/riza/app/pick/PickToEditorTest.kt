/*
 * Drives Home's photo edit path under Robolectric, from the picker's grid to the editor showing
 * the picked photo. A stub media store is registered under the media authority, one image row is
 * inserted, and the picker is built with the editor's intent as its next screen. The test taps the
 * grid's only square tile, takes the intent the picker starts, and builds the editor from it. The
 * store, permissions and row are set up before the picker is built, and both screens are destroyed
 * at the end.
 */
package com.solvavan.riza.app.pick

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule

/**
 * Home's photo edit entry: the picker, handed the editor as its next screen, opens the photo
 * editor on the photo tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickToEditorTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** The device's media store of PickImageTest, whose rows' files hold a small red picture. */
    class PhotoStore : PickImageTest.MediaStoreProvider() {
        /**
         * Writes a new PNG on each open, named after the URI's last segment, so a row URI ending
         * in 7 is served from photo-7.png in the cache directory.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File(context!!.cacheDir, "photo-${uri.lastPathSegment}.png")
            // The 120×80 size matches the WIDTH and HEIGHT inserted for the row.
            val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    @Test
    fun thePhotoPickedOpensTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // As in openEditor: the native graphics' first pixel copy into a buffer on the test's thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        // Content resolver calls to media URIs now reach PhotoStore, including the picker's query
        // and its open of the chosen file.
        Robolectric.setupContentProvider(PhotoStore::class.java, MediaStore.AUTHORITY)
        // These media permissions are granted in advance, so the picker reads the store without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // This is the store's only image row, so the grid should show exactly one tile.
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/a.jpg")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 120)
            put(MediaStore.MediaColumns.HEIGHT, 80)
        })
        // HomeFragment's edit entry: a one-photo pick whose next screen is the editor.
        val next = BackgroundActivity.createIntent(app, emptyList(), null, false)
        // The editor intent built above is handed over as the screen to start after the pick.
        val intent = PickImageActivity.createIntent(app, false, false, 1, false, null, next, false, true)
        val pickerScreen = Robolectric.buildActivity(PickImageActivity::class.java, intent).setup()
        val picker = pickerScreen.get()
        val root = picker.window.decorView
        // Photo tiles are taken to be clickable nodes with no text and a square, nonzero size,
        // which leaves out labelled buttons. The tree is read again on each call because it
        // changes as the grid loads.
        fun tiles() = semanticsNodes(root).filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.size.width > 0 &&
                it.size.width == it.size.height
        }
        // Waits until the grid has loaded the one row.
        waitUntil { tiles().size == 1 }
        // Calls the tile's click action directly instead of dispatching a touch.
        tiles().single().config[SemanticsActions.OnClick].action!!.invoke()
        // Uses peek so the started intent stays queued for the read below.
        waitUntil { shadowOf(picker).peekNextStartedActivity() != null }

        // Reading nextStartedActivity removes the intent from the queue.
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(BackgroundActivity::class.java.name, started.component!!.className)
        // The editor is built from the exact intent the picker sent, so it gets whatever the
        // picker put in that intent for the photo.
        val editorScreen = Robolectric.buildActivity(BackgroundActivity::class.java, started).setup()
        val editor = editorScreen.get()
        assertFalse(editor.isFinishing)
        // The photo view gets a drawable only after the editor has loaded the picked image.
        waitUntil { editor.binding.imagePhoto.drawable != null }
        // Both screens closed: one left open keeps asking Compose for frames in the next test.
        editorScreen.pause().stop().destroy()
        pickerScreen.pause().stop().destroy()
        // Runs the callbacks that the destroy calls left pending.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
