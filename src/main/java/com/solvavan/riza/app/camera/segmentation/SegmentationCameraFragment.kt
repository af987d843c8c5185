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
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.CameraConfig
import unnamed.KeyEventHost
import unnamed.NavTransitions
import unnamed.ScreenContent
import unnamed.SegmentationCameraViewModel
import unnamed.setViewContent

class SegmentationCameraFragment : BaseFragment() {

    private val viewModel: SegmentationCameraViewModel by viewModels()

    lateinit var callback: KeyEventHost

    lateinit var options: CameraConfig

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPickResult(it) }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onCameraPermissionResult(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks up the host in order: parent fragment, then context, then activity. Attaching
        // without any host throws.
        callback =
            parentFragment as? KeyEventHost
                ?: this.context as? KeyEventHost
                ?: activity as? KeyEventHost
                        ?: throw IllegalStateException("Cannot find callback ${KeyEventHost::class}")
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
            // Disposes the composition with the view's lifecycle, so a recreated view does not
            // keep the previous composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val controller = findNavController()

        val lifecycleOwner = viewLifecycleOwner

        // Action registered by the screen, triggered by the volume keys.
        var backHandler: (() -> Unit)? = null

        (view as ComposeView).setViewContent {
            // The screen stores its handler here. It stays null until the screen registers one.
            Content(controller) { backHandler = it }
        }

        // Volume keys are consumed only when a handler is registered. Otherwise returning false
        // leaves the key to other handling.
        callback.addKeyListener(lifecycleOwner) { keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                val handler = backHandler
                if (handler != null) {
                    handler.invoke()
                    return@addKeyListener true
                }
            }
            return@addKeyListener false
        }
    }

    @Composable
    fun Content(navController: NavController, setBackHandler: (() -> Unit) -> Unit) {
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val ctx = LocalContext.current
        val activity = checkNotNull(LocalActivity.current)
        // On shutter, hasNewItem is read before ConsumeNewItem is sent, so the work list gets the
        // value from before it is consumed. The options screen is started from the activity, so
        // its result with REQUEST_CODE_OPTIONS goes to the activity, not this fragment.
        ScreenContent(
            onBack = { navController.popBackStack() },
            uiState = uiState.value,
            onAction = viewModel::onAction,
            onShutter = { isSave ->
                val hasNewItem = uiState.value.hasNewItem
                navController.navigate(
                    R.id.segmentationCameraWorkList,
                    SegmentationCameraWorkListFragment.createArguments(
                        hasNewItem,
                        isSave
                    ),
                    NavTransitions.defaultNavOptions()
                )
                viewModel.onAction(SegmentationCameraViewModel.Action.ConsumeNewItem)
            },
            onAlbum = {
                val intent = options.pickImageIntent(ctx)
                pickImageLauncher.launch(intent)
            },
            onDeniedCameraPermission = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
            onConfigurationMenuClicked = {
                val intent = options.optionsIntent(ctx, FROM_CUTOUT)
                activity.startActivityForResult(intent, REQUEST_CODE_OPTIONS)
            },
            setBackHandler = { setBackHandler(it) },
            modifier = Modifier.fillMaxSize()
        )
    }

    private fun onPickResult(result: ActivityResult) {
        // A cancelled pick or a result without a URI leaves the screen unchanged.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data = result.data ?: return
        val uri = data.data ?: return
        // Shape and border settings are taken from the state at the moment the image returns.
        val uiState = viewModel.uiState.value
        findNavController().navigate(
            R.id.segmentationCameraImage,
            SegmentationCameraImageFragment.createArguments(
                uri,
                uiState.shape,
                uiState.border,
                uiState.borderColor
            ),
            NavTransitions.defaultNavOptions()
        )
    }

    private fun onCameraPermissionResult(isAllow: Boolean) {

    }

    companion object {
        private const val REQUEST_CODE_OPTIONS = 301
        private const val FROM_CUTOUT = "shooting_cutout_shape"
    }
}
