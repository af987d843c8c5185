package com.solvavan.riza.app.camera.livephoto

import android.Manifest
import android.media.MediaMetadataRetriever
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.size.Size
import com.solvavan.riza.app.camera.CameraFragment
import org.junit.After
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.CameraScreenMode
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.solvavan.riza.app.camera.i.CameraIFragment
import java.io.ByteArrayOutputStream
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.solvavan.riza.R
import com.solvavan.riza.app.ads.AdsManagerImpl
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import dagger.internal.Provider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CoverPickerViewModel
import unnamed.LivePhoto
import unnamed.NativeAdTask
import unnamed.ProStateSource
import unnamed.SignInState
import unnamed.Uploader
import unnamed.UserRepository

/**
 * The live photo detail (the camera's live-photo screen): it pages through the captured live photos
 * in Room with the opened one current, deletes the current one after the dialog's confirmation, and
 * saves it as a video into the media store; a user who is not a member is not offered the save as a
 * live photo, a member saves it as one. Opened for a capture, it saves the cover picture at once and
 * leaves when deleted.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class LivePhotoDetailScreenTest {

    private val component
        get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl

    @Test
    fun listsTheLivePhotosAndDeletesTheOpenedOne() {
        val (older, newer) = livePhotos()
        val detail = openDetail(older)
        val pager = pager(detail.requireView())
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)

        click(detail.requireView(), description = detail.getString(R.string.rightActionDescription))
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.window!!.decorView, text = detail.getString(R.string.deleteDialogConfirm))

        val dao = component.riZaDatabaseProvider.get().livePhotoDao()
        waitUntil { pager.adapter!!.itemCount == 1 }
        assertNull(runBlocking { dao.observeById(older).first() })
        assertEquals(newer, state(detail).currentFrame!!.id)
    }

    @Test
    fun savesTheCurrentLivePhotoAsVideo() {
        val (older, _) = livePhotos()
        val detail = openDetail(older)
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size

        saveAs(detail, R.string.secondaryOptionLabel) {
            // Not a member: the panel offers a picture and a video, not a live photo.
            assertFalse(texts(detail.requireView()).contains(detail.getString(R.string.leadingOptionLabel)))
        }

        assertEquals(before + 1, resolver.insertStatements.size)
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("video/mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    /**
     * Unpaid, the save panel has no live photo in it (the VIP check stays): its tips button takes the
     * option's place, and shows the save tips (which tell of no save) until they are confirmed.
     */
    @Test
    fun offersAUserWhoIsNotAMemberTheSaveTipsInPlaceOfTheLivePhoto() {
        val (older, _) = livePhotos()
        val detail = openDetail(older)

        click(detail.requireView(), description = detail.getString(R.string.middleActionDescription))
        assertFalse(texts(detail.requireView()).contains(detail.getString(R.string.leadingOptionLabel)))
        click(detail.requireView(), description = detail.getString(R.string.saveTipsLabel))
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips.isShowing)
        assertTrue(texts(tips.window!!.decorView).contains(detail.getString(R.string.saveTipsTitle)))
        // Nothing is saved yet, and the tips say nothing was.
        assertFalse(texts(tips.window!!.decorView).contains(detail.getString(R.string.saveSuccess)))
        click(tips.window!!.decorView, text = detail.getString(R.string.saveTipsConfirm))
        waitUntil { !tips.isShowing }
    }

    /** The share panel (the action row's Share) hands the current live photo's video to the tapped app. */
    @Test
    fun sharesTheCurrentLivePhotoToAnApp() {
        val (older, _) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        val video = File(File(application.filesDir, "live_photos"), "a.mp4").apply { writeBytes(ByteArray(64) { 7 }) }
        val detail = openDetail(older)

        click(detail.requireView(), description = detail.getString(R.string.leftActionDescription))
        val douyin = detail.getString(R.string.shareTarget5)
        waitUntil { findView(detail.requireView(), android.widget.TextView::class.java) { it.text == douyin } != null }
        findView(detail.requireView(), android.widget.TextView::class.java) { it.text == douyin }!!.performClick()

        val sent = generateSequence { shadowOf(detail.requireActivity()).nextStartedActivity }.first { it.action == Intent.ACTION_SEND }
        assertEquals("com.ss.android.ugc.aweme", sent.`package`)
        val stream = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(video.readBytes().toList(), application.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.toList())
    }

    /** Paged to the other live photo, the save as a video saves that one. */
    @Test
    fun savesTheLivePhotoPagedTo() {
        val (older, newer) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        val video = File(File(application.filesDir, "live_photos"), "b.mp4").apply { writeBytes(ByteArray(64) { 9 }) }
        val detail = openDetail(older)
        val resolver = shadowOf(application.contentResolver)
        val saved = ByteArrayOutputStream()
        for (row in 1..100) resolver.registerOutputStream(Uri.parse("${MediaStore.Video.Media.EXTERNAL_CONTENT_URI}/$row"), saved)

        pager(detail.requireView()).currentItem = 0
        waitUntil { state(detail).currentFrame?.id == newer }
        saveAs(detail, R.string.secondaryOptionLabel)

        waitUntil { saved.size() > 0 }
        assertEquals(video.readBytes().toList(), saved.toByteArray().toList())
    }

    /**
     * A member (the store's pro state, as the user repository loads it) is offered the save as a live
     * photo: on a phone whose gallery shows motion photos it saves one picture, the cover at the
     * stored cover time with the video appended.
     */
    @Test
    fun savesTheCurrentLivePhotoAsLivePhotoForAMember() {
        val (older, _) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        becomeMember()
        ShadowBuild.setManufacturer("Google")
        val video = File(File(application.filesDir, "live_photos"), "a.mp4")
        ShadowMediaMetadataRetriever.addFrame(video.absolutePath, 1_000_000L, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))
        val detail = openDetail(older)
        val resolver = shadowOf(application.contentResolver)
        val before = resolver.insertStatements.size

        saveAs(detail, R.string.leadingOptionLabel)

        // One picture, the cover with the video inside (a phone without motion photos gets a picture and a video).
        assertSavedPicture(before)
        Thread.sleep(300)
        assertEquals(before + 1, resolver.insertStatements.size)
    }

    @Test
    fun aCapturedLivePhotoIsSavedAndLeftWhenDeleted() {
        val (older, _) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        // The frame at the stored cover (1 s) is what the gallery gets.
        val video = File(File(application.filesDir, "live_photos"), "a.mp4")
        ShadowMediaMetadataRetriever.addFrame(application, Uri.fromFile(video), 1_000_000L, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))
        val resolver = shadowOf(application.contentResolver)
        val before = resolver.insertStatements.size
        val navHost = openCamera()

        val detail = openDetail(older, navHost, autoSave = true, autoPlay = true)
        assertSavedPicture(before)

        // Deleting the live photo just taken goes back to the camera.
        click(detail.requireView(), description = detail.getString(R.string.rightActionDescription))
        click(ShadowDialog.getLatestDialog().window!!.decorView, text = detail.getString(R.string.deleteDialogConfirm))
        waitUntil { navHost.navController.currentDestination?.id == R.id.CAMERA }
    }

    /**
     * A capture in the camera's Live photo mode (the mode row's label): the video the camera hands
     * over joins the live photos and opens their detail with it current, which saves it at once as
     * a still picture for a user who is not a member.
     */
    @Test
    @Config(shadows = [RecordedVideoRetriever::class])
    fun aLivePhotoTakenInLivePhotoModeOpensItsDetail() {
        livePhotos()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        val navHost = openCamera()
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
        click(camera.requireView(), text = camera.getString(R.string.livePhotoModeLabel))
        assertEquals(CameraScreenMode.LivePhoto, camera.viewModel.uiState.value.capturingMode)

        // What the camera view hands its listeners when the live photo's recording ends.
        val recorded = File(RuntimeEnvironment.getApplication().cacheDir, "live.mp4").apply { writeBytes(ByteArray(64)) }
        val stub = ReflectionHelpers.callConstructor(VideoResult.Stub::class.java).apply { file = recorded; size = Size(30, 40) }
        val result = ReflectionHelpers.callConstructor(VideoResult::class.java, ClassParameter.from(VideoResult.Stub::class.java, stub))
        val cameraView = findView(camera.requireView(), CameraView::class.java)!!
        ReflectionHelpers.getField<List<CameraListener>>(cameraView, "mListeners").forEach { it.onVideoTaken(result) }

        waitUntil { navHost.navController.currentDestination?.id == R.id.livePhotoDetailDestination }
        val detail = navHost.childFragmentManager.primaryNavigationFragment as LivePhotoDetailFragment
        val dao = component.riZaDatabaseProvider.get().livePhotoDao()
        waitUntil { state(detail).currentFrame != null }
        val taken = runBlocking { dao.observeById(state(detail).currentFrame!!.id).first() }!!
        assertEquals(3000L, taken.durationInMilli)
        assertFalse(recorded.exists())
        // The detail saves it at once: a still picture, the user not being a member.
        assertSavedPicture(before)
    }

    /**
     * The cover edit: the frames' slider picks another cover, the next-frame arrow keeps it in the
     * live photo's row, and the still picture saved then is the frame at the new cover.
     */
    /** Opens the frames' panel, drags its slider to 2 s and confirms that frame as the cover. */
    private fun pickCoverAtTwoSeconds(detail: LivePhotoDetailFragment) {
        click(detail.requireView(), description = detail.getString(R.string.music))
        waitUntil { state(detail).showFrames }
        // What the frames' slider reports when dragged to 2 s.
        state(detail).onCoverAtMilliChanged(2_000L)
        waitUntil { state(detail).currentCoverAtInMilli == 2_000L }
        // The frames' arrows read the cover of the screen's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        click(detail.requireView(), description = detail.getString(R.string.edit_cover_right_description))
    }

    @Test
    fun picksACoverFrameAndSavesItAsPicture() {
        val (older, _) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        val video = File(File(application.filesDir, "live_photos"), "a.mp4")
        ShadowMediaMetadataRetriever.addFrame(application, Uri.fromFile(video), 2_000_000L, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))
        val detail = openDetail(older)

        pickCoverAtTwoSeconds(detail)

        val dao = component.riZaDatabaseProvider.get().livePhotoDao()
        waitUntil { runBlocking { dao.observeById(older).first() }?.coverAtInMilli == 2_000L && !state(detail).showFrames }
        val resolver = shadowOf(application.contentResolver)
        val before = resolver.insertStatements.size
        saveAs(detail, R.string.primaryOptionLabel)
        assertSavedPicture(before)
    }

    /**
     * The detail as Camera-I opens it (its own graph): the cover frame picked in the frames' panel is
     * the still that the save puts into the media store; deleted, the live photo's neighbour is
     * current, and back returns to Camera-I.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inCameraIThePickedCoverIsTheSavedStillThenDeleteAndBack() {
        val (older, newer) = livePhotos()
        val application = RuntimeEnvironment.getApplication()
        val video = Uri.fromFile(File(File(application.filesDir, "live_photos"), "a.mp4"))
        ShadowMediaMetadataRetriever.addFrame(application, video, 1_000_000L, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        ShadowMediaMetadataRetriever.addFrame(application, video, 2_000_000L, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(Intent(application, MainActivity::class.java).setAction("camerai").setData(Uri.parse("riza://camerai")))
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        val detail = openDetail(older, navHost)

        pickCoverAtTwoSeconds(detail)
        waitUntil { state(detail).currentFrame?.coverTimeMs == 2_000L && !state(detail).showFrames }
        val resolver = shadowOf(application.contentResolver)
        val saved = ByteArrayOutputStream()
        for (row in 1..100) resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$row"), saved)
        val before = resolver.insertStatements.size
        saveAs(detail, R.string.primaryOptionLabel)
        assertSavedPicture(before)
        waitUntil { saved.size() > 0 }
        // The frame at 2 s (green), not the one at the old cover (red).
        val pixel = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60)

        click(detail.requireView(), description = detail.getString(R.string.rightActionDescription))
        click(ShadowDialog.getLatestDialog().window!!.decorView, text = detail.getString(R.string.deleteDialogConfirm))
        waitUntil { pager(detail.requireView()).adapter!!.itemCount == 1 }
        assertEquals(newer, state(detail).currentFrame!!.id)
        click(detail.requireView(), description = detail.getString(R.string.back))
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
    }

    /**
     * A user who is not a member gets the banner ad slot under the live photo: the detail asks the
     * ad service for its native ad at the screen's width (the ad stand-in has none to show).
     */
    @Test
    fun asksForTheBannerAdForAUserWhoIsNotAMember() {
        val (older, _) = livePhotos()
        val navHost = openCamera()
        val ads = component.adsManagerProvider.get() as AdsManagerImpl
        val before = ads.pendingAction

        val detail = openDetail(older, navHost)
        waitUntil { state(detail).isPro == false && ads.pendingAction !== before }
        val banner = ads.pendingAction as NativeAdTask
        assertEquals(detail.resources.displayMetrics.widthPixels, banner.size.width)
        assertEquals(detail.requireActivity(), banner.activity)
    }

    /**
     * A member's detail has no banner ad slot: it asks the ad service for no ad (the camera under it,
     * a member's, asks for none either).
     */
    @Test
    fun asksForNoBannerAdForAMember() {
        val (older, _) = livePhotos()
        becomeMember()
        val navHost = openCamera()
        val ads = component.adsManagerProvider.get() as AdsManagerImpl
        val before = ads.pendingAction

        val detail = openDetail(older, navHost)
        waitUntil { state(detail).isPro == true }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(ads.pendingAction === before)
    }

    /** The user becomes a member: the store's pro state, as the user repository loads it (only this call sets it). */
    private fun becomeMember() {
        val member = object : ProStateSource {
            override suspend fun getProState(): SignInState = SignInState.DatedState(expiredDate = null, sku = 1)
        }
        val users = UserRepository(Dispatchers.Main, Dispatchers.IO, RuntimeEnvironment.getApplication(), component.retrofitProvider.get(),
            component.sharedPreferencesProvider.get(), { Uploader(component.okHttpClientProvider.get()) }, { member })
        component.userRepositoryProvider = Provider { users }
        runBlocking(Dispatchers.IO) { users.fetchUserState() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The test's screens are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> findView(view: View, type: Class<T>, where: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && where(type.cast(view)!!) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type, where) }
        else -> null
    }

    /** Two captured live photos (their video files and rows), the older first. */
    private fun livePhotos(): Pair<Long, Long> {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val directory = File(application.filesDir, "live_photos").apply { mkdirs() }
        File(directory, "a.mp4").writeBytes(ByteArray(64))
        File(directory, "b.mp4").writeBytes(ByteArray(64))
        val dao = component.riZaDatabaseProvider.get().livePhotoDao()
        return runBlocking {
            dao.deleteAll()
            dao.upsert(LivePhoto(name = "a.mp4", durationInMilli = 3000, coverAtInMilli = 1000, createAtInMilli = 10)) to
                dao.upsert(LivePhoto(name = "b.mp4", durationInMilli = 2000, coverAtInMilli = 500, createAtInMilli = 20))
        }
    }

    /** The camera, opened from home's camera button; the live photo detail is one of its screens. */
    private fun openCamera(): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.primaryNavigationFragment!!
        click(home.requireView(), text = activity.getString(R.string.camera), innermost = false)
        assertEquals(R.id.CAMERA, navHost.navController.currentDestination?.id)
        return navHost
    }

    /** The detail of live photo id, opened from the camera as a capture opens it (openLivePhoto in CameraFragment.kt). */
    private fun openDetail(id: Long, navHost: NavHostFragment = openCamera(), autoSave: Boolean = false, autoPlay: Boolean = false): LivePhotoDetailFragment {
        navHost.navController.navigate(R.id.livePhotoDetailDestination, LivePhotoDetailFragment.createArguments(id, autoSave, autoPlay))
        shadowOf(Looper.getMainLooper()).idle()
        val detail = navHost.childFragmentManager.primaryNavigationFragment as LivePhotoDetailFragment
        waitUntil { state(detail).currentFrame?.id == id && pager(detail.requireView()).adapter!!.itemCount > 0 }
        return detail
    }

    /** The save button, then the option [label] of its panel (after [check] on the panel). */
    private fun saveAs(detail: LivePhotoDetailFragment, label: Int, check: () -> Unit = {}) {
        click(detail.requireView(), description = detail.getString(R.string.middleActionDescription))
        check()
        click(detail.requireView(), text = detail.getString(label))
    }

    /** One more row in the media store than [before], the last a JPEG picture. */
    private fun assertSavedPicture(before: Int) {
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        waitUntil { resolver.insertStatements.size == before + 1 }
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    private fun state(detail: LivePhotoDetailFragment): CoverPickerViewModel.Screen =
        ViewModelProvider(detail)[CoverPickerViewModel::class.java].stateFlow.value

    private fun pager(view: View): ViewPager2 = findPager(view) ?: error("no pager")

    private fun findPager(view: View): ViewPager2? = when (view) {
        is ViewPager2 -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPager(view.getChildAt(it)) }
        else -> null
    }

    private fun click(view: View, text: String? = null, description: String? = null, innermost: Boolean = true) {
        // The innermost clickable that holds the text: a scrim around a panel holds it too.
        val nodes = semanticsNodes(view).filter {
            it.config.contains(SemanticsActions.OnClick) &&
                (text == null || treeTexts(it).contains(text)) &&
                (description == null || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true)
        }
        val node = if (innermost) nodes.last() else nodes.first()
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = semanticsNodes(view).flatMap { ownTexts(it) }

    private fun treeTexts(node: SemanticsNode): List<String> = ownTexts(node) + node.children.flatMap(::treeTexts)

    private fun ownTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}

/**
 * The device's retriever reads a recorded video's length and frames; this host's knows only
 * registered ones: a recorded video here lasts 3 s and shows a plain frame.
 */
@Implements(MediaMetadataRetriever::class)
class RecordedVideoRetriever : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun extractMetadata(keyCode: Int): String? =
        super.extractMetadata(keyCode) ?: if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) "3000" else null

    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? =
        super.getFrameAtTime(timeUs, option) ?: Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)
}
