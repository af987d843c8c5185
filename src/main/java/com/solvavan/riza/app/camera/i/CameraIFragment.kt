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
import com.solvavan.riza.presentation.camera.CameraViewModel
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import unnamed.CacheFiles
import unnamed.FileNames
import unnamed.CameraIViewModel as CameraViewModel2
import unnamed.DialogHelper
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import unnamed.setAppContent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.drawableResource

/**
 * Camera-I ("Applemode"): the camera with palette filters and white balance. The palettes come
 * from screenViewModel, the capture state from viewModel. Its capture helpers share the binding,
 * the view model, the timer and the capture job through the Ref holders made in onViewCreated.
 */
@AndroidEntryPoint
class CameraIFragment : Hilt_CameraIFragment(R.layout.camera_view) {

    val viewModel: CameraViewModel by viewModels()

    val screenViewModel: CameraViewModel2 by viewModels()

    @Inject
    lateinit var imagePicker: CameraConfig

    @Inject
    lateinit var checker: DialogHelper

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            // The CameraView opens when the fragment resumes after the request.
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
                viewModel.saveVideo(result.file, android.util.Size(result.size.width, result.size.height), emptyMap())
            }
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
            // Camera-I import and video result (s9-cami): a recorded video, once saved, opens its result.
            LaunchedEffect(camera.videoDetail) {
                (camera.videoDetail as? Uri)?.let { uri ->
                    camera.onConsumeVideoDetail()
                    findNavController().navigate(R.id.cameraiResultVideoDestination, CameraIResultVideoFragment.createArgs(uri, false, null))
                }
            }
            CameraIControls(screen, camera, { whiteBalance ->
                viewModel.updateOptions(camera.menu.capturingConfig.copy(whiteBalance = whiteBalance))
                // The preview's filter holds the white balance with the palette: the palette's
                // collector applies both again (its key is the palette's alone).
                cameraViewBinding.cameraView.setTag(R.id.binding_tag_palette, null)
                owner.lifecycleScope.launch { PaletteCollector(cameraViewBinding, this@CameraIFragment).invoke(screenViewModel.screenState.value) }
            }, { findNavController().navigate(R.id.cameraiImageDestination) },
                TakePictureAction(context, this@CameraIFragment, binding, cameraViewBinding, viewModelRef, timerRef, owner, captureJob, activity))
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
 * Camera-I's controls over the preview: the promotion pop-up, on the palettes page (1) the
 * palette categories and the category's palettes, and the shutter. Back leaves the palettes page.
 */
@Composable
private fun CameraIControls(screen: CameraViewModel2.Screen, camera: CameraFilterState, onWhiteBalanceChange: (Float) -> Unit, onImport: () -> Unit, onTakePicture: () -> Unit) {
    val onAction = screen.onAction
    val palettes = screen.palettes
    if (screen.page != 0) {
        BackHandler { onAction(CameraViewModel2.Action.Navigation.Close) }
    }
    Box(Modifier.fillMaxSize()) {
        AnimatedVisibility(screen.promotion != null, Modifier.align(Alignment.TopEnd).padding(top = 96.dp, end = 12.dp)) {
            screen.promotion?.let { CameraAreaOverlays(it, onAction, this) }
        }
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (screen.page == 1) {
                PaletteCategories(
                    rememberLazyListState(),
                    palettes.categories,
                    palettes.loadMoreCategories,
                    palettes.selectedCategoryId,
                    { onAction(CameraViewModel2.Action.Item.ClickCategory(it)) },
                    palettes.scrollToCategoryId,
                    { onAction(CameraViewModel2.Action.Item.CategoryScrolled) },
                    Modifier.fillMaxWidth(),
                )
                LazyRow(
                    Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    items(palettes.items, key = { it.id }) { item ->
                        Text(
                            text = item.name,
                            modifier = Modifier.clickable { onAction(CameraViewModel2.Action.Item.ClickItem(item)) },
                            color = if (item.id == screen.palette?.id) Color.White else Color.White.copy(alpha = 0.5f),
                            fontSize = 12.sp,
                        )
                    }
                }
            }
            // The white-balance menu: its leading button closes it, custom (cool light) is locked.
            if (screen.showWhiteBalance) {
                WhiteBalanceMenu(
                    null,
                    camera.menu.capturingConfig.whiteBalance,
                    camera.menu.capturingConfig.colorTemperature,
                    { onAction(CameraViewModel2.Action.Filter.Toggle(false)) },
                    onWhiteBalanceChange,
                    { onAction(CameraViewModel2.Action.Filter.LockedCoolLight) },
                    Modifier.fillMaxWidth(),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(48.dp)) {
                Text(
                    text = androidx.compose.ui.res.stringResource(R.string.category_settings_white_balance),
                    modifier = Modifier.clickable { onAction(CameraViewModel2.Action.Filter.Toggle(!screen.showWhiteBalance)) },
                    color = if (screen.showWhiteBalance) Color.White else Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                )
                Image(
                    painter = drawableResource(R.drawable.palettes_start_button),
                    contentDescription = androidx.compose.ui.res.stringResource(R.string.palettes_button_description),
                    modifier = Modifier.clickable { onAction(CameraViewModel2.Action.Navigation.ChangePage(if (screen.page == 1) 0 else 1)) },
                )
                TakeButton(camera.capturingMode, camera.captureState, onTakePicture)
                // Camera-I import (s9-cami): a gallery picture or video with a palette.
                Text(
                    text = androidx.compose.ui.res.stringResource(R.string.camerai_import),
                    modifier = Modifier.clickable(onClick = onImport),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
