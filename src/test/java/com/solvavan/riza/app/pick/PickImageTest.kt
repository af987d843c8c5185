package com.solvavan.riza.app.pick

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PickImageViewModel

/**
 * The pick screen, started with the intent PickImageActivity.createIntent builds, lists the photo
 * the device's media store holds once photo access is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickImageTest {

    /** The device's media store: rows inserted per collection, answered with the columns asked for. */
    class MediaStoreProvider : ContentProvider() {
        private val rows = mutableMapOf<String, MutableList<ContentValues>>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val list = rows.getOrPut(uri.path!!) { mutableListOf() }
            val id = list.size + 1L
            list += ContentValues(values).apply { put(MediaStore.MediaColumns._ID, id) }
            return ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection!!)
            rows[uri.path!!].orEmpty()
                .filter { selection == null || it.getAsLong(MediaStore.MediaColumns.SIZE) > args!![0].toLong() }
                .forEach { row -> cursor.addRow(projection.map { row.get(it) }) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun listsDeviceImages() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val image = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/a.jpg")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 400)
            put(MediaStore.MediaColumns.HEIGHT, 300)
        })

        val intent = PickImageActivity.createIntent(app, false, false, 1, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]

        val end = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        val state = viewModel.uiState.value
        assertEquals(4, state.permissionState)
        assertEquals(listOf(image), state.items.map { it.cachedContentUri })
        assertEquals(listOf("", "/storage/emulated/0/DCIM/Camera"), state.categories.map { it.id })
    }
}
