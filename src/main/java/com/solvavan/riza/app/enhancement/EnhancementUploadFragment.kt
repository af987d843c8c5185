/*
 * Hosts a Compose upload screen inside a fragment. onViewCreated reads an id and a Uri from the
 * arguments, passes them to the view model through loadImage, then renders Content; if either
 * value is missing, it pops back instead. Content collects the view model's screen state, runs
 * each queued one-off effect (navigation or a toast), reports it consumed, and hands the state to
 * ShowScreen. Build arguments with createArguments so the keys match what onViewCreated reads.
 */
package com.solvavan.riza.app.enhancement

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.EnhancementUploadViewModel
import unnamed.ErrorMessage
import unnamed.NavAnimations
import unnamed.ShowScreen
import unnamed.Toast2
import unnamed.setAppContent

class EnhancementUploadFragment : Hilt_EnhancementUploadFragment() {
    companion object {
        /**
         * The keys "id" and "uri" must stay identical to the ones read in onViewCreated.
         */
        fun createArguments(id: Long, uri: Uri) = Bundle().apply {
            putLong("id", id)
            putParcelable("uri", uri)
        }

        @Composable
        private fun Content(
            viewModel: EnhancementUploadViewModel,
            context: Context,
            controller: NavController
        ) {
            val uiState by viewModel.screen.collectAsStateWithLifecycle()
            // The effect is keyed on the events list, so it restarts whenever the state carries a
            // different list.
            LaunchedEffect(uiState.events) {
                // Each one-off event is handled once, then reported back as consumed.
                uiState.events.forEach { event ->
                    when (event) {
                        is EnhancementUploadViewModel.UiEffect.ProcessSuccess -> {
                            // Popping to root (kept, not inclusive) before opening the detail
                            // leaves root directly below it, so going back skips this upload
                            // screen.
                            controller.popBackStack(R.id.root, false)
                            controller.navigate(
                                R.id.workDetail,
                                EnhancementWorkDetailFragment.newInstance(event.id),
                                NavAnimations.defaultOptions()
                            )
                        }

                        is EnhancementUploadViewModel.UiEffect.Error -> {
                            // The message is passed through toString(), so a throwable with a null
                            // message yields the text "null".
                            Toast2.makeText(context, ErrorMessage.of(event.throwable.message.toString()), 1)
                                .show()
                        }

                        EnhancementUploadViewModel.UiEffect.ShowWorkList -> {
                            controller.navigateToHome()
                        }
                    }
                    viewModel.onEvent(EnhancementUploadViewModel.UiEvent.ConsumeEvent(event))
                }
            }
            ShowScreen(
                controller::popBackStack,
                uiState,
                viewModel::onEvent,
                { controller.navigateToHome() },
                Modifier.fillMaxSize()
            )

        }

        /**
         * Uses the same root-then-target pattern as the success path: the work list ends up
         * directly above root.
         */
        private fun NavController.navigateToHome() {
            popBackStack(R.id.root, false)
            navigate(R.id.workList, null, NavAnimations.defaultOptions())
        }
    }


    private val viewModel by viewModels<EnhancementUploadViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal to the view tree's lifecycle, so the composition is released when the
        // fragment's view is destroyed, even while the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val controller = findNavController()
        // With no arguments, the empty bundle makes the reads below yield -1 and null, so the
        // screen pops back.
        val arguments = arguments ?: Bundle.EMPTY
        val id = arguments.getLong("id", -1)
        val uri = BundleCompat.getParcelable(arguments, "uri", Uri::class.java)
        // For example, a missing id reads as -1, and a null or empty Uri also fails this check, so
        // nothing is loaded.
        if (id != -1L && uri != null && uri != Uri.EMPTY) {
            viewModel.loadImage(id, uri)
            (view as ComposeView).setAppContent {
                Content(
                    viewModel = viewModel,
                    context = context,
                    controller = controller
                )
            }
        } else {
            controller.popBackStack()
        }
    }
}
