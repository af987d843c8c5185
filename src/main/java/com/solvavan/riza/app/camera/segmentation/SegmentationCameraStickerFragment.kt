/*
 * Hosts a Compose sticker picker built from a list of file paths passed in the fragment arguments.
 * createArguments writes the "paths" string array, and onViewCreated reads it back. onCreateView
 * returns an empty ComposeView whose composition is disposed when the view tree's lifecycle is
 * destroyed, and onViewCreated fills it, passing the four injected dependencies to the picker.
 * Import pops one back-stack entry, while dismiss pops back to closeTarget.
 */
package com.solvavan.riza.app.camera.segmentation

import com.solvavan.riza.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import unnamed.CameraConfig
import unnamed.ConfigSource
import unnamed.DialogHelper
import unnamed.SegmentationCameraStickerBaseFragment
import unnamed.StickerItem
import unnamed.setAppContent
import unnamed.stickerPickerContent

class SegmentationCameraStickerFragment : SegmentationCameraStickerBaseFragment() {
    @Inject lateinit var appRouter: CameraConfig

    @Inject lateinit var stickerStore: DialogHelper

    @Inject lateinit var workProvider: StickerItem

    @Inject lateinit var themeProvider: ConfigSource

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is returned without content; onViewCreated sets it once the NavController and
        // arguments are available.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Null arguments or a missing "paths" key give an empty list, so the picker still opens
        // with no stickers.
        val paths = arguments?.getStringArray("paths")?.toList() ?: emptyList()
        (view as ComposeView).setAppContent {
            stickerPickerContent(
                    onImportClick = { navController.popBackStack() },
                    onDismiss = { popToCloseTarget(navController) },
                    stickers = paths,
                    cameraConfig = appRouter,
                    dialogHelper = stickerStore,
                    stickerItem = workProvider,
                    options = themeProvider,
                    modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    companion object {
        private fun popToCloseTarget(
                controller: NavController
        ) {
            // Passing false keeps closeTarget on the stack and removes only the destinations above
            // it.
            controller.popBackStack(R.id.closeTarget, false)
        }

        fun createArguments(paths: List<String>): Bundle {
            // The list is stored under the same "paths" key that onViewCreated reads, so the two
            // must change together.
            return Bundle().apply { putStringArray("paths", paths.toTypedArray()) }
        }
    }
}
