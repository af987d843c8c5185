package com.solvavan.riza.app.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.solvavan.riza.app.camera.gallery.CameraGalleryImageFragment
import com.solvavan.riza.app.camera.livephoto.LivePhotoDetailFragment
import java.io.File
import unnamed.DialogHelper
import unnamed.LivePhotoSource
import android.widget.Toast
import unnamed.Filter2GalleryToggleReference
import unnamed.Result2
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.solvavan.riza.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.launch
import unnamed.CameraMode
import unnamed.CaptureState
import unnamed.CameraPipeline
import unnamed.CameraViewBinding
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.CacheFiles
import unnamed.CameraConfig
import unnamed.setAppContent
import unnamed.FileNames
import unnamed.HiltFragmentBase
import unnamed.applyTransform

/**
 * The main camera: the CameraView preview and its capture, saved through the camera's view model.
 * The capture helpers of this package (takePicture, cancelPictureTaking, requestCameraPermission)
 * share their jobs through Ref holders that onViewCreated creates, because they were written as
 * local functions of it.
 */
@AndroidEntryPoint
class CameraFragment : HiltFragmentBase(R.layout.camera_view) {

    val viewModel: CameraViewModel by viewModels()

    /** A camera permission request is on its way to the system. */
    private var askingCamera = false

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            askingCamera = false
            // The CameraView opens when the fragment resumes after the request, so a granted
            // permission needs nothing more here; a refused one leaves the preview closed. No
            // answer at all is no refusal: the system was showing another request (home's photo
            // access), so the camera asks again when the screen resumes.
            viewModel.updateCameraPermissionState(if (results.isEmpty() || results[Manifest.permission.CAMERA] == true) 0 else 2)
        }

    /** The navigator, handed to the camera's guide. */
    lateinit var navigator: CameraConfig

    /** The captured live photos. */
    lateinit var livePhotoSource: LivePhotoSource

    /** The ad slot's loader (pictureCoroutine: a native ad for users without membership). */
    lateinit var permissionHelper: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle.EMPTY
        // The deep link and mode are applied once; removing them keeps a re-created fragment from
        // applying them a second time.
        BundleCompat.getParcelable(args, KEY_DEEP_LINK, Uri::class.java)?.let(viewModel::handleDeepLink)
        BundleCompat.getSerializable(args, KEY_MODE, CameraPipeline.Config.CameraMode::class.java)
            ?.let(viewModel::toggleMode)
        arguments?.remove(KEY_DEEP_LINK)
        arguments?.remove(KEY_MODE)
        lifecycle.addObserver(ScreenBrightnessObserver(requireActivity()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        val owner = viewLifecycleOwner
        val binding = CameraViewBinding.bind(view)
        val captureJob = Ref.ObjectRef<Any?>()
        val pictureJob = Ref.ObjectRef<Any?>()
        val timeoutJob = Ref.ObjectRef<Any?>()
        val permissionJob = Ref.ObjectRef<Any?>()

        binding.cameraView.setLifecycleOwner(owner)
        // The screen asks for access itself (as it shows, and at the shutter): the camera view's own
        // request, made again each time it opens, asked a user who refused over and over.
        binding.cameraView.setRequestPermissions(false)
        // The focus marker and exposure slider stay hidden until the preview is tapped (as in Camera-I).
        binding.autoFocusView.bindCamera(binding.cameraView)
        // A pinch on the preview zooms (as Camera-I's).
        binding.gestureLayout.zoomController = CameraGestureListener(this)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                result.toBitmap { bitmap ->
                    if (bitmap == null) return@toBitmap
                    // The snapshot went through the camera view's filter once the collector applied it.
                    viewModel.shotFiltered = binding.cameraView.getTag(R.id.tagFilterKey) != null
                    pictureJob.element = owner.lifecycleScope.launch {
                        // The picture's processing mirrors the front camera's shot, as the preview
                        // showed it, and draws the state's filters where the GL filter did not; the
                        // top options' mirror flips the shot as it is saved. The shot is cut to the
                        // chosen ratio (its centre, as Camera-I's).
                        val state = viewModel.uiState.value
                        val processed = processPicture(bitmap.applyTransform(state.aspectRatio), state, context, !viewModel.shotFiltered, binding, false, this@CameraFragment) ?: bitmap
                        // The saved shot opens in the review, which returns to the camera.
                        viewModel.capturePhoto(processed, state.menu.capturingConfig.isMirrored, emptyMap()) { uri: Any?, picture: Any?, _: Any? ->
                            findNavController().navigate(
                                R.id.cameraGalleryImageDestination,
                                CameraGalleryImageFragment.buildArgs(uri as Uri, previewBitmap = picture as Bitmap?)
                            )
                        }
                    }
                }
            }

            override fun onVideoTaken(result: VideoResult) {
                // A live photo is kept in the app's live photos and opens in their detail.
                if (viewModel.uiState.value.capturingMode == CameraMode.LivePhoto) {
                    openLivePhoto(livePhotoSource, result.file)
                    return
                }
                // Video captures are saved with the size the camera recorded.
                viewModel.saveVideo(result.file, android.util.Size(result.size.width, result.size.height), emptyMap())
            }

            // The recording's start and end are the capture state the screen reads (the recording
            // controls, the shutter's live photo progress, capturePhoto's isRecording): its setState.
            override fun onVideoRecordingStart() = viewModel.setState(CaptureState.TakingVideo)

            override fun onVideoRecordingEnd() = viewModel.setState(CaptureState.Idle)
        })
        // The view model's toasts show while the screen's view lives.
        @Suppress("UNCHECKED_CAST")
        (viewModel.toastEvents as LiveData<Pair<String, Boolean>?>).observe(owner, ToastObserver(context, this))
        // The state's filter, face sticker and beauty reach the camera view while the screen is started.
        owner.lifecycleScope.launch { LifecycleCollectorJob(owner, this@CameraFragment, binding).invoke() }
        // The screen's controls over the preview. The close button and back leave the camera; a
        // tap on the preview closes the filter panels; the promotion's link (or none, from the
        // options) opens Camera-I.
        binding.composeView.setAppContent {
            val state by viewModel.uiState.collectAsState()
            // record video (s9-cami): a recorded video, once saved, opens in the review.
            LaunchedEffect(state.videoDetail) {
                (state.videoDetail as? Uri)?.let { uri ->
                    state.onConsumeVideoDetail()
                    findNavController().navigate(R.id.cameraGalleryImageDestination, CameraGalleryImageFragment.buildArgs(uri))
                }
            }
            // A filter marked a favourite or no longer one is told once (onConsumeFavoriteMessage).
            LaunchedEffect(state.favoriteMessage) {
                val added = state.favoriteMessage ?: return@LaunchedEffect
                Toast.makeText(context, if (added) R.string.camera_favorite_added else R.string.camera_favorite_removed, Toast.LENGTH_SHORT).show()
                state.onConsumeFavoriteMessage()
            }
            // The camera view faces the way the state says (the fill light turns to the front).
            LaunchedEffect(state.selectedFacing) {
                binding.cameraView.facing = if (state.selectedFacing == 1) Facing.FRONT else Facing.BACK
            }
            // The zoom (the zoom bar's presets, a pinch) zooms the camera view, so its shots, as Camera-I's.
            LaunchedEffect(state.zoomRatio) { binding.cameraView.zoom = state.zoomRatio }
            // The top options' mute (CameraTopOptions) silences the camera's sounds.
            LaunchedEffect(state.menu.capturingConfig.isMuted) {
                binding.cameraView.playSounds = !state.menu.capturingConfig.isMuted
            }
            Camera(
                null,
                cameraLayoutMode(),
                { findNavController().navigateUp() },
                {
                    if (state.filtersShown) state.onToggleFilters(false)
                    if (state.filters2Shown) state.onToggleFilters2(false)
                },
                state,
                {},
                {},
                { Filter2GalleryToggleReference(viewModel)(!state.filter2Gallery.isOpen) },
                TakePictureCallback(context, this@CameraFragment, captureJob, binding, pictureJob, timeoutJob, owner, permissionJob, activity),
                { link ->
                    findNavController().navigate(
                        R.id.cameraiDestination,
                        bundleOf(KEY_DEEP_LINK to (link as String?)?.let(Uri::parse))
                    )
                },
                navigator,
                {},
                // camera option panels: a recent photo opens in the review.
                { uri ->
                    state.onToggleGallery(false)
                    if (uri != null) findNavController().navigate(R.id.cameraGalleryImageDestination, CameraGalleryImageFragment.buildArgs(uri))
                },
                // a live photo of the gallery opens in their detail.
                { frame ->
                    state.onToggleGallery(false)
                    findNavController().navigate(R.id.livePhotoDetailDestination, LivePhotoDetailFragment.createArguments(frame.id))
                },
            )
        }
    }

    /**
     * A new user is asked for camera access when the screen shows; one who refused is not asked again here, and
     * once access is allowed (in the app's settings that the refusal's tip opens) the tip goes.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        if (!hasCameraPermission(context) && viewModel.uiState.value.cameraPermissionState == 0) {
            RequestCameraPermissionAction(this, context, Ref.ObjectRef(), Ref.ObjectRef())()
        }
        if (hasCameraPermission(context) && viewModel.uiState.value.cameraPermissionState == 2) viewModel.updateCameraPermissionState(0)
        // The camera view opens (as the screen resumes) only with the permissions its sound needs: with the microphone
        // refused it records without sound, so the camera allowed shows its preview and takes its shots.
        CameraViewBinding.bind(requireView()).cameraView.audio = if (ContextCompat.checkSelfPermission(context,
            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) Audio.ON else Audio.OFF
    }


    /**
     * Which of the screen's layouts fits: 0 when the options fit under the 3:4 preview and its top
     * bar, 3 (options over the preview's foot) otherwise.
     */
    private fun cameraLayoutMode(): Int {
        val metrics = resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        return if (heightDp - widthDp * 4 / 3 - 50 >= 180) 0 else 3
    }

    private fun hasCameraPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val KEY_DEEP_LINK = "deep_link"
        private const val KEY_MODE = "mode"

        /**
         * Arguments of the camera destination: the deep link of the intent and the mode to open
         * in, null for the default mode.
         */
        fun createArguments(deepLink: Uri?, mode: CameraPipeline.Config.CameraMode?): Bundle =
            bundleOf(KEY_DEEP_LINK to deepLink, KEY_MODE to mode)

        fun getViewModelOf(fragment: CameraFragment): CameraViewModel = fragment.viewModel

        fun <T> updateMutableState(state: MutableState<T>, value: T) {
            state.value = value
        }

        /**
         * A shutter press. A photo plays the shutter animation and takes a snapshot of the
         * preview. In video and live-photo modes the press starts a capture that the timeout ends,
         * and a second press (isActionDown false) ends it early.
         */
        fun takePicture(
            context: Context,
            fragment: CameraFragment,
            captureJob: Ref.ObjectRef<Any?>,
            binding: CameraViewBinding,
            pictureJob: Ref.ObjectRef<Any?>,
            timeoutJob: Ref.ObjectRef<Any?>,
            lifecycleOwner: LifecycleOwner,
            permissionJob: Ref.ObjectRef<Any?>,
            activity: FragmentActivity,
            isActionDown: Boolean = true,
        ): Boolean {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission(fragment, context, permissionJob, timeoutJob)
                return false
            }
            val mode = fragment.viewModel.uiState.value.capturingMode
            if (mode != CameraMode.Video && mode != CameraMode.LivePhoto) {
                // The options' timer (3, 5 or 10 s) counts its seconds down over the preview before
                // the shot; a press while it counts is ignored.
                if ((timeoutJob.element as Job?)?.isActive == true) return false
                val timer = fragment.viewModel.uiState.value.menu.capturingConfig.timer
                timeoutJob.element = lifecycleOwner.lifecycleScope.launch {
                    if (timer > 0) {
                        val label = AppCompatTextView(context).apply {
                            textSize = 72f
                            setTextColor(Color.WHITE)
                        }
                        val centred = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                        binding.root.addView(label, centred)
                        try {
                            for (left in timer / 1000 downTo 1) {
                                label.text = "$left"
                                delay(1000)
                            }
                        } finally {
                            binding.root.removeView(label)
                        }
                    }
                    lifecycleOwner.lifecycleScope.launch { playLottieAnimation(binding) }
                    binding.cameraView.takePictureSnapshot()
                }
                return true
            }
            val running = captureJob.element as Job?
            if (running != null || !isActionDown) {
                cancelPictureTaking(binding, fragment, captureJob)
                return true
            }
            binding.cameraView.mode = Mode.VIDEO
            binding.cameraView.takeVideoSnapshot(CacheFiles.create(context, FileNames.timestamp() + ".mp4"))
            // The capture runs until a second press ends it or its mode's longest time has passed
            // (captureTimeout: a live photo 3.1 seconds, a video two minutes).
            captureJob.element = lifecycleOwner.lifecycleScope.launch {
                captureTimeout(mode, captureJob, context, fragment, captureJob, binding, timeoutJob, lifecycleOwner, permissionJob, activity)
            }
            return true
        }

        /**
         * Ends a running video or live-photo capture and drops its timeout.
         */
        fun cancelPictureTaking(binding: CameraViewBinding, fragment: CameraFragment, captureJob: Ref.ObjectRef<Any?>) {
            (captureJob.element as Job?)?.cancel()
            captureJob.element = null
            if (binding.cameraView.isTakingVideo) {
                binding.cameraView.stopVideo()
            }
        }

        fun requestCameraPermission(
            fragment: CameraFragment,
            context: Context,
            permissionJob: Ref.ObjectRef<Any?>,
            resultJob: Ref.ObjectRef<Any?>,
        ) {
            // A request already on its way is not asked a second time.
            if (fragment.askingCamera) return
            fragment.askingCamera = true
            fragment.viewModel.updateCameraPermissionState(1)
            // The microphone with it: the camera view opens only with both (its videos record sound).
            fragment.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        }
    }
}

/**
 * A captured live photo (the camera's, Camera-I's): its video joins the app's live photos (the
 * press is its cover) and opens in their detail, which saves it to the gallery and plays it at once.
 */
fun Fragment.openLivePhoto(livePhotoSource: LivePhotoSource, file: File) {
    viewLifecycleOwner.lifecycleScope.launch {
        val result = livePhotoSource.importLivePhoto(file, 0L, System.currentTimeMillis())
        if (result is Result2.Success) {
            findNavController().navigate(
                R.id.livePhotoDetailDestination,
                LivePhotoDetailFragment.createArguments(result.data.id, autoSave = true, autoPlay = true)
            )
        }
    }
}
