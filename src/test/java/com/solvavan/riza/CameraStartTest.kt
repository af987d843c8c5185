package com.solvavan.riza

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.solvavan.riza.app.base.ui.WebViewActivity
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.CameraFragment
import com.solvavan.riza.app.camera.i.CameraIFragment
import com.solvavan.riza.app.camera.segmentation.SegmentationCameraFragment
import com.solvavan.riza.data.db.closeRiZaDatabase
import com.solvavan.riza.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import unnamed.CameraScreenMode

/**
 * The camera's entries from the app's start as a new user has them (LaunchApp, as the README starts the app): the
 * system's camera actions, the fill light's riza: link handed to the camera action, the cut-out camera's link (the filter and face-sticker
 * links: CameraFilterPictureTest).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraStartTest {
    companion object {
        /** Started before the app, which makes its server API as it starts. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @After
    fun closeScreens() = closeCamera()

    /** Another app's photo request opens the camera in Photo mode, its top options side by side, none over another. */
    @Test
    fun stillImageActionShowsTopOptionsApart() {
        val camera = startCamera(Intent("android.media.action.STILL_IMAGE_CAMERA"))
        assertEquals(CameraScreenMode.Picture, camera.viewModel.uiState.value.capturingMode)
        val ratio = camera.getString(R.string.camera_ratio, camera.getString(R.string.camera_ratio_3_4))
        val labels = listOf(R.string.close, R.string.camera_grid_off, R.string.cameraGrids, R.string.switch_camera).map(camera::getString) + ratio
        val bounds = semanticsNodes(camera.requireView())
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in labels } }
            .map { it.boundsInRoot }
        assertEquals(labels.size, bounds.size)
        for (i in bounds.indices) for (j in i + 1 until bounds.size) assertFalse("${bounds[i]} ${bounds[j]}", bounds[i].overlaps(bounds[j]))
    }

    /** Camera-I's action as a new user has it: once camera access is allowed the camera opens, and no permission prompt covers its preview. */
    @Test
    fun cameraIActionShowsItsPreviewOnceAccessIsAllowed() {
        val shown = LaunchApp.start(Intent("camerai", Uri.parse("riza://camerai?from=readme")).setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
        val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        fun texts() = semanticsNodes(camera.requireView()).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        waitUntil { camera.getString(R.string.camerai_import) in texts() }
        waitUntil { camera.getString(R.string.camera_permission_button_caption) !in texts() }
    }

    /** Camera-I's skin colour link opens its skin colours' page with the colours listed. */
    @Test
    fun cameraISkinColourLinkListsTheColours() {
        val shown = LaunchApp.start(Intent(Intent.ACTION_VIEW, Uri.parse("riza://camerai?categoryType=shootingSkinColorWithApplemode")).setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
        val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        waitUntil { (navHost.childFragmentManager.primaryNavigationFragment as? CameraIFragment)?.filterViewModel()?.uiState?.value?.uiAction != null }
        assertEquals(5, (navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment).vm().screenState.value.page)
    }

    /** A Camera-I link from outside the app reaches home (the launcher's deeplink action), which hands it on as the in-app page routes it. */
    @Test
    fun cameraILinkFromOutsideOpensCameraI() {
        val shown = LaunchApp.start(Intent(Intent.ACTION_VIEW, Uri.parse("riza://camerai?categoryType=shootingInWbWithApplemode")).setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
        val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        // Its type (white balance) shows the white-balance menu.
        assertTrue((navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment).vm().screenState.value.showWhiteBalance)
    }

    /** A palette's link of an Applemode type from outside the app opens Camera-I with that palette applied. */
    @Test
    fun cameraIPaletteLinkFromOutsideAppliesItsPalette() {
        val shown = LaunchApp.start(Intent(Intent.ACTION_VIEW, Uri.parse("riza://camerai?categoryType=shootingInWbWithApplemode&paletteFilterCategoryId=2&paletteFilterId=5")).setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
        val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        waitUntil { (navHost.childFragmentManager.primaryNavigationFragment as? CameraIFragment)?.vm()?.screenState?.value?.palette?.id == 5L }
        assertEquals(2L, (navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment).vm().screenState.value.palettes.selectedCategoryId)
    }

    /**
     * The cut-out camera's link as a new user has it: the screen asks for nothing until its Allow is tapped; then the system
     * asks for the camera alone (a photo-only camera: no microphone), and once that is allowed the preview opens.
     */
    @Test
    fun cutoutCameraLinkShowsItsPreviewOnceAccessIsAllowed() {
        val shown = LaunchApp.start(Intent("deeplink", Uri.parse("riza://home?categoryType=shootingWithCutout")).setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
        val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is SegmentationCameraFragment }
        val camera = navHost.childFragmentManager.primaryNavigationFragment!!
        fun allow() = semanticsNodes(camera.requireView()).firstOrNull { node -> SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == camera.getString(R.string.grant_permission) } }
        allow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { shadowOf(shown).peekNextStartedActivityForResult() != null }
        LaunchApp.allow(LaunchApp.STARTED)
        waitUntil { camera.requireView().findViewById<CameraView>(R.id.cameraView)?.isOpened == true }
        assertEquals(null, allow())
        assertEquals(null, shadowOf(shown).peekNextStartedActivityForResult())
    }

    /**
     * Camera access refused: the tip's button opens the app's settings; allowed there, the camera shown again drops the
     * tip and opens its preview.
     */
    @Test
    fun accessAllowedInSettingsAfterARefusalOpensThePreview() {
        val camera = startCamera(Intent("camera"))
        val activity = camera.requireActivity()
        val screen = LaunchApp.STARTED.last()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        screen.pause().stop().start().resume()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        fun tip() = semanticsNodes(camera.requireView()).firstOrNull { node -> SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == camera.getString(R.string.camera_permission_button_caption) } }
        waitUntil { tip() != null }
        tip()!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        screen.pause().stop().start().resume()
        waitUntil { camera.requireView().findViewById<CameraView>(R.id.cameraView).isOpened }
        waitUntil { tip() == null }
    }

    /**
     * Camera access refused once: the camera shown again does not ask again by itself, and the shutter asks again, for the camera and the microphone.
     */
    @Test
    fun refusedAccessIsAskedAgainByTheShutterAlone() {
        val camera = startCamera(Intent("camera"))
        val activity = camera.requireActivity()
        val screen = LaunchApp.STARTED.last()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        screen.pause().stop().start().resume()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_DENIED })
        screen.pause()
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        screen.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, camera.viewModel.uiState.value.cameraPermissionState)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        fun shutter() = semanticsNodes(camera.requireView()).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == camera.getString(R.string.camera_shutter) }
        }?.let { node -> generateSequence(listOf(node)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().firstOrNull { SemanticsActions.OnClick in it.config } }
        waitUntil { shutter() != null }
        shutter()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), again.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
    }

    /** Another app's video request opens the camera in Video mode. */
    @Test
    fun videoCameraActionOpensInVideoMode() {
        val camera = startCamera(Intent("android.media.action.VIDEO_CAMERA"))
        assertEquals(CameraScreenMode.Video, camera.viewModel.uiState.value.capturingMode)
    }

    /**
     * Camera allowed, microphone refused (in the app's settings): the camera shown again opens its preview, its videos
     * without sound.
     */
    @Test
    fun cameraOpensWithTheMicrophoneRefused() {
        val camera = startCamera(Intent("android.media.action.VIDEO_CAMERA"))
        val screen = LaunchApp.STARTED.last()
        shadowOf(camera.requireActivity().application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        screen.pause().stop().start().resume()
        val view = camera.requireView().findViewById<CameraView>(R.id.cameraView)
        waitUntil { view.isOpened }
        assertEquals(Audio.OFF, view.audio)
        assertEquals(null, shadowOf(camera.requireActivity()).nextStartedActivityForResult)
    }

    /** The fill light's link opens the camera on the front camera with the fill light on, in the server's first colour. */
    @Test
    fun fillLightLinkOpensCameraWithTheFillLight() {
        val camera = startCamera(Intent("camera", Uri.parse("riza://picedit?categoryType=shootingWithClassicmodeAndFillLight")))
        val state = camera.viewModel.uiState
        assertEquals(3, state.value.menu.selectedTopTab)
        assertEquals(1, state.value.selectedFacing)
        waitUntil { state.value.screenFlash.color != null }
        assertEquals(1L, state.value.screenFlash.color!!.id)
        assertTrue(state.value.fillLightEnabled)
    }
}

/** As home opens an entrance (Context.launch): the in-app page, which routes the app's links. */
fun page(link: String): Intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), link, false)

/** The camera that the intent opens from the app's start (LaunchApp). */
fun startCamera(intent: Intent): CameraFragment {
    val shown = LaunchApp.start(intent.setPackage(RuntimeEnvironment.getApplication().packageName)) as MainActivity
    val navHost = shown.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
    waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraFragment }
    return navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
}

/** Closes what startCamera started, and the app's database (one per process). */
fun closeCamera() {
    LaunchApp.closeStarted()
    shadowOf(Looper.getMainLooper()).idle()
    closeRiZaDatabase()
}
