package com.solvavan.riza.app.camera.i

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.otaliastudios.cameraview.controls.Mode
import com.solvavan.riza.R
import com.solvavan.riza.app.camera.openLivePhoto
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CameraIViewModel
import unnamed.CameraConfig
import unnamed.CameraMode
import unnamed.CaptureState
import unnamed.CameraViewBinding
import com.solvavan.riza.presentation.camera.CameraViewModel
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import unnamed.CameraIAreaOverlays
import unnamed.CameraIAreaState
import unnamed.CameraIPreviewOverlays
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import unnamed.CacheFiles
import unnamed.FileNames
import unnamed.DialogHelper
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import unnamed.setAppContent
import unnamed.Bottom
import unnamed.CameraComposables
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Camera-I ("Applemode"): the camera with palette filters and white balance. The palettes come
 * from screenViewModel, the capture state from viewModel. Its capture helpers share the binding,
 * the view model, the timer and the capture job through the Ref holders made in onViewCreated.
 */
@AndroidEntryPoint
class CameraIFragment : Hilt_CameraIFragment(R.layout.camera_view) {

    // Each view model's store, extras and factory come from the fragment through the providers.
    private val filterOwner = lazy(LazyThreadSafetyMode.NONE, StoreOwnerProducer(FragmentProvider(this)))

    val viewModel: CameraViewModel by createViewModelLazy(CameraViewModel::class, StoreProducer(filterOwner), CreationExtrasProvider(null, filterOwner), ViewModelFactoryFromFragment(this, filterOwner))

    private val screenOwner = lazy(LazyThreadSafetyMode.NONE, StoreOwnerProvider(HostFragmentProvider(this)))

    val screenViewModel: CameraIViewModel by createViewModelLazy(CameraIViewModel::class, StoreProvider(screenOwner), ExtrasProvider(null, screenOwner), VmFactoryProvider(this, screenOwner))

    @Inject
    lateinit var imagePicker: CameraConfig

