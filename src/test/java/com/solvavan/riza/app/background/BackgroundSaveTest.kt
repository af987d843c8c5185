/*
 * Drives the photo editor's Save from end to end under Robolectric. A fake content provider,
 * registered under MediaStore.AUTHORITY, turns each insert into a numbered cache file, and the
 * tests read the saved picture back through the content resolver. The result page is built with
 * Compose, so the helpers walk the window's views for Compose roots, collect their semantics
 * nodes, and invoke click actions on nodes found by their text or content description. The
 * provider must be registered before an editor opens, and keepEditors and closeEditors run around
 * every test. A second provider, whose openFile always throws, drives the failed-save path.
 */
package com.solvavan.riza.app.background

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import server.ContentServerRule
import unnamed.LoadResult
import unnamed.StickerInfo

/**
 * The photo editor's save: its Save button writes the edited canvas to the media store and the
 * result page slides in over the editor, with the share targets, "edit more" (back home) and the
 * back arrow that returns to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundSaveTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** The device's media store: each inserted row is a file that the saver writes into. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * This is lazy because the provider's context is null when it is constructed and is set
         * only once the provider is attached; mkdirs creates the folder on first use.
         */
        val dir by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }
        /**
         * This is the row counter: the first insert returns id 1, the next returns 2, so every
         * save gets its own file name.
         */
        private var count = 0L

        override fun onCreate() = true

        /**
         * Appends the next id to the URI it was given, so the first insert returns that URI plus
         * /1; no row data is kept.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++count)

        /**
         * The last path segment (the id from insert) names the file in dir. A write mode such as
         * "w" includes create and truncate, so the saver writes into a new file there; the test's
         * later read opens the same file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))

        /**
         * Updates report one row changed whatever their values.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = "image/png"
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Registers the fake store first, so the editor's save reaches it, then hands off to the
     * file-level openEditor of this package.
     */
    private fun openEditor(): BackgroundActivity {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        return com.solvavan.riza.app.background.openEditor()
    }

    /** Taps Save and waits for the result page. */
    private fun save(activity: BackgroundActivity): StickerInfo {
        // Clicking Save starts the save that the following waits observe.
        activity.saveButton.performClick()
        waitUntil { activity.backgroundViewModel.saveState.value != null }
        // The state can be set before the Compose page is composed, so the edit-more button must
        // also appear before the page is used.
        waitUntil { activity.backgroundViewModel.saveState.value != null && nodeWithText(activity, activity.getString(R.string.editMore)) != null }
        // A successful save leaves LoadResult.Success holding a StickerInfo; any other state makes
        // this cast throw.
        return (activity.backgroundViewModel.saveState.value as LoadResult.Success<*>).data as StickerInfo
    }

    /** The nodes of every Compose screen over the editor (the result page is the last). */
    private fun nodes(activity: BackgroundActivity): List<SemanticsNode> {
        // Walks depth-first from the decor view, visiting children in index order, and collects
        // every view that is a Compose root.
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        // Each root's semantics nodes are concatenated in the order the roots were found.
        return roots.flatMap { semanticsNodes(it as View) }
    }

    /**
     * Joins the node's own Text entries with the default ", " separator; a node without text
     * yields an empty string.
     */
    private fun text(node: SemanticsNode): String =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    /**
     * Concatenates text and content descriptions down the whole subtree with no separator, so a
     * clickable row matches text held by a child, such as an icon's description.
     */
    private fun allText(node: SemanticsNode): String = text(node) +
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString().orEmpty() +
        node.children.joinToString("") { allText(it) }

    /** The clickable node showing this text, itself or in its children. */
    private fun nodeWithText(activity: BackgroundActivity, text: String): SemanticsNode? =
        nodes(activity).firstOrNull {
            // Only clickable nodes count, and contains() lets a node match even when it holds more
            // text; the first match in nodes() order wins.
            it.config.getOrNull(SemanticsActions.OnClick) != null && allText(it).contains(text)
        }

    private fun tap(activity: BackgroundActivity, text: String) {
        // Invokes the click action directly and throws if no node matches. The main looper is then
        // drained so that work posted by the click runs before the test checks.
        nodeWithText(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs before each test; closeScreens runs after it.
     */
    @org.junit.Before
    fun keepScreens() = keepEditors()

    @org.junit.After
    fun closeScreens() = closeEditors()

    @Test
    fun savesTheEditedPhotoToTheMediaStoreAndShowsTheResultPage() {
        val activity = openEditor()
        val saved = save(activity)

        val app = RuntimeEnvironment.getApplication()
        // The saved URI carries the fake store's authority, so the write went through
        // MediaStoreProvider.
        assertEquals(MediaStore.AUTHORITY, saved.uri.authority)
        val picture = app.contentResolver.openInputStream(saved.uri)!!.use { BitmapFactory.decodeStream(it) }
        // The picture has the canvas layout's width and height.
        assertEquals(activity.binding.layoutCanvas.width, picture.width)
        assertEquals(activity.binding.layoutCanvas.height, picture.height)
        // savedImages holds exactly this one result.
        assertEquals(listOf(saved), activity.backgroundViewModel.savedImages)
        val texts = nodes(activity).map { text(it) }
        assertTrue(texts.contains(activity.getString(R.string.saveResultTitle)))
        // The save is counted for the page's prompts.
        assertEquals(1, unnamed.ScreenUtils.getSaveCount(activity.preferences))
        // The export's progress dialog (CreatingVideoDialog) stood while it saved, and is closed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().single().isShowing)
    }

    @Test
    fun shareTargetHandsTheSavedPictureToItsApp() {
        val activity = openEditor()
        save(activity)
        // Outside Google Play the page offers QQ, Weixin, Moments, Douyin and Kuaishou; Douyin (5)
        // gets the picture as a stream shared from the app's cache.
        tap(activity, activity.getString(R.string.shareTarget5))

        // nextStartedActivity consumes the recorded intent, so this is the share the tap started.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.ss.android.ugc.aweme", share.`package`)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream's authority is the app's own file provider (packageName plus
        // ".fileprovider"), not saved.uri's media-store authority.
        assertEquals("${activity.packageName}.fileprovider", stream.authority)
    }

    @Test
    fun theSystemShareOpensTheShareSheetOnTheSavedPicture() {
        // The Google Play build offers the system's share (7), which opens the share sheet.
        unnamed.PrefsUtils.prefs(RuntimeEnvironment.getApplication()).edit().putString("channel", "googleplay").commit()
        val activity = openEditor()
        val saved = save(activity)
        tap(activity, activity.getString(R.string.shareTarget7))

        // The sheet is found by its fragment tag "share"; if the fragment is missing or of another
        // type, the cast fails.
        val sheet = activity.supportFragmentManager.findFragmentByTag("share") as com.solvavan.riza.app.settings.ShareFragment
        val view = sheet.requireView()
        assertEquals(activity.getString(R.string.cute_it_with_text), view.findViewById<android.widget.TextView>(R.id.title_view).text.toString())
        assertEquals("googleplay", sheet.getStoreName())
        // Its button hands the saved picture to the system's share sheet.
        view.findViewById<View>(R.id.share_button).performClick()
        // ACTION_CHOOSER wraps the real send intent in EXTRA_INTENT, and here its stream is the
        // media-store URI itself.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(saved.uri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun editMoreGoesBackHome() {
        val activity = openEditor()
        save(activity)
        tap(activity, activity.getString(R.string.editMore))

        // Both must hold: the editor finishes and MainActivity is started with the "home" action.
        assertTrue(activity.isFinishing)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("home", home.action)
    }

    @Test
    fun theHomeIconGoesBackHome() {
        val activity = openEditor()
        save(activity)
        // The home icon is the second of the two top icons (back, home).
        val icons = nodes(activity).filter {
            // Only exact matches on the description count. The icons are told apart only by their
            // order, and icons[1] throws if fewer than two are found.
            it.config.getOrNull(SemanticsActions.OnClick) != null && allText(it) == activity.getString(R.string.iconDescription)
        }
        icons[1].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("home", home.action)
    }

    @Test
    fun backArrowReturnsToTheEditorAndASecondSaveIsCounted() {
        val activity = openEditor()
        save(activity)
        // The back arrow comes first of the two top icons (back, home).
        tap(activity, activity.getString(R.string.iconDescription))
        // After the back tap, the test waits until the page's edit-more node is gone.
        waitUntil { nodeWithText(activity, activity.getString(R.string.editMore)) == null }
        // The cleared state lets the second save() wait for a new non-null state instead of
        // passing at once on the old one.
        assertNull(activity.backgroundViewModel.saveState.value)
        assertFalse(activity.isFinishing)
        assertTrue(activity.saveButton.isEnabled)

        save(activity)
        // Two saves: the title counts them.
        val texts = nodes(activity).map { text(it) }
        // The counted title is formatted with 2, one for each save.
        assertTrue(texts.contains(activity.getString(R.string.saveResultTitleCount, 2)))
    }

    @Test
    fun theServersSavePageBannerShowsAndOpensItsAppLink() {
        val activity = openEditor()
        // The banner is loaded before the save, so the page has it when it is composed.
        waitUntil { activity.backgroundViewModel.banner.value != null }
        save(activity)
        // The banner (the server's save page banner: an app link) shows under its title.
        val all = nodes(activity)
        val title = all.indexOfFirst { text(it) == activity.getString(R.string.bannerTitle) }
        assertTrue(title >= 0)
        // Takes the first clickable node at or after the banner title in list order as the banner.
        val banner = all.drop(title).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        banner.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val link = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, link.component!!.className)
        assertEquals("deeplink", link.action)
        assertEquals("riza://picedit?categoryType=sticker", link.dataString)
    }

    @Test
    fun anEditorOpenedForAResultHandsTheSavedPictureBack() {
        // Registered here because this test builds its own editor rather than using openEditor.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val input = File(app.cacheDir, "cover.png")
        input.outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The video editor's cover opens the editor for a result (its beauty cover).
        val controller = Robolectric.buildActivity(BackgroundActivity::class.java, BackgroundActivity.createIntent(app, listOf(Uri.fromFile(input)), null, true))
        // The calling activity is set on the shadow before setup, so the editor is started for a
        // result from VideoEditorActivity when it is created.
        shadowOf(controller.get()).setCallingActivity(android.content.ComponentName(app, com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity::class.java))
        val activity = controller.setup().visible().get()
        try {
            waitUntil { activity.binding.imagePhoto.drawable != null }
            activity.saveButton.performClick()
            // The test waits for the editor to finish, since in this mode the save ends the
            // activity instead of showing the result page.
            waitUntil { activity.isFinishing }

            val saved = (activity.backgroundViewModel.saveState.value as LoadResult.Success<*>).data as StickerInfo
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The result is RESULT_OK, with the saved media-store URI as the intent's data.
            assertEquals(saved.uri, shadowOf(activity).resultIntent.data)
            // No result page and no prompts: the save is not counted, the progress dialog is closed.
            assertEquals(0, unnamed.ScreenUtils.getSaveCount(activity.preferences))
            assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().single().isShowing)
        } finally {
            // Teardown runs in finally, so the editor is destroyed even when an assertion fails.
            controller.pause().stop().destroy()
        }
    }

    /** A media store that can't take the picture: opening its row for writing fails. */
    class FullMediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 1)
        /**
         * Every openFile throws FileNotFoundException, and the test then looks for its message in
         * the toast.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = throw java.io.FileNotFoundException("No space left")
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aFailedSaveSaysWhyAndStaysInTheEditor() {
        val activity = openEditor()
        // Registering again under the same authority puts the failing store behind the coming
        // save, after the editor has opened with the working one.
        Robolectric.setupContentProvider(FullMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        activity.saveButton.performClick()
        waitUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }

        // The exception's message reaches the toast text.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("No space left"))
        waitUntil { activity.saveButton.isEnabled }
        // A failed save leaves no state, nothing in savedImages and no result page.
        assertNull(activity.backgroundViewModel.saveState.value)
        assertTrue(activity.backgroundViewModel.savedImages.isEmpty())
        assertNull(nodeWithText(activity, activity.getString(R.string.editMore)))
    }

    @Test
    fun theThirdSaveAsksForARating() {
        val activity = openEditor()
        // The count is seeded at 2, so this save makes it 3.
        unnamed.ScreenUtils.setSaveCount(activity.preferences, 2)
        save(activity)
        // The third save asks for a rating; rating opens the store and is remembered.
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button starts an ACTION_VIEW intent and marks the app as rated.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(unnamed.ScreenUtils.isRated(activity))
    }
}
