package com.solvavan.riza.app.camera.i

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.otaliastudios.cameraview.controls.Mode
import com.solvavan.riza.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CameraConfig
import unnamed.CameraMode
import unnamed.CameraViewBinding
import unnamed.CameraViewModel
import unnamed.CameraIViewModel as CameraViewModel2
import unnamed.DialogHelper
import unnamed.setViewContent

/**
 * Camera-I ("Applemode"): the camera with palette filters and white balance. The palettes come
 * from screenViewModel, the capture state from viewModel. Its capture helpers share the binding,
 * the view model, the timer and the capture job through the Ref holders made in onViewCreated.
 */
@AndroidEntryPoint
class CameraIFragment : Hilt_CameraIFragment(R.layout.fragment_camera) {

    val viewModel: CameraViewModel by viewModels()

    val screenViewModel: CameraViewModel2 by viewModels()

    @Inject
    lateinit var imagePicker: CameraConfig

    @Inject
    lateinit var checker: DialogHelper

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) viewModel.refreshCamera()
        }

    fun vm(): CameraViewModel2 = screenViewModel

    fun filterViewModel(): CameraViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val window = activity.window
        lifecycle.addObserver(StatusBarStyleObserver(WindowCompat.getInsetsController(window, window.decorView)))
        lifecycle.addObserver(WindowBrightnessObserver(activity))
        // The deep link is read once and removed, so a re-created fragment does not apply it again.
        handleDeepLink(BundleCompat.getParcelable(arguments ?: Bundle.EMPTY, "deep_link", Uri::class.java))
        arguments?.remove("deep_link")
    }

    fun handleDeepLink(uri: Uri?) {
        screenViewModel.startSession(uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        val owner = viewLifecycleOwner
        val cameraViewBinding = CameraViewBinding.bind(view)
        val binding = Ref.ObjectRef<CameraViewBinding?>().apply { element = cameraViewBinding }
        val viewModelRef = Ref.ObjectRef<CameraViewModel?>().apply { element = viewModel }
        val cameraTimer = Ref.ObjectRef<AppCompatTextView?>()
        val uiJob = Ref.ObjectRef<Job?>()

        cameraViewBinding.cameraView.setLifecycleOwner(owner)
        cameraViewBinding.gestureLayout.setZoomController(CameraIFragmentZoomController(this))
        cameraViewBinding.autoFocusView.bindCamera(cameraViewBinding.cameraView)
        owner.lifecycleScope.launch { LifecycleCollector(owner, this@CameraIFragment, cameraViewBinding).invoke(this) }
        owner.lifecycleScope.launch { LifecycleStateCollector(owner, this@CameraIFragment, activity, context).collect() }
        owner.lifecycleScope.launch { EffectLifecycleCollector(owner, this@CameraIFragment, context, activity).collect() }
        viewModel.toastEvents.observe(owner, ToastObserver(context, this))

        val takePicture = TakePictureAction(context, this, binding, cameraViewBinding, viewModelRef, cameraTimer, owner, uiJob, activity)
        cameraViewBinding.composeView.setViewContent {
            val state by viewModel.filterState.collectAsState()
            val item = remember { mutableStateOf(state.mediaItem) }
            CameraContent(
                hasCameraPermission = viewModel.hasCameraPermission,
                layoutMode = state.layout,
                onBack = { findNavController().popBackStack() },
                onClose = { findNavController().popBackStack() },
                state = state,
                item = item.value,
                onItemChange = { item.value = it ?: state.mediaItem },
                onPageChange = { viewModel.setPage(it) },
                onCapture = takePicture,
                onToggleCamera = { viewModel.toggleFacing() },
                onGallery = { activity.startActivity(imagePicker.pickImage(activity)) },
                panelState = state.panel,
                onShowTimestamp = { viewModel.showTimestamp(it) },
            )
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CameraPermissionRequest(this, context, binding, viewModelRef).invoke()
        }
    }

    fun requestCameraPermission(
        context: Context,
        binding: Ref.ObjectRef<CameraViewBinding?>,
        viewModel: Ref.ObjectRef<CameraViewModel?>,
    ) {
        // Once granted, the camera view is already bound, so only the view model is refreshed.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.element?.refreshCamera()
            return
        }
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * A shutter press. A photo is a snapshot of the preview. In video and live-photo modes the
     * first press starts a capture that CaptureTimeoutCoroutine ends, and the next press ends it
     * early.
     */
    fun takePicture(
        context: Context,
        fragment: CameraIFragment,
        binding: Ref.ObjectRef<CameraViewBinding?>,
        cameraViewBinding: CameraViewBinding,
        viewModel: Ref.ObjectRef<CameraViewModel?>,
        cameraTimer: Ref.ObjectRef<AppCompatTextView?>,
        owner: LifecycleOwner,
        uiJob: Ref.ObjectRef<Job?>,
        activity: FragmentActivity,
    ) {
        val model = viewModel.element ?: return
        val mode = model.filterState.value.mode
        if (mode != CameraMode.Video && mode != CameraMode.LivePhoto) {
            owner.lifecycleScope.launch { AnimationAwaitCoroutine(cameraViewBinding).await() }
            cameraViewBinding.cameraView.takePictureSnapshot()
            return
        }
        if (uiJob.element != null) {
            cancelPictureTaking(cameraViewBinding, fragment, uiJob)
            return
        }
        cameraViewBinding.cameraView.mode = Mode.VIDEO
        cameraViewBinding.cameraView.takeVideoSnapshot(model.newVideoFile())
        uiJob.element = owner.lifecycleScope.launch {
            CaptureTimeoutCoroutine(mode, context, fragment, binding, cameraViewBinding, viewModel, cameraTimer, owner, uiJob, activity).run()
        }
    }

    companion object {
        fun <T> updatePreviewHolder(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun takePicture(
            context: Context,
            fragment: CameraIFragment,
            firstRef: Ref.ObjectRef<*>,
            binding: CameraViewBinding,
            secondRef: Ref.ObjectRef<*>,
            thirdRef: Ref.ObjectRef<*>,
            lifecycleOwner: LifecycleOwner,
            fourthRef: Ref.ObjectRef<*>,
            activity: FragmentActivity,
            isActionDown: Boolean,
        ): Boolean {
            @Suppress("UNCHECKED_CAST")
            fragment.takePicture(
                context, fragment, firstRef as Ref.ObjectRef<CameraViewBinding?>, binding,
                secondRef as Ref.ObjectRef<CameraViewModel?>, thirdRef as Ref.ObjectRef<AppCompatTextView?>,
                lifecycleOwner, fourthRef as Ref.ObjectRef<Job?>, activity
            )
            return isActionDown
        }

        /**
         * Ends a running video or live-photo capture and drops its timeout job.
         */
        fun cancelPictureTaking(binding: CameraViewBinding, fragment: CameraIFragment, captureJob: Ref.ObjectRef<*>) {
            (captureJob.element as Job?)?.cancel()
            @Suppress("UNCHECKED_CAST")
            (captureJob as Ref.ObjectRef<Any?>).element = null
            if (binding.cameraView.isTakingVideo) {
                binding.cameraView.stopVideo()
            }
        }
    }
}
