/*
 * Hosts a Compose camera screen in a fragment and turns the screen's callbacks into navigation,
 * image picking, a camera permission request and activity launches. The view model starts
 * observing in onCreate, and its uiState drives the composable and supplies the navigation
 * arguments. An action passed up through onShapeTypeChange is kept in onViewCreated and run on
 * volume-key presses. The host callback must be resolved in onAttach before onViewCreated binds
 * the key listener.
 */
package com.solvavan.riza.app.camera.segmentation

import com.solvavan.riza.R

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.CameraConfig
import unnamed.ActivityHost
import unnamed.NavAnimations
import unnamed.Screen
import unnamed.SegmentationCameraViewModel
import unnamed.setAppContent

class SegmentationCameraFragment : Hilt_SegmentationCameraFragment() {

    private val viewModel: SegmentationCameraViewModel by viewModels()

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var callback: ActivityHost

    /**
     * Not assigned in this class, so it must be set before onShutter or onSettings runs, or
     * reading it throws.
     */
    lateinit var options: CameraConfig

    /**
     * Registered as field initializers so each launcher exists before the fragment is started, as
     * the Activity Result API requires.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPickResult(it) }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onCameraPermissionResult(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the first of parent fragment, context and activity that implements ActivityHost;
        // if none does, attaching fails with IllegalStateException.
        callback =
            parentFragment as? ActivityHost
                ?: this.context as? ActivityHost
                ?: activity as? ActivityHost
                        ?: throw IllegalStateException("Cannot find callback ${ActivityHost::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.observeState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val controller = findNavController()

        val lifecycleOwner = viewLifecycleOwner

        // Action registered by the screen, triggered by the volume keys.
        var backHandler: (() -> Unit)? = null

        (view as ComposeView).setAppContent {
            // Each call replaces the stored handler, and the key listener reads the variable at
            // press time, so the latest one wins.
            Content(controller) { backHandler = it }
        }

        // Consumes a key only if it is volume up or down and a handler is set; otherwise it
        // returns false and the key passes on.
        callback.bindKeyListener(lifecycleOwner) { keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                val handler = backHandler
                if (handler != null) {
                    handler.invoke()
                    return@bindKeyListener true
                }
            }
            return@bindKeyListener false
        }
    }

    @Composable
    fun Content(navController: NavController, setBackHandler: (() -> Unit) -> Unit) {
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val ctx = LocalContext.current
        // Throws IllegalStateException if composed outside an activity.
        val activity = checkNotNull(LocalActivity.current)
        // displayRotation reads hasNewItem before navigating and sends ConsumeNewItem afterwards,
        // so the flag reaches the work list and is then cleared. onSettings starts through the
        // activity, so the REQUEST_CODE_OPTIONS result goes to the activity, not this fragment.
        Screen(
            onBack = { navController.popBackStack() },
            state = uiState.value,
            onEvent = viewModel::onAction,
            displayRotation = { isSave ->
                val hasNewItem = uiState.value.hasNewItem
                navController.navigate(
                    R.id.segmentationCameraWorkList,
                    SegmentationCameraWorkListFragment.createArguments(
                        hasNewItem,
                        isSave
                    ),
                    NavAnimations.defaultOptions()
                )
                viewModel.onAction(SegmentationCameraViewModel.Action.ConsumeNewItem)
            },
            onShutter = {
                val intent = options.createPickImageIntent(ctx)
                pickImageLauncher.launch(intent)
            },
            onFlipCamera = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
            onSettings = {
                val intent = options.createProIntent(ctx, FROM_CUTOUT)
                activity.startActivityForResult(intent, REQUEST_CODE_OPTIONS)
            },
            onShapeTypeChange = { setBackHandler(it) },
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * Ends silently unless the result is RESULT_OK with an intent carrying a URI; then it opens
     * the image screen with that URI and the current shape, border and border colour.
     */
    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data = result.data ?: return
        val uri = data.data ?: return
        val uiState = viewModel.uiState.value
        findNavController().navigate(
            R.id.segmentationCameraImage,
            SegmentationCameraImageFragment.createArguments(
                uri,
                uiState.shape,
                uiState.border,
                uiState.borderColor
            ),
            NavAnimations.defaultOptions()
        )
    }

    private fun onCameraPermissionResult(isAllow: Boolean) {

    }

    companion object {
        private const val REQUEST_CODE_OPTIONS = 301
        private const val FROM_CUTOUT = "shooting_cutout_shape"
    }
}
