/*
 * Shows the detail screen for one enhancement work in Compose, identified by an "id" argument that
 * newInstance packs into a Bundle. onViewCreated checks the id, asks the view model to load the
 * work and renders Screen from its state flow. The save action writes the work's afterPath file
 * through MediaSaver in a coroutine and reports the outcome with a toast. The share action stores
 * that path in local Compose state, and a non-null path shows ShareMenu until it is dismissed.
 */
package com.solvavan.riza.app.enhancement

import com.solvavan.riza.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import unnamed.ErrorMessage
import unnamed.ImageSaver as MediaSaver
import unnamed.Screen
import unnamed.EnhancementWorkDetailViewModel
import unnamed.ShareMenu
import unnamed.StickerItem
import unnamed.StickerOptions
import unnamed.Toast2
import unnamed.setAppContent

class EnhancementWorkDetailFragment : Hilt_EnhancementWorkDetailFragment() {

    private val viewModel by viewModels<EnhancementWorkDetailViewModel>()

    @Inject
    lateinit var shareHandler: StickerOptions

    @Inject
    lateinit var resourceProvider: StickerItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The composition is disposed when the view's lifecycle is destroyed rather than on
        // detach, so it survives transient detaches but is torn down in onDestroyView.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        val navController = findNavController()
        val lifecycleOwner = viewLifecycleOwner

        // The key must match the one written by newInstance.
        val workId = arguments?.getString("id")
        // A missing or blank id leaves the screen before loadWork runs or any content is set.
        if (workId.isNullOrBlank()) {
            navController.popBackStack()
            return
        }

        viewModel.loadWork(workId)
        (view as ComposeView).setAppContent {
            val uiState by viewModel.screenFlow.collectAsStateWithLifecycle()
            // Holds the path for the open share menu; null means the menu is hidden.
            val filePath = remember { mutableStateOf<String?>(null) }

            val onBack = remember(navController) {
                {
                    navController.popBackStack()
                    Unit
                }
            }
            // Keyed on uiState so the lambda reads the current work; without the key it would keep
            // the first state, whose afterPath may still be null.
            val onSave = remember(uiState, lifecycleOwner, context) {
                {
                    val filePath = uiState.work?.afterPath
                    if (filePath != null) {
                        // Runs in the view lifecycle scope, so the save is cancelled when the view
                        // is destroyed.
                        lifecycleOwner.lifecycleScope.launch {
                            try {
                                MediaSaver(context)
                                    .save(MediaSaver.MediaSource.FileSource(File(filePath)))
                                Toast2.makeText(
                                    context,
                                    R.string.l7,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            } catch (e: Exception) {
                                // Cancellation is rethrown instead of being shown as an error
                                ensureActive()
                                Toast2.makeText(
                                    context,
                                    ErrorMessage.of(
                                        e.message.toString(),
                                    ),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                }
            }
            // Passed as onShare; if the work or its afterPath is null, the state stays null and no
            // menu opens.
            val onSync = remember(uiState) {
                {
                    filePath.value = uiState.work?.afterPath
                }
            }

            Screen(
                onClose = onBack,
                uiState = uiState,
                onSave = onSave,
                onShare = onSync,
                modifier = Modifier.fillMaxSize(),
            )

            // Reading the state here makes the composition recompose when the share path is set or
            // cleared.
            val filePathVal = filePath.value
            if (filePathVal != null) {
                val onDismiss = remember {
                    {
                        filePath.value = null
                    }
                }
                ShareMenu(
                    onDismiss = onDismiss,
                    imagePath = filePathVal,
                    sharePanel = resourceProvider,
                    shareOptions = shareHandler,
                )
            }
        }
    }

    companion object {

        /**
         * Returns only the argument Bundle, not a fragment, for use as navigation arguments.
         */
        fun newInstance(id: String): Bundle {
            return Bundle().apply {
                putString("id", id)
            }
        }
    }
}
