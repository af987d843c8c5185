/*
 * Shows one saved work, chosen by an id from the arguments, in a Compose Screen fed by the view
 * model's UI state and forwarding actions to it. onCreate starts observeLocalStorageWarning before
 * any view exists, and onCreateView returns an empty ComposeView that onViewCreated fills. An item
 * click saves that item's file to shared media through ImageSaver on the composition's coroutine
 * scope and reports the result through the message host. Before Android 11 without write
 * permission, the click only requests the permission. The launcher's callback is empty, so the
 * user must click again to save. The sheet action starts a pick-image activity chained to a
 * background intent.
 */
package com.solvavan.riza.app.camera.segmentation

import com.solvavan.riza.R

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.CameraConfig
import unnamed.ImageItem
import unnamed.LocalMessageHost
import unnamed.ImageSaver
import unnamed.PermissionChecker
import unnamed.Screen
import unnamed.SegmentationCameraWorkListViewModel
import unnamed.UriProvider
import unnamed.setAppContent

class SegmentationCameraWorkDetailFragment : Hilt_SegmentationCameraWorkDetailFragment() {
    @Inject lateinit var appRouter: CameraConfig

    /**
     * viewModels() scopes the instance to this fragment, so the observation started in onCreate
     * runs on the same view model whose uiState the Screen collects.
     */
    private val viewModel: SegmentationCameraWorkListViewModel by viewModels()

    /**
     * The launcher is registered as a property initializer so registration happens before the
     * fragment starts, as the Activity Result API requires. The empty callback means a granted
     * permission does not resume the save.
     */
    private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.observeLocalStorageWarning()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Null arguments or a missing "id" key give -1L, and Screen receives that value unchanged.
        val id = arguments?.getLong("id", -1L) ?: -1L
        (view as ComposeView).setAppContent {
            // The scope is tied to the composition, so a save still running is cancelled when the
            // composition is disposed with the view.
            val performAfterCompose = rememberCoroutineScope()
            val context = LocalContext.current
            // The value from LocalMessageHost is passed to saveWork as uriProvider and shows the
            // success message or the error.
            val uriProvider = LocalMessageHost.current
            Screen(
                    onBack = { navController.popBackStack() },
                    itemId = id,
                    screenState = viewModel.uiState.collectAsStateWithLifecycle().value,
                    onAction = viewModel::onAction,
                    onSheetAction = { startStickerEdit(this, context) },
                    onItemClick = {
                        saveWork(
                                context,
                                this,
                                performAfterCompose,
                                uriProvider,
                                it
                        )
                    },
                    modifier = Modifier.fillMaxSize(),
            )
        }
    }

    companion object {
        private fun startStickerEdit(
                segmentationCameraWorkDetailFragment: SegmentationCameraWorkDetailFragment,
                context: Context
        ) {
            // The pick-image intent carries the background intent as next. The background intent
            // gets no uris and a fixed sticker deep link.
            segmentationCameraWorkDetailFragment.startActivity(
                    segmentationCameraWorkDetailFragment.appRouter.createPickImageIntent(
                            context,
                            next =
                            segmentationCameraWorkDetailFragment.appRouter.createBackgroundIntent(
                                    context,
                                    uris = emptyList(),
                                    deepLink =
                                    "riza://picedit?categoryType=sticker&stickerCategoryId=-9223372036854775807"
                            )
                    )
            )
        }

        private fun saveWork(
                context: Context,
                segmentationCameraWorkDetailFragment: SegmentationCameraWorkDetailFragment,
                coroutineScope: CoroutineScope,
                uriProvider: UriProvider,
                item: ImageItem
        ) {
            // Writing to shared storage needs the permission only before Android 11
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                coroutineScope.launch {
                    try {
                        // The save runs on the launched coroutine, and any exception it throws
                        // goes to the catch below.
                        ImageSaver(context)
                                .save(ImageSaver.MediaSource.FileSource(File(item.path)))
                        uriProvider.showMessage(R.string.saveSucceeded)
                    } catch (e: Exception) {
                        // Let cancellation propagate instead of reporting it as an error
                        ensureActive()
                        // Any failure other than cancellation is shown to the user as an error.
                        uriProvider.showError(e)
                    }
                }
            } else {
                // This branch runs only below Android 11 when the permission is missing, and
                // nothing is saved on this click.
                segmentationCameraWorkDetailFragment.permissionLauncher.launch(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        fun createArguments(workId: Long): Bundle {
            // The id is stored under the "id" key that onViewCreated reads with a -1L default.
            return Bundle().apply { putLong("id", workId) }
        }
    }
}
