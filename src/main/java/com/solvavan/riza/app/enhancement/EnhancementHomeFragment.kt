/*
 * Hosts the enhancement home screen in Compose, backed by a view model whose screenState is
 * collected as lifecycle-aware state. Each one-shot purchase event is turned into a callback call
 * or a toast, and ConsumeEvent is then sent for that event. Both image-pick actions share one
 * result launcher. A picked image URI is passed, together with the current home's materialId, to
 * the upload destination. The callback must be resolved in onAttach before any event is handled,
 * because it is lateinit.
 */
package com.solvavan.riza.app.enhancement

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.CameraConfig
import unnamed.ConfigSource
import unnamed.EnhancementHomeCallback as Callback
import unnamed.EnhancementHomeEvents as EnhancementHomeViewModel
import unnamed.EnhancementHomeScreen
import unnamed.ErrorMessage
import unnamed.NavAnimations
import me.drakeet.support.toast.ToastCompat
import unnamed.launch
import unnamed.setAppContent

@AndroidEntryPoint
class EnhancementHomeFragment : Hilt_EnhancementHomeFragment() {

    /**
     * Used only to build the intent for picking from the gallery.
     */
    @Inject
    lateinit var stickerOptions: CameraConfig

    /**
     * Supplies vipProtocolUrl for the config link action.
     */
    @Inject
    lateinit var configSource: ConfigSource

    /**
     * Set once in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    private val viewModel: EnhancementHomeViewModel by viewModels()

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Results from both the gallery and the external app arrive
     * here.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val uri = result.data?.data
            if (uri != null) {
                val navController = findNavController()
                // Reads the state value at the moment the result arrives; if home is null, the
                // picked image is dropped without any message.
                val selected = viewModel.screenState.value.home
                if (selected != null) {
                    navController.navigate(
                        R.id.enhancementUpload,
                        EnhancementUploadFragment.createArguments(
                            selected.materialId,
                            uri
                        ),
                        NavAnimations.defaultOptions()
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tries the parent fragment, then the context, then the activity, and uses the first that
        // implements Callback; if none does, error throws IllegalStateException.
        callback = ((parentFragment as? Callback) ?: (this.context as? Callback) ?: (activity as? Callback))
            ?: error("Cannot find callback ${Callback::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than in view setup, so recreating only the view, as on
        // returning from the back stack, does not start the home again.
        viewModel.startHome()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the destruction of the view tree's lifecycle, which
        // follows the fragment's view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds only because onCreateView returns a ComposeView; any other view would
        // throw ClassCastException.
        view as ComposeView
        val context = view.context
        val activity = requireActivity()
        val navController = findNavController()
        view.setAppContent {
            EnhancementHomeContent(context, navController, activity)
        }
    }

    @Composable
    private fun EnhancementHomeContent(context: Context, navController: NavController, activity: FragmentActivity) {
        val state by viewModel.screenState.collectAsStateWithLifecycle()
        // Keyed on the events list, so the effect restarts whenever that list changes and walks it
        // in order.
        LaunchedEffect(state.events) {
            state.events.forEach { consumable ->
                when (consumable) {
                    EnhancementHomeViewModel.PurchaseResult.PurchasedPro -> callback.onPurchasedPro()
                    EnhancementHomeViewModel.PurchaseResult.PurchasedOther -> ToastCompat.makeText(
                        context,
                        R.string.purchasedOtherMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    is EnhancementHomeViewModel.PurchaseResult.PurchaseError -> {
                        // toString turns a null throwable message into the text "null" before it
                        // reaches ErrorMessage.of.
                        val message = ErrorMessage.of(consumable.throwable.message.toString())
                        ToastCompat.makeText(
                            context,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // Runs after every branch, so each event is reported as consumed only once it has
                // been handled.
                viewModel.onAction(EnhancementHomeViewModel.Action.ConsumeEvent(consumable))
            }
        }
        EnhancementHomeScreen(
            state = state,
            onAction = viewModel::onAction,
            navigateUp = { navController.popBackStack() },
            navigateSelectRedo = { navController.navigate(R.id.enhancementSelectRedo, null, NavAnimations.defaultOptions()) },
            pickFromGallery = {
                pickImageLauncher.launch(
                    stickerOptions.createPickImageIntent(context)
                )
            },
            pickFromExternalApp = { pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) },
            openConfigLink = {
                context.launch(
                    configSource.vipProtocolUrl,
                    true
                )
            },
            openItemLink = {
                context.launch(
                    it,
                    true
                )
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
