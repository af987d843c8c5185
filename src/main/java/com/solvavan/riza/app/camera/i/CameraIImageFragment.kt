/*
 * Shows one image for palette filter editing. On creation it starts a palette session from an
 * optional "deep_link" argument. It then sets the image from the first "image_uris" entry, or
 * opens a picker whose result either sets the image or leaves the screen. The Compose content
 * collects both view models' states and uses LaunchedEffects to react to save results, locked
 * palette picks and errors. Save requests go through saveImage, which builds filter and effect
 * lists from both states. While the fragment is started, the system bars use non-light appearance,
 * and the previous appearance is restored on stop.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.R

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.IntSize
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.CameraIViewModel
import unnamed.AnalyticsApi
import unnamed.Hilt_CameraIImageFragment
import unnamed.CameraConfig
import unnamed.CameraIImageContent
import unnamed.CameraIImageViewModel as CameraImageViewModel
import unnamed.CameraPaletteEntity as CameraPalette
import unnamed.CameraFilterDetail.Content
import unnamed.DialogHelper
import unnamed.FilterFactory
import unnamed.ProductInfo
import unnamed.Toast2
import unnamed.toMessage as describe
import unnamed.PermissionChecker.hasPermission
import unnamed.setAppContent as setView

class CameraIImageFragment : Hilt_CameraIImageFragment() {

    private val cameraViewModel: CameraImageViewModel by viewModels()

    private val paletteViewModel: CameraIViewModel by viewModels()

    /**
     * Must be set before onCreate, because onCreate calls createPickIntent on it when no image URI
     * was passed; createProIntent is also called on it when a locked palette cannot be unlocked.
     */
    lateinit var imagePicker: CameraConfig
    lateinit var filterConfig: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val window = activity.window
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Added in onCreate so the observer receives onStart and onStop for every start/stop cycle
        // of the fragment, not only the first.
        lifecycle.addObserver(StatusBarAppearanceObserver(windowInsetsController))
        paletteViewModel.startSession(
            BundleCompat.getParcelable(arguments ?: Bundle.EMPTY, "deep_link", Uri::class.java),
            false
        )
        // Fragment arguments survive recreation, so removing the deep link stops a recreated
        // fragment from starting the session with the same link again.
        arguments?.remove("deep_link")
        // The view model outlives configuration changes, so an image set before recreation keeps
        // the picker from opening a second time.
        if (cameraViewModel.uiState.value.image == null) {
            // A missing argument or an empty array both yield null and lead to the picker; an
            // entry that is not a Uri also yields null through the safe cast.
            val uri = BundleCompat.getParcelableArray(
                arguments ?: Bundle.EMPTY,
                "image_uris",
                Uri::class.java
            )?.firstOrNull() as? Uri
            if (uri != null) {
                cameraViewModel.uiState.value.onAction(CameraImageViewModel.Action.SetImage(uri))
            } else {
                // galleryLauncher is registered in a property initializer, so it exists at
                // construction, before this launch.
                galleryLauncher.launch(imagePicker.createPickIntent(activity, false))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view lifecycle, so recreating the view gives
            // a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        val controller = findNavController()
        val lifeCycleOwner = viewLifecycleOwner
        (view as ComposeView).setView {
            renderContent(context, controller, activity, lifeCycleOwner)
        }
    }

    @Composable
    private fun renderContent(
        context: Context,
        controller: NavController,
        activity: FragmentActivity,
        lifeCycleOwner: LifecycleOwner
    ) {
        val cameraState = cameraViewModel.uiState.collectAsStateWithLifecycle()
        val paletteState = paletteViewModel.screenState.collectAsStateWithLifecycle()
        // Reruns on each change of saveState. Idle and Saving do nothing. Success logs the
        // selected palette id (only when a palette is selected), shows a toast and leaves the
        // screen.
        LaunchedEffect(cameraState.value.saveState) {
            when (cameraState.value.saveState) {
                CameraImageViewModel.Screen.SaveState.Idle,
                CameraImageViewModel.Screen.SaveState.Saving -> {
                }

                CameraImageViewModel.Screen.SaveState.Success -> {
                    paletteState.value.palette?.let {
                        AnalyticsApi.logger.logEvent(
                            "applemode_import_save_palette_filter",
                            it.id.toString()
                        )
                    }
                    Toast2.makeText(context, R.string.saveSuccess, Toast.LENGTH_SHORT).show()
                    controller.popBackStack()
                }
            }
        }
        // Handles a palette tap on a locked product. If the product is unlockable, the callback
        // after the rewarded ad unlocks the item. Otherwise the pro screen is started through the
        // activity with request code 301, and a one-shot observer checks pro status on return. The
        // locked item is consumed in every non-null case, including when its product is not
        // locked.
        LaunchedEffect(paletteState.value.palettes.lockedItem) {
            val promote = paletteState.value.palettes.lockedItem
            if (promote != null) {
                if (promote.productInfo.isLocked) {
                    if (promote.productInfo.isUnlockable) {
                        filterConfig.showRewardedAd(activity) { notifyPaletteSelected(promote, paletteState) }
                    } else {
                        activity.startActivityForResult(
                            imagePicker.createProIntent(
                                context,
                                "import_palette_filter"
                            ),
                            301
                        )
                        lifeCycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                            // addObserver delivers onStart at once if the view is already started.
                            // This flag skips that call, so the check runs only on the first start
                            // after a stop, that is, after returning from the pro screen.
                            private var stopped = false

                            override fun onStart(owner: LifecycleOwner) {
                                if (!stopped) {
                                    return
                                }
                                // When isPro is true, the item is clicked with its productInfo
                                // replaced by ProductInfo.empty(). When it is false or not yet
                                // known (null), the purchase-then-click action is sent with the
                                // original item.
                                when (cameraViewModel.repository.observe(Unit)
                                    .value?.isPro) {
                                    true -> {
                                        paletteViewModel.screenState.value.onAction(
                                            CameraIViewModel.Action.Item.ClickItem(
                                                promote.copy(
                                                    productInfo = ProductInfo.empty()
                                                )
                                            )
                                        )
                                    }

                                    false, null -> {
                                        paletteViewModel.screenState.value.onAction(
                                            CameraIViewModel.Action.Item.PurchaseAndClickItem(
                                                promote
                                            )
                                        )
                                    }
                                }
                                // Removes itself after acting once, so later starts of this view
                                // do not repeat the click.
                                lifeCycleOwner.lifecycle.removeObserver(this)
                            }

                            override fun onStop(owner: LifecycleOwner) {
                                stopped = true
                            }
                        })
                    }
                }
                paletteState.value.onAction(CameraIViewModel.Action.Item.ConsumeLockedItem)
            }
        }
        // A null error returns at once. Otherwise the error is shown in a long toast and then
        // consumed, so the same error is not shown twice.
        LaunchedEffect(cameraState.value.error) {
            val error = cameraState.value.error ?: return@LaunchedEffect
            Toast2.create(
                context,
                error.exception.describe(context),
                Toast.LENGTH_LONG
            ).show()
            cameraState.value.onAction(CameraImageViewModel.Action.ConsumeError)
        }
        // The back callback leaves the screen; the save callback passes the size reported by the
        // content, which may be null.
        CameraIImageContent(
            cameraState.value,
            paletteState.value,
            { controller.popBackStack() },
            { saveImage(context, cameraState, paletteState, it) },
            Modifier.fillMaxSize(),
        )
    }

    private fun saveImage(
        context: Context,
        cameraState: State<CameraImageViewModel.Screen>,
        paletteState: State<CameraIViewModel.Screen>,
        pagSize: IntSize?
    ) {
        // From API level R onward, saving does not check WRITE_EXTERNAL_STORAGE. Below R, a
        // missing grant leads to a permission request instead of a save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            // Both lambdas read cameraState.value and paletteState.value when they are invoked,
            // not when Save is built, so they see the state at the time the view model calls them.
            cameraState.value.onAction(
                CameraImageViewModel.Action.Save(
                    getImageFilters = {
                        FilterFactory.buildFaceFilters(
                            cameraState.value.emptyCameraScreen,
                            paletteState.value,
                            it,
                            null,
                            ::zeroScore,
                            false
                        )
                    },
                    getVideoEffects = {
                        FilterFactory.buildEffectList(
                            context,
                            cameraState.value.emptyCameraScreen,
                            paletteState.value,
                            pagSize?.let { size -> Size(size.width, size.height) }
                        )
                    },
                )
            )
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Passed as the scoring function to buildFaceFilters; it gives 0.0 for every Pag content.
     */
    private fun zeroScore(content: Content.Pag): Double {
        return 0.0
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPermissionResult(result: Boolean) {
    }

    /**
     * Registered at construction, as registerForActivityResult must be called before the fragment
     * is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * If the result code is not RESULT_OK or no URI came back, for example when the picker is
     * cancelled, the screen is left, so it never stays open without an image.
     */
    private fun onImagePicked(activityResult: ActivityResult) {
        val uri = activityResult.data?.data
        if (activityResult.resultCode != Activity.RESULT_OK || uri == null) {
            findNavController().popBackStack()
        } else {
            cameraViewModel.uiState.value.onAction(CameraImageViewModel.Action.SetImage(uri))
        }
    }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePicked(it)
        }

    /**
     * Invoked as the rewarded-ad callback; it dispatches the unlock for the item that was locked.
     */
    private fun notifyPaletteSelected(
        item: CameraPalette,
        paletteState: State<CameraIViewModel.Screen>,
    ) {
        paletteState.value.onAction(CameraIViewModel.Action.Item.UnlockItem(item))
    }

    /**
     * Saves the bar appearance on start and restores it on stop, so the screens before and after
     * this one keep their own settings.
     */
    private class StatusBarAppearanceObserver(
        private val insetsController: WindowInsetsControllerCompat
    ) : DefaultLifecycleObserver {

        /**
         * Hold the values read at the last onStart; both are false until the first onStart.
         */
        private var wasLightStatusBars: Boolean = false
        private var wasLightNavBars: Boolean = false

        override fun onStart(owner: LifecycleOwner) {
            // Each value is read before it is overwritten, so onStop restores what was in effect
            // before this fragment started.
            wasLightStatusBars = insetsController.isAppearanceLightStatusBars
            insetsController.isAppearanceLightStatusBars = false
            wasLightNavBars = insetsController.isAppearanceLightNavigationBars
            insetsController.isAppearanceLightNavigationBars = false
        }

        override fun onStop(owner: LifecycleOwner) {
            insetsController.isAppearanceLightStatusBars = wasLightStatusBars
            insetsController.isAppearanceLightNavigationBars = wasLightNavBars
        }
    }
}