    @Inject
    lateinit var checker: DialogHelper

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            // The CameraView opens when the fragment resumes after the request.
        }

    fun vm(): CameraIViewModel = screenViewModel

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
        // A skin colour link's page (5) lists the colours as the third home button does: the beauty opened.
        if (screenViewModel.screenState.value.page == 5) viewModel.openFaceMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        val owner = viewLifecycleOwner
        val cameraViewBinding = CameraViewBinding.bind(view)
        val binding = Ref.ObjectRef<CameraViewBinding?>().apply { element = cameraViewBinding }
        val viewModelRef = Ref.ObjectRef<CameraViewModel?>().apply { element = viewModel }

        cameraViewBinding.cameraView.setLifecycleOwner(owner)
        cameraViewBinding.autoFocusView.bindCamera(cameraViewBinding.cameraView)
        cameraViewBinding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                result.toBitmap { bitmap ->
                    if (bitmap == null) return@toBitmap
                    owner.lifecycleScope.launch {
                        // The shot at the screen's aspect ratio; a full picture (not the preview's
                        // snapshot, which the preview's filter drew) gets the palette drawn on it.
                        val shot = ProcessPhotoCoroutine(context, !result.isSnapshot, this@CameraIFragment, cameraViewBinding, false)
                            .createWith(bitmap, viewModel.uiState.value) ?: bitmap
                        // The front camera's picture is mirrored, as the preview showed it.
                        viewModel.capturePhoto(shot, cameraViewBinding.cameraView.facing == Facing.FRONT, emptyMap()) { _: Any?, _: Any?, _: Any? -> }
                    }
                }
            }

            override fun onVideoTaken(result: VideoResult) {
                // A live photo (the top bar's switch) joins the app's live photos and opens in their detail, as the camera's does.
                if (viewModel.uiState.value.capturingMode == CameraMode.LivePhoto) {
                    openLivePhoto(viewModel.livePhotoSource, result.file)
                    return
                }
                viewModel.saveVideo(result.file, android.util.Size(result.size.width, result.size.height), emptyMap())
            }

            // The preview's overlays show the camera permission's prompt until the camera opens (status 2; 0 closed, a guess).
            override fun onCameraOpened(options: CameraOptions) = viewModel.updateCameraStatus(2)

            override fun onCameraClosed() = viewModel.updateCameraStatus(0)

            // The recording's start and end are the capture state the screen reads (the top bar's
            // recording time, the recording controls in the shutter's place), as the camera's listener sets it.
            override fun onVideoRecordingStart() = viewModel.setState(CaptureState.TakingVideo)

            override fun onVideoRecordingEnd() = viewModel.setState(CaptureState.Idle)
        })
        cameraViewBinding.gestureLayout.zoomController = CameraIFragmentZoomController(this)
        // The view model's toasts show while the screen's view lives.
        @Suppress("UNCHECKED_CAST")
        (viewModel.toastEvents as androidx.lifecycle.LiveData<Pair<String, Boolean>?>).observe(owner, ToastObserver(context, this))
        // The screen's events (pro pages, web pages, links), a locked palette and the selected
        // palette on the preview, each collected while the screen is started.
        owner.lifecycleScope.launch { EffectLifecycleCollector(owner, this@CameraIFragment, context, activity).collect() }
        owner.lifecycleScope.launch { LifecycleStateCollector(owner, this@CameraIFragment, activity, context).collect() }
        owner.lifecycleScope.launch(block = LifecycleCollector(owner, this, cameraViewBinding))
        // The screen's controls: the palettes page and the shutter over the preview.
        val timerRef = Ref.ObjectRef<AppCompatTextView?>()
        val captureJob = Ref.ObjectRef<Job?>()
        cameraViewBinding.composeView.setAppContent {
            val screen by screenViewModel.screenState.collectAsState()
            val camera by viewModel.uiState.collectAsState()
            LaunchedEffect(camera.zoomRatio) { cameraViewBinding.cameraView.zoom = camera.zoomRatio }
            // The camera's side (1 the front camera; home's switch-camera icon turns it), as the camera's FilterStateCollector sets it.
            LaunchedEffect(camera.selectedFacing) { cameraViewBinding.cameraView.facing = if (camera.selectedFacing == 1) Facing.FRONT else Facing.BACK }
            // Camera-I import and video result (s9-cami): a recorded video, once saved, opens its result.
            LaunchedEffect(camera.videoDetail) {
                (camera.videoDetail as? Uri)?.let { uri ->
                    camera.onConsumeVideoDetail()
                    findNavController().navigate(R.id.cameraiResultVideoDestination, CameraIResultVideoFragment.createArgs(uri, false, null))
                }
            }
            // The preview's filter holds the white balance with the palette: the palette's collector
            // applies both again when the white balance changes (its key is the palette's alone).
            LaunchedEffect(camera.menu.capturingConfig.whiteBalance) {
                cameraViewBinding.cameraView.setTag(R.id.binding_tag_palette, null)
                PaletteCollector(cameraViewBinding, this@CameraIFragment).invoke(screenViewModel.screenState.value)
            }
            CameraIControls(screen, camera, { findNavController().navigate(R.id.cameraiImageDestination) },
                TakePictureAction(context, this@CameraIFragment, binding, cameraViewBinding, viewModelRef, timerRef, owner, captureJob, activity),
                cameraViewBinding.cameraView::takePictureSnapshot, CameraPermissionRequest(this@CameraIFragment, context, binding, viewModelRef)::invoke)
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
        // Once granted, the camera view is already bound and opens by itself.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * A shutter press. A photo is a snapshot of the preview (with the preview's palette). In video
     * and live-photo modes the first press starts a capture that CaptureTimeoutCoroutine ends, and
     * the next press ends it early.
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
        val mode = model.uiState.value.capturingMode
        if (mode != CameraMode.Video && mode != CameraMode.LivePhoto) {
            owner.lifecycleScope.launch { AnimationAwaitCoroutine(cameraViewBinding).await() }
            cameraViewBinding.cameraView.takePictureSnapshot()
            return
        }
        if (uiJob.element != null) {
            CancelPictureReference(cameraViewBinding, fragment, uiJob)()
            return
        }
        cameraViewBinding.cameraView.mode = Mode.VIDEO
        cameraViewBinding.cameraView.takeVideoSnapshot(CacheFiles.create(context, FileNames.timestamp() + ".mp4"))
        // The capture runs until its time is up or a second press ends it.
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

/**
 * Camera-I's controls over the preview: its top bar, the promotion pop-up, the bottom panel
 * (Bottom: home, palettes, beauty pages; the white balance through its fourth home button) under
 * the preview's 3:4 area, and the import. Back leaves a page other than the home.
 */
@Composable
private fun CameraIControls(screen: CameraIViewModel.Screen, camera: CameraFilterState, onImport: () -> Unit, onTakePicture: () -> Unit, onSnapshot: () -> Unit, onPermission: () -> Unit) {
    val onAction = screen.onAction
    if (screen.page != 0) {
        BackHandler { onAction(CameraIViewModel.Action.Navigation.Close) }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // Over the preview's 3:4 area, the overlays: the selected palette's name, the flash, the permission's prompt.
            CameraIPreviewOverlays(camera, screen, onPermission, Modifier.fillMaxWidth().statusBarsPadding().aspectRatio(0.75f))
            // Below the preview's area a black panel, as the screen's light status and navigation bar icons and its light texts want.
            Bottom(camera, screen, onTakePicture, onSnapshot, { onAction(CameraIViewModel.Action.Navigation.ChangePage(1)) }, Modifier.fillMaxWidth().weight(1f).background(Color.Black))
        }
        // The top bar: back (a capture running stops first), the live photo switch, the filters' two switches.
        val back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        CameraComposables.CameraITopAppBar(camera, { back?.onBackPressed() }, onTakePicture, Modifier.statusBarsPadding())
        // The area overlays: the promotion pop-up (no face reshape here), its 98 by 116 dp tile at the top end below the top bar (its box fills the area it is given).
        CameraIAreaOverlays(CameraIAreaState(screen.promotion, camera.captureState), screen.page, false, Modifier.align(Alignment.TopEnd).statusBarsPadding().size(98.dp, 96.dp + 116.dp), 96.dp, null, onAction)
        // Camera-I import (s9-cami): a gallery picture or video with a palette.
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.camerai_import),
            modifier = Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 16.dp, bottom = 8.dp).clickable(onClick = onImport),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
