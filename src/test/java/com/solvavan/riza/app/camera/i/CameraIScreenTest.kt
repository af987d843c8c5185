package com.solvavan.riza.app.camera.i

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.filter.Filter
import com.otaliastudios.cameraview.filter.MultiFilter
import com.otaliastudios.cameraview.size.Size
import com.solvavan.riza.app.camera.filters.CameraViewLookUpTableFilter
import com.solvavan.riza.app.camera.filters.CameraViewWhiteBalance2Filter
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import android.webkit.WebView
import com.solvavan.riza.app.base.ui.WebViewActivity
import com.solvavan.riza.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import unnamed.WhiteBalancePresets
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import server.ContentServerRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import android.view.MotionEvent
import com.solvavan.riza.app.background.findRoot
import com.solvavan.riza.app.background.semanticsNodes

/**
 * MainActivity's `camerai` action opens Camera-I with the intent's link; its screen loads the
 * palette categories and the linked category's palettes from the server, and Camera-I's promotion
 * pop-up.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// The shot's processing draws through GPUImage, which this host cannot run (HostGpuImage).
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [HostGpuImage::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
class CameraIScreenTest {
    companion object {
        /** Before the application is created: RiZa builds its server API once, on creation. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun opensCameraIWithServerPalettes() {
        // A camerai intent reaching the running app, with the link of a palette category.
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=2")
        assertEquals(R.id.saveReturnDestination, NavHostFragment.findNavController(camera).currentDestination?.id)

        val screen = camera.screenViewModel.screenState
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.isNotEmpty() }
        val palettes = screen.value.palettes
        assertEquals(listOf("categoryName 1", "categoryName 2"), palettes.categories.map { it.name })
        // The link's category is selected and shown on the palette page; its palettes are listed.
        assertEquals(2L, palettes.selectedCategoryId)
        assertEquals(1, screen.value.page)
        assertTrue(palettes.items.all { it.categoryId == 2L })
        assertEquals(listOf(4L, 5L, 6L), palettes.items.map { it.id })
        // Camera-I's promotion pop-up from the server, waiting to be shown.
        assertEquals(1L, screen.value.promotion?.id)
    }

    /** Home's second camera button (beside the camera's) opens Camera-I. */
    @Test
    fun homeSecondCameraButtonOpensCameraI() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.primaryNavigationFragment!!
        val label = home.getString(R.string.camera)
        fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null
        fun SemanticsNode.innerClickables(): List<SemanticsNode> = children.flatMap { listOfNotNull(it.takeIf { c -> c.clickable() }) + it.innerClickables() }
        val buttons = semanticsNodes(home.requireView()).filter { it.clickable() && label in it.allTexts() && it.innerClickables().isEmpty() }
        buttons[1].config[SemanticsActions.OnClick].action!!.invoke()

        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
    }

    /**
     * Camera-I's controls over the preview: the palettes page of the link shows the server's
     * palette categories by name beside the shutter and the palettes button; tapping the other
     * category lists its palettes.
     */
    @Test
    fun showsPaletteControlsAndSwitchesCategory() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=2")
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        fun texts() = semanticsNodes(root).flatMap { it.text() }
        waitFor({ texts().toString() }) { texts().containsAll(listOf("categoryName 1", "categoryName 2")) }
        assertTrue(semanticsNodes(root).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Palettes") == true })
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.isNotEmpty() }
        assertEquals(listOf(4L, 5L, 6L), screen.value.palettes.items.map { it.id })

        click(root) { "categoryName 1" in it.text() }
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.map { it.id } == listOf(1L, 2L, 3L, 7L) }
        assertEquals(1L, screen.value.palettes.selectedCategoryId)
    }

    /**
     * The home's fourth button (White balance) shows the white-balance menu; its "Light" preset
     * sets the camera's white balance, and its leading button closes the menu.
     */
    @Test
    fun whiteBalanceMenuSetsWhiteBalance() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        pickLightWhiteBalance(camera) { assertFalse(semanticsNodes(root).any { "Light" in it.text() }) }
        // Camera-I keeps its settings apart from the main camera's (the Applemode keys end in "i").
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertTrue(preferences.all.keys.toString(), "camera_timeri" in preferences.all.keys && "camera_timer" !in preferences.all.keys)

        click(root) { "Back" in it.allTexts() && "White balance" !in it.allTexts() }
        waitFor { !camera.screenViewModel.screenState.value.showWhiteBalance }
    }

    /** The menu's Auto after a preset gives the camera its default white balance back. */
    @Test
    fun whiteBalanceAutoResetsThePreset() {
        val camera = openCameraI("riza://camerai")
        pickLightWhiteBalance(camera)
        click(camera.requireView()) { "Auto" in it.allTexts() && "White balance" !in it.allTexts() }
        waitFor { camera.viewModel.uiState.value.menu.capturingConfig.whiteBalance == com.solvavan.riza.presentation.camera.CameraViewModel.DEFAULT_WHITE_BALANCE }
    }

    /** The white-balance wheel, dragged while disabled (a locked filter) and then enabled, takes the second drag. */
    @Test
    fun whiteBalanceWheelEnabledLaterTakesADrag() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val enabled = mutableStateOf(false)
        val values = mutableListOf<Float>()
        controller.get().setContent {
            CameraIWhiteBalanceWheel(0.5f, { values += it }, Modifier.semantics { contentDescription = "wheel" }, enabled.value)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val root = controller.get().window.decorView
        val wheel = semanticsNodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("wheel") }
        val view = findRoot(root) as android.view.View
        // Along the dial, 20 px above its bottom edge, from left to right.
        val y = wheel.boundsInRoot.bottom - 20f
        fun drag() {
            val time = android.os.SystemClock.uptimeMillis()
            for (step in 0..8) {
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 8 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16L, action, 200f + step * 40f, y, 0))
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // A drag while disabled starts the gesture handler and changes nothing.
        drag()
        assertTrue(values.isEmpty())
        enabled.value = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        drag()
        controller.pause().stop().destroy()
        assertTrue(values.isNotEmpty())
    }

    /** The home's Skin colour button lists the beauty's skin colours (the server's) on its page. */
    @Test
    fun skinColourButtonListsTheServersColours() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        waitFor { semanticsNodes(root).any { "Skin colour" in it.text() } }
        click(root) { "Skin colour" in it.allTexts() }
        waitFor { camera.viewModel.uiState.value.uiAction?.colors?.isNotEmpty() == true && "Skin colour" !in semanticsNodes(root).flatMap { it.text() } }
    }

    /** Beauty's Head item (option 7) is chosen and the slider sets the head's reshape. */
    @Test
    fun beautyHeadItemSetsTheHead() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        waitFor { semanticsNodes(root).any { "Beauty" in it.text() } }
        click(root) { "Beauty" in it.allTexts() }
        waitFor { semanticsNodes(root).any { "Head" in it.text() } }
        click(root) { "Head" in it.allTexts() }
        val menu = { camera.viewModel.uiState.value.menu.faceReshape }
        waitFor { menu().selectedItem == 6 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        waitFor({ menu().toString() }) { menu().head == 0.5f }
    }

    /**
     * An Applemode link on an in-app page (a banner's, a pop-up's) leaves the page for Camera-I; its
     * white-balance type opens Camera-I with the white-balance menu shown.
     */
    @Test
    fun applemodeLinkOpensCameraIWithWhiteBalance() {
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, "https://app.example/a.html", false)).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "riza://picedit?categoryType=shootingInWbWithApplemode"))
        val main = shadowOf(web).nextStartedActivity
        assertEquals("camerai", main.action)

        val camera = openCameraI(main.data.toString())
        val root = camera.requireView()
        waitFor { camera.screenViewModel.screenState.value.showWhiteBalance && semanticsNodes(root).any { "Light" in it.text() } }
    }

    /** The white-balance menu's custom light is locked: it opens the pro page under its tag. */
    @Test
    fun lockedCustomWhiteBalanceOpensProPage() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        openWhiteBalance(camera)
        click(root) { "Custom" in it.allTexts() && "White balance" !in it.allTexts() }

        waitFor { camera.screenViewModel.screenState.value.events.isEmpty() }
        assertProPage(camera, "applemode_whitebalance")
    }

    /**
     * A palette locked behind pro is not applied to the camera: it opens the pro page under the
     * shot's tag, and the camera keeps the palette it had.
     */
    @Test
    fun lockedPaletteOpensProPageWhileShooting() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=1")
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        // The row keeps its first shown item when earlier palettes arrive later: scroll it back to the start.
        waitFor({ semanticsNodes(root).flatMap { it.text() }.toString() }) {
            val nodes = semanticsNodes(root)
            nodes.any { "filterName 3" in it.text() } || false.also {
                nodes.filter { n -> n.children.any { c -> c.text().any { it.startsWith("filterName") } } }
                    .forEach { it.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(0) }
            }
        }
        click(root) { "filterName 3" in it.text() }

        waitFor { screen.value.palettes.lockedItem == null }
        assertProPage(camera, "shooting_palette_filter")
        assertTrue(screen.value.palette?.id != 3L)
    }

    /** A link naming a palette locked behind pro opens the pro page; unpaid, the palette is not applied. */
    @Test
    fun linkToLockedPaletteOpensProPageAndStaysLocked() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=1&paletteFilterId=3")
        var pro: Intent? = null
        waitFor { pro = generateSequence { shadowOf(camera.requireActivity()).nextStartedActivity }.firstOrNull { it.component?.className?.contains("Pro") == true }; pro != null }
        assertTrue(pro!!.extras!!.keySet().any { pro!!.extras!!.get(it) == "shooting_palette_filter" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(camera.screenViewModel.screenState.value.palette?.id != 3L)
    }

    /**
     * A palette's link reaching a running Camera-I (MainActivity's camerai action again): the Camera-I
     * it opens shows the link's category on the palettes page with the linked palette applied.
     */
    @Test
    fun paletteLinkIntoARunningCameraIAppliesItsPalette() {
        val first = openCameraI("riza://camerai")
        waitFor { first.screenViewModel.screenState.value.palette != null }
        val navHost = first.requireParentFragment() as NavHostFragment
        started.last().newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction("camerai")
                .setData(Uri.parse("riza://camerai?paletteFilterCategoryId=2&paletteFilterId=5"))
        )
        waitFor { (navHost.childFragmentManager.primaryNavigationFragment as? CameraIFragment)?.let { it !== first && it.view != null } == true }
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        val screen = camera.screenViewModel.screenState
        waitFor({ screen.value.toString() }) { screen.value.palette?.id == 5L }
        assertEquals(1, screen.value.page)
        assertEquals(2L, screen.value.palettes.selectedCategoryId)
    }

    /**
     * A palette that an ad unlocks opens the rewarded ad (its loading dialog); the ad stand-in
     * shows none, so nothing is rewarded and the palette stays locked.
     */
    @Test
    fun adPaletteOpensRewardedAdAndStaysLocked() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=1")
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        waitFor({ semanticsNodes(root).flatMap { it.text() }.toString() }) { semanticsNodes(root).any { "filterName 7" in it.text() } }
        click(root) { "filterName 7" in it.text() }

        waitFor { screen.value.palettes.lockedItem == null }
        assertTrue(ShadowAlertDialog.getLatestDialog() != null)
        // No pro page (the home's own start asked for the media permissions before).
        assertTrue(generateSequence { shadowOf(camera.requireActivity()).nextStartedActivity }.none { it.component?.className?.contains("Pro") == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(screen.value.palette?.id != 7L)
    }

    /**
     * Camera-I's promotion pop-up shows the server's picture; tapping it takes its link (a palette
     * of Camera-I, applied over the one shown) and the pop-up goes, remembered as used.
     */
    @Test
    fun promotionPopUpOpensItsLink() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        waitFor { semanticsNodes(root).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Promotion icon") == true } }
        assertEquals(0, screen.value.page)
        // A palette is already applied (the first category's first) when the pop-up is tapped.
        waitFor { screen.value.palette?.id == 1L }

        // The pop-up's picture: the clickable nearest to its badge's icon.
        val icon = semanticsNodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Promotion icon") == true }
        fun ancestors(node: SemanticsNode): List<Int> = generateSequence(node) { it.parent }.map { it.id }.toList()
        val iconAncestors = ancestors(icon)
        click(root) { node -> node.id !in iconAncestors && ancestors(node).count { it in iconAncestors } == semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.id !in iconAncestors }.maxOf { n -> ancestors(n).count { it in iconAncestors } } }
        waitFor { screen.value.promotion == null }
        assertEquals(1, screen.value.page)
        // The link's palette (another category's) is applied (its link carries the palette's package).
        waitFor({ screen.value.toString() }) { screen.value.palette?.id == 5L }
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        waitFor { preferences.all.keys.any { it.startsWith("applemode_popupmsg_clicked") } }
    }

    /**
     * A shot with a palette and a white balance: the link's palette and the menu's "Light" preset
     * both become the preview's filter (the snapshot draws it), and the shutter's picture, handed
     * back by the camera view, is saved into the media store's pictures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shootsWithPaletteAndWhiteBalance() {
        val camera = openOnTheLinksPalette()
        val root = camera.requireView()
        // Back from the link's palettes page to the home, whose fourth button (White balance) shows the menu.
        camera.requireActivity().onBackPressedDispatcher.onBackPressed()
        pickLightWhiteBalance(camera)

        val cameraView = findView(root, CameraView::class.java)!!
        fun filters() = (cameraView.filter as? MultiFilter)?.let { ReflectionHelpers.getField<List<Filter>>(it, "filters") }.orEmpty()
        waitFor({ cameraView.filter.toString() }) { filters().any { it is CameraViewWhiteBalance2Filter } && filters().any { it is CameraViewLookUpTableFilter } }

        shoot(camera)
    }

    /**
     * The palette's intensity, moved on its page (a second tap on the selected palette opens it), is
     * the preview's when the shutter takes the shot (the snapshot draws the preview's filter); a
     * palette picked before the next shot comes with its own intensity, and that shot is saved too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun movedPaletteIntensityIsTheShotsThenTheNextPalettesOwn() {
        val camera = openOnTheLinksPalette()
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        val cameraView = findView(root, CameraView::class.java)!!
        // The palette's look-up table on the preview, at the strength it is drawn with.
        fun lutStrength() = ((cameraView.filter as? MultiFilter)?.let { ReflectionHelpers.getField<List<Filter>>(it, "filters") } ?: listOf(cameraView.filter))
            .filterIsInstance<CameraViewLookUpTableFilter>().singleOrNull()?.let { ReflectionHelpers.getField<Float>(it, "textureAlpha") }
        waitFor { lutStrength() == 1f }

        click(root) { "filterName 5" in it.text() }
        waitFor { screen.value.page == 3 && semanticsNodes(root).any { it.config.getOrNull(SemanticsActions.SetProgress) != null } }
        semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(0.4f)
        waitFor({ screen.value.paletteConfig.toString() }) { screen.value.paletteConfig.intensity == 0.4f }
        waitFor({ lutStrength().toString() }) { lutStrength() == 0.4f }
        shoot(camera)

        // Back to the palettes, another palette of the category: its own intensity, in the next shot.
        camera.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor({ "page ${screen.value.page}: " + semanticsNodes(root).flatMap { it.text() } }) { screen.value.page == 1 && semanticsNodes(root).any { "filterName 4" in it.text() } }
        click(root) { "filterName 4" in it.text() }
        waitFor({ screen.value.toString() }) { screen.value.palette?.id == 4L }
        waitFor({ lutStrength().toString() }) { lutStrength() == 1f }
        shoot(camera)
    }

    /**
     * A palette whose config sets its point off the middle (the server's palette 6: saturation 0.8,
     * brightness 0.25) is the preview's look-up table, then that saturation and brightness.
     */
    @Test
    fun palettesPointIsThePreviewsSaturationAndBrightness() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=2&paletteFilterId=6")
        val cameraView = findView(camera.requireView(), CameraView::class.java)!!
        fun filters() = (cameraView.filter as? MultiFilter)?.let { ReflectionHelpers.getField<List<Filter>>(it, "filters") }.orEmpty()
        waitFor({ "${camera.screenViewModel.screenState.value.paletteConfig} ${filters()}" }) { filters().size == 3 }
        val (table, saturation, brightness) = filters()
        assertTrue(table is CameraViewLookUpTableFilter)
        assertEquals(1.6f, (saturation as com.solvavan.riza.app.camera.filters.CameraViewSaturationFilter).saturation, 0.001f)
        assertEquals(-0.2f, (brightness as com.solvavan.riza.app.camera.filters.CameraViewBrightnessFilter).brightness, 0.001f)
    }

    /**
     * Home's switch-camera icon (right of the shutter, before the settings icon) turns the camera to
     * its other side: the camera view follows the camera's facing. The promotion pop-up stays.
     */
    @Test
    fun homeSwitchCameraIconTurnsTheCamera() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        val cameraView = findView(root, CameraView::class.java)!!
        fun sideShown() = if (camera.viewModel.uiState.value.selectedFacing == 1) Facing.FRONT else Facing.BACK
        waitFor { screen.value.promotion != null && semanticsNodes(root).any { "White balance" in it.text() } }
        waitFor { cameraView.facing == sideShown() }
        val side = cameraView.facing

        val image = camera.getString(R.string.content_description)
        val icons = semanticsNodes(root).filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(image) == true &&
                it.boundsInRoot.top > root.width * 4 / 3f && it.boundsInRoot.left > root.width / 2f
        }.sortedBy { it.boundsInRoot.left }
        icons.first().config[SemanticsActions.OnClick].action!!.invoke()

        waitFor { cameraView.facing != side && cameraView.facing == sideShown() }
        assertTrue(screen.value.promotion != null)
        assertEquals(0, screen.value.page)
    }

    /**
     * A full picture handed back by the camera view (not the preview's snapshot) is processed
     * before it is saved (ProcessPhotoCoroutine, with the link's palette): the saved shot is the
     * picture's centre at the screen's aspect ratio, 3:4.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fullPictureIsSavedAtTheScreensAspectRatio() {
        val camera = openOnTheLinksPalette()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val saved = java.io.ByteArrayOutputStream()
        for (id in 1..100) resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), saved)

        tellCamera(camera) { it.onPictureTaken(picture(40, 40, snapshot = false)) }

        waitFor { android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()) != null }
        val shot = android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(30 to 40, shot.width to shot.height)
    }

    /**
     * Once the camera opens, a palette selected shows its category and name over the preview (the view
     * model's note, which no screen showed), and the permission's prompt is gone.
     */
    @Test
    fun previewShowsSelectedPaletteOnceTheCameraOpens() {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=2&paletteFilterId=5")
        val root = camera.requireView()
        val prompt = camera.getString(R.string.camera_permission_button_caption)
        waitFor({ semanticsNodes(root).flatMap { it.text() }.toString() }) { semanticsNodes(root).any { "categoryName 2·filterName 5" in it.text() } }
        waitFor { semanticsNodes(root).none { prompt in it.text() } }
    }

    /** Camera-I's top bar: once the camera is open its live photo switch sets LivePhoto mode; back leaves Camera-I. */
    @Test
    fun topBarSwitchesToLivePhotoAndGoesBack() {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        waitFor { semanticsNodes(root).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(camera.getString(R.string.livePhotoOffDescription)) == true } }
        click(root) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(camera.getString(R.string.livePhotoOffDescription)) == true }
        waitFor { camera.viewModel.uiState.value.capturingMode == unnamed.CameraScreenMode.LivePhoto }

        click(root) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(camera.getString(R.string.backDescription)) == true }
        waitFor { camera.parentFragmentManager.primaryNavigationFragment !is CameraIFragment }
    }

    /**
     * A capture in Live photo mode: the video the camera view hands over joins the live photos and
     * opens their detail with it current (not the video result).
     */
    @Test
    @Config(shadows = [com.solvavan.riza.app.camera.livephoto.RecordedVideoRetriever::class])
    fun livePhotoCaptureOpensItsDetail() {
        val camera = openCameraI("riza://camerai")
        camera.viewModel.toggleMode(unnamed.CameraScreenMode.LivePhoto)
        val recorded = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "live.mp4").apply { writeBytes(ByteArray(64)) }
        val stub = ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult.Stub::class.java).apply { file = recorded; size = Size(30, 40) }
        val result = ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult::class.java, ClassParameter.from(com.otaliastudios.cameraview.VideoResult.Stub::class.java, stub))
        tellCamera(camera) { it.onVideoTaken(result) }

        val navController = NavHostFragment.findNavController(camera)
        waitFor { navController.currentDestination?.id == R.id.livePhotoDetailDestination }
        assertFalse(recorded.exists())
        assertEquals(null, camera.viewModel.uiState.value.videoDetail)
    }

    /**
     * A recording under way in Video mode (the camera view's start) is the state's TakingVideo: the top bar shows
     * its time and the recording controls take the home's place; the recording's end gives it back.
     */
    @Test
    fun recordingShowsTheRecordingControls() {
        val camera = openInVideoMode()
        val root = camera.requireView()
        fun timeShown() = semanticsNodes(root).any { node -> node.text().any { it.matches(Regex("\\d\\d:\\d\\d")) } }
        fun homeShown() = semanticsNodes(root).any { "VIDEO" in it.text() }
        assertFalse(timeShown())
        // The top bar's recording time asks for a frame at every frame; this host, unless its frames are held,
        // runs each one at once and moves its clock on by it, so a wait would see the 15-minute limit within it.
        // Held, a frame comes as the wait moves the clock (20 ms a step), as a device's does.
        ShadowChoreographer.setPaused(true)
        tellCamera(camera) { it.onVideoRecordingStart() }
        waitFor { camera.viewModel.uiState.value.captureState == unnamed.CaptureState.TakingVideo && timeShown() && !homeShown() }
        tellCamera(camera) { it.onVideoRecordingEnd() }
        waitFor { camera.viewModel.uiState.value.captureState == unnamed.CaptureState.Idle && !timeShown() && homeShown() }
    }

    /**
     * A video recorded from the shutter in Video mode: the recording controls' stop (their large red square) ends it
     * (the fragment's takePicture: its capture job is cancelled and the camera view stops), and the camera view's
     * video, once in the media store, opens Camera-I's video result with it. This host's camera view records nothing
     * (no preview frames), so the test hands over the recording's start, end and file as the camera view does.
     */
    @Test
    fun recordingsStopEndsItAndOpensTheVideoResult() {
        val camera = openInVideoMode()
        val root = camera.requireView()
        // As in recordingShowsTheRecordingControls, the top bar's frames come as the wait moves the clock.
        ShadowChoreographer.setPaused(true)
        largestUnlabelledBelowThePreview(root).config[SemanticsActions.OnClick].action!!.invoke()
        tellCamera(camera) { it.onVideoRecordingStart() }
        waitFor { camera.viewModel.uiState.value.captureState == unnamed.CaptureState.TakingVideo && semanticsNodes(root).none { "VIDEO" in it.text() } }
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size

        largestUnlabelledBelowThePreview(root).config[SemanticsActions.OnClick].action!!.invoke()
        tellCamera(camera) { it.onVideoRecordingEnd() }
        val recorded = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(64)) }
        val stub = ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult.Stub::class.java).apply { file = recorded; size = Size(30, 40) }
        tellCamera(camera) { it.onVideoTaken(ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult::class.java, ClassParameter.from(com.otaliastudios.cameraview.VideoResult.Stub::class.java, stub))) }

        val navController = NavHostFragment.findNavController(camera)
        waitFor({ camera.viewModel.uiState.value.genericError.toString() }) { navController.currentDestination?.id == R.id.cameraiResultVideoDestination }
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.drop(before).single().uri)
        val shown = navController.currentBackStackEntry!!.arguments!!.getParcelable<Uri>("uri")!!
        assertTrue(shown.toString(), shown.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))
        assertEquals(R.id.saveReturnDestination, navController.previousBackStackEntry?.destination?.id)
    }

    private fun largestUnlabelledBelowThePreview(root: android.view.View): SemanticsNode =
        semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.allTexts().isEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
            .filter { it.boundsInRoot.top > root.width * 4 / 3f }.maxBy { it.size.width }

    /** A toast event of Camera-I's camera view model shows as a toast (ToastObserver). */
    @Test
    fun toastEventShowsToast() {
        val camera = openCameraI("riza://camerai")
        camera.viewModel.toastEvents.value = Pair("Camera-I toast", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Camera-I toast", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    private fun <T : android.view.View> findView(view: android.view.View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * The shutter (the largest clickable without a label under the preview), then the preview's
     * snapshot the camera view hands back: it is saved into the media store's pictures.
     */
    private fun shoot(camera: CameraIFragment) {
        val root = camera.requireView()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        val shutter = semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.allTexts().isEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
            .filter { it.boundsInRoot.top > root.width * 4 / 3f }.maxBy { it.size.width }
        shutter.config[SemanticsActions.OnClick].action!!.invoke()
        tellCamera(camera) { it.onPictureTaken(picture(30, 40, snapshot = true)) }

        waitFor { resolver.insertStatements.size > before }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.last().uri)
        // The save has ended: the camera takes taps again.
        waitFor { !camera.viewModel.uiState.value.captureState.isBusy() }
    }

    /** What the camera view hands its listeners ([event]), as a camera does. */
    private fun tellCamera(camera: CameraIFragment, event: (CameraListener) -> Unit) =
        ReflectionHelpers.getField<List<CameraListener>>(findView(camera.requireView(), CameraView::class.java)!!, "mListeners").forEach(event)

    /** A JPEG picture of the camera, a preview's snapshot or a full picture. */
    private fun picture(width: Int, height: Int, snapshot: Boolean): PictureResult {
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val stub = ReflectionHelpers.callConstructor(PictureResult.Stub::class.java).apply { data = jpeg; size = Size(width, height); format = PictureFormat.JPEG; isSnapshot = snapshot }
        return ReflectionHelpers.callConstructor(PictureResult::class.java, ClassParameter.from(PictureResult.Stub::class.java, stub))
    }

    /** Camera-I opened by a link to palette 5 (category 2), until the screen holds that palette. */
    private fun openOnTheLinksPalette(): CameraIFragment {
        val camera = openCameraI("riza://camerai?paletteFilterCategoryId=2&paletteFilterId=5")
        val screen = camera.screenViewModel.screenState
        waitFor({ screen.value.toString() }) { screen.value.palette?.id == 5L }
        return camera
    }

    /** Camera-I opened from its link and switched to Video mode by its mode row's VIDEO. */
    private fun openInVideoMode(): CameraIFragment {
        val camera = openCameraI("riza://camerai")
        val root = camera.requireView()
        waitFor { semanticsNodes(root).any { "VIDEO" in it.text() } }
        click(root) { "VIDEO" in it.allTexts() }
        waitFor { camera.viewModel.uiState.value.capturingMode == unnamed.CameraScreenMode.Video }
        return camera
    }

    private fun openCameraI(link: String): CameraIFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        com.solvavan.riza.CameraDevice.install()
        // The shot's processing (GPUImage) asks for OpenGL ES 2.0, which a phone reports.
        com.solvavan.riza.app.background.reportOpenGlEs2()
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction("camerai").setData(Uri.parse(link))
        )
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        return navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
    }

    /** The home's fourth button (White balance), which shows the white-balance menu (after [check], once it shows). */
    private fun openWhiteBalance(camera: CameraIFragment, check: () -> Unit = {}) {
        val root = camera.requireView()
        waitFor { semanticsNodes(root).any { "White balance" in it.text() } }
        check()
        click(root) { "White balance" in it.allTexts() }
        waitFor { camera.screenViewModel.screenState.value.showWhiteBalance && semanticsNodes(root).flatMap { it.text() }.containsAll(listOf("Light", "Custom")) }
    }

    /** The white-balance menu's "Light" preset, which sets the camera's white balance. */
    private fun pickLightWhiteBalance(camera: CameraIFragment, check: () -> Unit = {}) {
        openWhiteBalance(camera, check)
        click(camera.requireView()) { "Light" in it.allTexts() && "White balance" !in it.allTexts() }
        waitFor { camera.viewModel.uiState.value.menu.capturingConfig.whiteBalance == WhiteBalancePresets.first() }
    }

    private fun assertProPage(camera: CameraIFragment, from: String) {
        val pro = shadowOf(camera.requireActivity()).nextStartedActivity
        assertTrue(pro.component?.className, pro.component?.className?.contains("Pro") == true)
        assertTrue(pro.extras.toString(), pro.extras!!.keySet().any { pro.extras!!.get(it) == from })
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /**
     * A test that ends with a frame of the screen still due would leave Compose's main dispatcher
     * waiting for it in the next test (the looper's queue is cleared between tests): the test's
     * screens are closed, so that none of them asks for a frame any more.
     */
    @After
    fun settle() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The app's database is one per process: a palette tapped in one test must not reach the next.
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    private fun SemanticsNode.allTexts(): List<String> = text() + children.flatMap { it.allTexts() }

    private fun SemanticsNode.text(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    private fun click(root: android.view.View, which: (SemanticsNode) -> Boolean) {
        val node = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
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
