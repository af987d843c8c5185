/*
 * Shows the segmentation camera work list as a Compose screen inside a fragment, reading state
 * from a Hilt-provided view model and sending user actions back to it. Navigation callbacks from
 * the screen lead to the detail or sticker destinations, using argument bundles built by those
 * fragments, or start an activity built from the injected camera config. Saving to the gallery
 * checks write permission on older Android versions, then saves the files one by one on the
 * composition's coroutine scope while a saving flag shows a dialog. Arguments come from
 * createArguments and are read in onViewCreated each time the view is created.
 */
package com.solvavan.riza.app.camera.segmentation

import com.solvavan.riza.R

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.BrushListScreen
import unnamed.CameraConfig
import unnamed.ImageItem
import unnamed.ImageSaver
import unnamed.LocalMessageHost
import unnamed.NavAnimations
import unnamed.PermissionChecker
import unnamed.SegmentationCameraWorkListViewModel
import unnamed.UriProvider
import unnamed.setAppContent

@AndroidEntryPoint
class SegmentationCameraWorkListFragment : Hilt_SegmentationCameraWorkListFragment() {
    private val viewModel: SegmentationCameraWorkListViewModel by viewModels()
    
    @Inject lateinit var editorConfig: CameraConfig

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started; the result callback is empty.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Collects the view model state with lifecycle awareness and routes each screen callback to a
     * fragment method. isSaving is local composition state, so it starts false whenever the
     * composition is rebuilt.
     */
    @Composable
    private fun WorkListContent(
        navController: NavController,
        fragment: SegmentationCameraWorkListFragment,
        hasNewItem: Boolean,
        openStickerTab: Boolean
    ) {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val messageHost = LocalMessageHost.current
        var isSaving by remember { mutableStateOf(false) }
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        BrushListScreen.WorkList(
            onBack = { navController.popBackStack() },
            state = uiState,
            onAction = fragment.viewModel::onAction,
            onNavigateToDetail = { item -> fragment.navigateToDetail(navController, item) },
            onNavigateToEdit = { fragment.openStickerPicker(context) },
            onSaveToGallery = { fragment.onSave(
                context, 
                scope, 
                messageHost, 
                { isSaving = it }, 
                it)
            },
            hasNewItem = hasNewItem,
            openStickerTab = openStickerTab,
            onNavigateToSticker = { fragment.navigateToSticker(navController, it) },
            modifier = Modifier.fillMaxSize()
        )

        // The dialog's dismiss callback ignores requests, so it stays up until onSave's finally
        // block clears the flag.
        if (isSaving) {
            Dialog(
                onDismissRequest = { }
            ) {
            }
        }
    }

    private fun navigateToDetail(navController: NavController, item: ImageItem) {
        navController.navigate(
            R.id.segmentationCameraWorkDetail,
            SegmentationCameraWorkDetailFragment.createArguments(item.id),
            navOptions = NavAnimations.defaultOptions()
        )
    }

    private fun openStickerPicker(context: Context) {
        // The pick-image intent gets the background intent as its next step, with no preselected
        // uris and a fixed sticker deep link.
        val config = editorConfig.createPickImageIntent(
            context = context,
            next = editorConfig.createBackgroundIntent(
                context = context,
                uris = emptyList(),
                deepLink = "riza://picedit?categoryType=sticker&stickerCategoryId=-9223372036854775807"
            )
        )
        startActivity(config)
    }

    private fun onSave(
        context: Context,
        scope: CoroutineScope,
        messageHost: UriProvider,
        onSavingChanged: (Boolean) -> Unit,
        items: List<ImageItem>
    ) {
        // 1. 권한 체크
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            !PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            // WRITE_EXTERNAL_STORAGE is requested only below API 30 (R). The method returns
            // without saving, and the launcher's result is not acted on.
            permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            return
        }

        // 2. 권한이 있다면 저장 진행
        scope.launch {
            try {
                onSavingChanged(true)
                // Items are saved in reverse list order with a 200 ms pause after each one. For
                // example, [a, b, c] is saved as c, b, then a, with at least 600 ms of delay. The
                // success message appears only if no save throws.
                ImageSaver(context).let { saver ->
                    items.reversed().forEach { item ->
                        val file = File(item.path)
                        saver.save(ImageSaver.MediaSource.FileSource(file))
                        delay(200.milliseconds)
                    }
                }
                messageHost.showMessage(R.string.saveSuccess)
            } catch (e: Exception) {
                // If the coroutine was cancelled, ensureActive throws CancellationException here,
                // so a cancelled save shows no error. The finally block still clears the saving
                // flag.
                ensureActive()
                messageHost.showError(e)
            } finally {
                onSavingChanged(false)
            }
        }
    }

    private fun navigateToSticker(navController: NavController, items: List<ImageItem>) {
        // Only each item's path is passed on, in list order.
        navController.navigate(
            R.id.segmentationCameraSticker,
            SegmentationCameraStickerFragment.createArguments(
                items.map { it.path }
            ),
            navOptions = NavAnimations.defaultOptions()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs once per fragment instance, not on every view recreation.
        viewModel.observeLocalStorageWarning()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view's lifecycle is destroyed, not the fragment's.
        // A fragment kept on the back stack therefore drops its UI and rebuilds it in
        // onViewCreated.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val hasNewItem = arguments?.getBoolean("has_new_item", false) ?: false
        // Removing the flag means a later onViewCreated on this fragment, for example after
        // returning from the back stack, reads false. The sticker-tab flag is not removed, so it
        // applies every time.
        arguments?.remove("has_new_item")
        val openStickerTab = arguments?.getBoolean("initial_sticker_selection", false) ?: false

        (view as ComposeView).setAppContent {
            WorkListContent(
                navController, 
                this@SegmentationCameraWorkListFragment,
                hasNewItem,
                openStickerTab
            )
        }
    }

    companion object {
        fun createArguments(
            hasNewItem: Boolean,
            initialStickerSelection: Boolean = false
        ): Bundle = Bundle().apply {
            // These keys must match the ones read in onViewCreated. A missing key reads as false
            // there.
            putBoolean("has_new_item", hasNewItem)
            putBoolean("initial_sticker_selection", initialStickerSelection)
        }
    }
}
