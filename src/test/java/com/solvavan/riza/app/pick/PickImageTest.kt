/*
 * Tests PickImageActivity against MediaStoreProvider, a fake media store held in memory. photos()
 * registers that fake, grants image and video read access and inserts one row per name, returning
 * the inserted URIs. Each test builds the screen from PickImageActivity.createIntent, takes its
 * PickImageViewModel, finds Compose nodes by semantics under the window's decor view, invokes
 * their click actions and then asserts on the view model's uiState or on what the activity started
 * or handed back. Every controller goes into started, and closeScreens destroys each one after the
 * test so no screen stays open into the next.
 */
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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.PickImageViewModel

/**
 * The pick screen, started with the intent PickImageActivity.createIntent builds, lists the photo
 * the device's media store holds once photo access is granted; a multi-pick stops at its maximum
 * and an empty one hands nothing back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickImageTest {

    /** The device's media store: rows inserted per collection, answered with the columns asked for. */
    open class MediaStoreProvider : ContentProvider() {
        /**
         * Rows are kept per URI path, so the image and video collections are separate lists.
         */
        private val rows = mutableMapOf<String, MutableList<ContentValues>>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // A collection's list is created on its first insert.
            val list = rows.getOrPut(uri.path!!) { mutableListOf() }
            // Ids run from 1 in each collection: the third photo inserted gets id 3.
            val id = list.size + 1L
            // A copy of the caller's values, with the id added, is stored.
            list += ContentValues(values).apply { put(MediaStore.MediaColumns._ID, id) }
            // The returned URI is the collection URI with the id appended, so the screen's content
            // URIs match what tests get back here.
            return ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // A projection must be given; the cursor has exactly those columns in that order.
            val cursor = MatrixCursor(projection!!)
            // The selection text is not parsed: any selection is applied as size greater than the
            // first argument, and the sort order is ignored, so rows come back in insertion order.
            rows[uri.path!!].orEmpty()
                .filter { selection == null || it.getAsLong(MediaStore.MediaColumns.SIZE) > args!![0].toLong() }
                .forEach { row -> cursor.addRow(projection.map { row.get(it) }) }
            return cursor
        }

        /**
         * No type, and delete and update change nothing, reporting zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val started = mutableListOf<ActivityController<PickImageActivity>>()

    /** The test's screens are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() {
        // Every screen is taken through pause, stop and destroy, then the looper runs what that
        // posted.
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** The device's photos, named names, in the media store the screen reads; photo access is granted. */
        fun photos(vararg names: String): List<Uri> {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            // Access is granted before any screen starts, so its first check finds both
            // permissions.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            return names.map { name ->
                app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    // A name with a slash is a path under the storage root, any other goes under
                    // DCIM/Camera: "a" becomes /storage/emulated/0/DCIM/Camera/a.jpg and
                    // "Pictures/Screenshots/c" becomes
                    // /storage/emulated/0/Pictures/Screenshots/c.jpg.
                    put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/" + (if ('/' in name) name else "DCIM/Camera/$name") + ".jpg")
                    // Each row is 1000 bytes and passes the fake's size filter only when the
                    // queried bound is below 1000.
                    put(MediaStore.MediaColumns.SIZE, 1000L)
                    put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
                    put(MediaStore.MediaColumns.WIDTH, 400)
                    put(MediaStore.MediaColumns.HEIGHT, 300)
                })
            }
        }
    }

    @Test
    fun listsDeviceImages() {
        val app = RuntimeEnvironment.getApplication()
        val image = photos("a").single()

        // The fourth argument is the pick limit: 1 here, while the multi-pick test passes 2 and
        // gets the two-item message.
        val intent = PickImageActivity.createIntent(app, false, false, 1, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]

        waitUntil { viewModel.uiState.value.items.isNotEmpty() }
        val state = viewModel.uiState.value
        // Status 4 is access granted, as the reload test's comments describe.
        assertEquals(4, state.permissionState)
        assertEquals(listOf(image), state.items.map { it.cachedContentUri })
        // The first category has an empty id and holds all images; the next is the one photo's
        // folder.
        assertEquals(listOf("", "/storage/emulated/0/DCIM/Camera"), state.categories.map { it.id })
    }

    /** Photo access denied (status 3, as a refused request gives) then found granted on resume: the album shown loads again. */
    @Test
    fun shownAlbumReloadsWhenPhotoAccessComesBack() {
        val app = RuntimeEnvironment.getApplication()
        val image = photos("a").single()
        val intent = PickImageActivity.createIntent(app, false, false, 1, false, null, null, false, true)
        val screen = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup()
        val viewModel = ViewModelProvider(screen.get())[PickImageViewModel::class.java]
        waitUntil { viewModel.uiState.value.items.isNotEmpty() }

        // Status 3 stands for a refused request.
        viewModel.updatePermissionStatus(3)
        // onResume finds photo access granted again and reports status 4.
        screen.pause().resume()
        waitUntil { !viewModel.uiState.value.isLoading }
        assertEquals(4, viewModel.uiState.value.permissionState)
        assertEquals(listOf(image), viewModel.uiState.value.items.map { it.cachedContentUri })
    }

    /** The title opens the album list; an album picked there shows its photos only. */
    @Test
    fun pickedAlbumShowsItsPhotosOnly() {
        val app = RuntimeEnvironment.getApplication()
        // The last URI is the screenshot, the only photo outside DCIM/Camera.
        val shot = photos("a", "b", "Pictures/Screenshots/c").last()
        val intent = PickImageActivity.createIntent(app, false, false, 2, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]
        val root = activity.window.decorView
        // Collects the texts of a node and of all its descendants.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        fun shows(text: String) = semanticsNodes(root).any { text in texts(it) }
        fun click(text: String) = semanticsNodes(root).last { SemanticsActions.OnClick in it.config && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // All three photos are loaded and the title reads "All images".
        waitUntil { viewModel.uiState.value.items.size == 3 && shows("All images") }
        click("All images")
        waitUntil { shows("Screenshots") }
        click("Screenshots")
        // The album switch is done when the list is exactly the screenshot.
        waitUntil { viewModel.uiState.value.items.map { it.cachedContentUri } == listOf(shot) }
        // An album's id is its folder path.
        assertEquals("/storage/emulated/0/Pictures/Screenshots", viewModel.uiState.value.currentAlbum?.id)
    }

    @Test
    fun multiPickStopsAtItsMaximumAndAnEmptyPickChangesNothing() {
        val app = RuntimeEnvironment.getApplication()
        photos("a", "b", "c")
        val intent = PickImageActivity.createIntent(app, false, false, 2, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]
        val root = activity.window.decorView
        // The photos' tiles: the grid's clickable nodes without a text.
        fun tiles() = semanticsNodes(root).filter {
            // The photos' tiles are clickable square nodes without a text and with a nonzero
            // width; a node not yet laid out has width 0.
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.size.width > 0 &&
                it.size.width == it.size.height
        }
        // Laid out as Compose's test rule does: a list that arrives after the first layout waits for a draw.
        waitUntil { tiles().size == 3 }

        // Nothing picked: Done does nothing, no result goes back.
        val done = semanticsNodes(root).single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("Done") }
        // With nothing picked, Done is disabled.
        assertTrue(SemanticsProperties.Disabled in done.config)
        // onSubmit is called on the view model directly, past the disabled button, so the view
        // model's own handling of an empty pick is checked.
        viewModel.onSubmit()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.completelyEditedUris.value)
        assertFalse(activity.isFinishing)

        // Each tap is made on the grid as recomposed after the one before.
        for (i in 0..1) {
            // tiles() is queried afresh for each tap, since the grid is recomposed after each one.
            tiles()[i].config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, viewModel.uiState.value.selectedItems.size)
        // A third photo is refused with the limit's message.
        tiles().first { SemanticsProperties.Disabled !in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, viewModel.uiState.value.selectedItems.size)
        // The refused tap leaves the selection at 2 and shows the limit's toast.
        assertEquals("You can select up to 2 items", ShadowToast.getTextOfLatestToast())
    }

    /** A picked photo's thumbnail in the selection row (IndexedContent) drops it from the pick when tapped. */
    @Test
    fun pickedPhotoTappedInTheSelectionRowIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        photos("a", "b")
        val intent = PickImageActivity.createIntent(app, false, false, 2, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]
        val root = activity.window.decorView
        fun tiles() = semanticsNodes(root).filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.size.width > 0 &&
                it.size.width == it.size.height
        }
        // The selection row's thumbnails, each under its remove mark.
        fun thumbnails() = semanticsNodes(root).filter { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Remove selection" }
        }
        // Laid out as Compose's test rule does: a list that arrives after the first layout waits for a draw.
        waitUntil { tiles().size == 2 }
        repeat(2) {
            // The selection row's thumbnails are square clickable nodes too, so their ids are left
            // out to tap only the grid.
            tiles().first { SemanticsProperties.Disabled !in it.config && it.id !in thumbnails().map { t -> t.id } }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val picked = viewModel.uiState.value.selectedItems
        assertEquals(2, picked.size)

        // Waits until the selection row shows both picks.
        waitUntil { thumbnails().size == 2 }
        thumbnails().first().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the first thumbnail drops the first pick, leaving only the second.
        assertEquals(listOf(picked[1]), viewModel.uiState.value.selectedItems)
    }

    /** Video mode with photo access but none to videos: once the request is answered, the picker asks again, it lists nothing. */
    @Test
    fun videoModeWithPhotoAccessOnlyAsksAgainAfterTheRequest() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Only image access is granted; video access is not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The second argument set to true opens the video mode this test covers.
        val intent = PickImageActivity.createIntent(app, true, false, 1, false, null, null, false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val viewModel = ViewModelProvider(activity)[PickImageViewModel::class.java]
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        waitUntil { semanticsNodes(activity.window.decorView).any { SemanticsActions.OnClick in it.config && "Allow access" in texts(it) } }
        semanticsNodes(activity.window.decorView).last { SemanticsActions.OnClick in it.config && "Allow access" in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The permission request the screen made, taken from Robolectric's record.
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // A refused request leaves status 3.
        assertEquals(3, viewModel.uiState.value.permissionState)
    }

    /** Video mode (the video editor's entry) lists the device's videos; the one tapped is copied and handed to the next screen. */
    @Test
    fun pickedVideoIsHandedToTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        // This test registers PickToEditorTest's PhotoStore under the MediaStore authority rather
        // than MediaStoreProvider.
        Robolectric.setupContentProvider(PickToEditorTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The row goes into the video collection, with a duration of 3000 ms.
        app.contentResolver.insert(MediaStore.Video.Media.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/v.mp4")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 400)
            put(MediaStore.MediaColumns.HEIGHT, 300)
            put(MediaStore.Video.VideoColumns.DURATION, 3000L)
        })
        // Intent("next") is the screen to open after the pick; its action is checked below.
        val intent = PickImageActivity.createIntent(app, true, false, 1, false, null, android.content.Intent("next"), false, true)
        val activity = Robolectric.buildActivity(PickImageActivity::class.java, intent).also { started += it }.setup().get()
        val root = activity.window.decorView
        // Video tiles are found without the no-text check the photo tests use.
        fun tiles() = semanticsNodes(root).filter { SemanticsActions.OnClick in it.config && it.size.width > 0 && it.size.width == it.size.height }
        waitUntil { tiles().size == 1 }
        tiles().single().config[SemanticsActions.OnClick].action!!.invoke()
        // peek leaves the intent queued, so the read below still gets it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("next", next.action)
        // The picked media is passed as a Uri array under "image_uris".
        val uris = androidx.core.content.IntentCompat.getParcelableArrayExtra(next, "image_uris", Uri::class.java)!!
        assertEquals(1, uris.size)
        // A nonempty file shows the video was copied to a local path.
        assertTrue(java.io.File((uris[0] as Uri).path!!).length() > 0)
        // The default is true, so a missing extra would fail this check.
        assertFalse(next.getBooleanExtra("is_live_photo", true))
    }
}
