/*
 * Displays a work list rendered with Compose inside a Fragment and backed by WorkListViewModel.
 * onCreate asks the view model to load the screen, onCreateView returns an empty ComposeView, and
 * onViewCreated fills it with Content. Content collects the view model's uiState and hands it to
 * Screen together with callbacks. User actions go to the view model, item taps navigate to a
 * detail destination keyed by the item's id, and confirmations show a toast.
 */
package com.solvavan.riza.app.enhancement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.NavAnimations
import com.solvavan.riza.R
import unnamed.WorkItem
import unnamed.WorkListViewModel
import unnamed.Screen
import unnamed.setAppContent
import unnamed.showSingleToast

class EnhancementWorkListFragment : Hilt_EnhancementWorkListFragment() {

    val viewModel: WorkListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in the view callbacks means a view recreated on return from the
        // back stack does not trigger another load.
        viewModel.loadScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext())
            .apply {
                // Ties the composition to the fragment's view lifecycle, so it is disposed when
                // the view is destroyed even while the fragment itself stays on the back stack.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolved once and captured by the callbacks below.
        val navController = findNavController()
        (view as ComposeView).setAppContent {
            this@EnhancementWorkListFragment.Content(navController)
        }
    }

    @Composable
    private fun Content(navController: NavController) {
        // Collection pauses while the lifecycle is below STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val appContext = LocalContext.current
        Screen(
            onBack = { navController.popBackStack() },
            home = uiState,
            onAction = viewModel::onAction,
            onItemClick = { navigateToDetail(navController, it) },
            onMoreConfirm = { showToast(appContext, it) },
            modifier = Modifier.fillMaxSize()
        )
    }

    private fun navigateToDetail(navController: NavController, item: WorkItem) {
        navController.navigate(
            R.id.enhancement_to_work_detail_dialog,
            EnhancementWorkDetailFragment.newInstance(item.id),
            NavAnimations.defaultOptions()
        )
    }

    private fun showToast(appContext: Context, value: String) {
        appContext.showSingleToast(value, true)
    }
}
