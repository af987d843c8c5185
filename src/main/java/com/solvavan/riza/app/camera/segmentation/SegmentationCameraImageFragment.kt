/*
 * Shows a Compose segmentation screen inside a fragment, fed by two view models. onCreate starts
 * state observation in SegmentationCameraViewModel and turns the shape, border and border color
 * arguments into actions, each applied once. onViewCreated puts SegmentationContent into the
 * ComposeView from onCreateView. The screen draws only once UriViewModel.uriFlow holds a Uri, and
 * a picked image replaces that Uri. "Next" passes hasNewItem to the preview destination.
 */
package com.solvavan.riza.app.camera.segmentation

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import unnamed.CameraConfig
import unnamed.NavAnimations
import unnamed.SegmentationCameraViewModel
import unnamed.SegmentationCameraViewModel.Action
import unnamed.ShapeType
import unnamed.StrokeStyle
import unnamed.UriViewModel
import unnamed.setAppContent
import unnamed.showScreen

class SegmentationCameraImageFragment : Hilt_SegmentationCameraImageFragment() {
  companion object {
    /**
     * Enums are stored by ordinal, and onCreate maps them back by ordinal, so reordering ShapeType
     * or StrokeStyle entries changes what a stored argument means.
     */
    fun createArguments(
      uri: Uri,
      shape: ShapeType,
      border: StrokeStyle,
      borderColor: Int
    ) = bundleOf(
      "uri" to uri,
      "shape" to shape.ordinal,
      "border" to border.ordinal,
      "border_color" to borderColor,
    )
  }

  private val uriViewModel: UriViewModel by viewModels()
  private val segmentationViewModel: SegmentationCameraViewModel by viewModels()

  @Inject
  lateinit var cameraConfig: CameraConfig

  /**
   * Registered as a field initializer so registration happens before the fragment is created, as
   * the Activity Result API requires; results go to onImagePicked.
   */
  private val pickImageLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onImagePicked)

  @Composable
  private fun SegmentationContent(controller: NavController) {
    val uiState by segmentationViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val activity = requireNotNull(LocalActivity.current)
    // While uriFlow holds null this returns early and nothing is drawn; a later Uri recomposes and
    // shows the screen.
    val cutoutUri = uriViewModel.uriFlow.collectAsStateWithLifecycle().value as Uri? ?: return
    // In next, hasNewItem is read from uiState for the navigation arguments before ConsumeNewItem
    // is sent, so the preview receives the flag as it was before clearing.
    showScreen(
      back = controller::popBackStack,
      uiState = uiState,
      onAction = segmentationViewModel::onAction,
      cutoutUri = cutoutUri,
      next = {
        controller.navigate(
          resId = R.id.action_segmentation_camera_img_to_preview,
          args = SegmentationCameraWorkListFragment.createArguments(uiState.hasNewItem),
          navOptions = NavAnimations.defaultOptions(),
        )
        segmentationViewModel.onAction(Action.ConsumeNewItem)
      },
      pick = { launchImagePicker(context) },
      edit = { launchShapeCutout(activity, context) },
      modifier = Modifier.fillMaxSize()
    )
  }

  /**
   * Cancelled results and results without a data Uri are ignored; otherwise the new Uri replaces
   * the flow's value and SegmentationContent recomposes with it.
   */
  private fun onImagePicked(result: ActivityResult) {
    if (result.resultCode != Activity.RESULT_OK) return
    val uri = result.data?.data ?: return
    uriViewModel.uriFlow.update { uri }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    segmentationViewModel.observeState()
    // Each argument is applied once and then removed from the arguments bundle.
    arguments?.getInt("shape", -1)
      ?.let { ShapeType.entries.find { shape -> shape.ordinal == it } }?.let {
        // A missing key gives -1, which matches no ordinal, so no action fires and nothing is
        // removed; for example a stored 1 selects the second ShapeType entry.
        segmentationViewModel.onAction(Action.ChangeShape(it))
        arguments?.remove("shape")
      }
    arguments?.getInt("border", -1)
      ?.let { StrokeStyle.entries.find { border -> border.ordinal == it } }?.let {
        segmentationViewModel.onAction(Action.ChangeBorder(it))
        arguments?.remove("border")
      }
    // Presence is checked with containsKey because 0 is a valid color int, so no default value
    // could mark the key as absent.
    arguments?.takeIf { it.containsKey("border_color") }?.let {
        val borderColor = arguments?.getInt("border_color") ?: 0
        segmentationViewModel.onAction(Action.ChangeBorderColor(borderColor))
        arguments?.remove("border_color")
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Composition is disposed with the fragment's view tree lifecycle, so it ends when the view
      // is destroyed even if the fragment remains.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The controller is looked up once here and captured for the whole composition.
    val controller = findNavController()
    (view as ComposeView).setAppContent {
      SegmentationContent(controller)
    }
  }

  private fun launchImagePicker(context: Context) {
    // The intent comes from cameraConfig, and its result is delivered to onImagePicked.
    pickImageLauncher.launch(cameraConfig.createPickImageIntent(context))
  }

  private fun launchShapeCutout(activity: Activity, context: Context) {
    val intent = cameraConfig.createProIntent(context, "shooting_cutout_shape")
    // This goes through the activity's startActivityForResult with request code 301, so the result
    // reaches the activity's onActivityResult, not pickImageLauncher.
    activity.startActivityForResult(intent, 301)
  }
}
