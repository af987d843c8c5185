/*
 * Hosts a screen where the user paints a mask over an image, sends each stroke to
 * InpaintViewModel, and returns the edited bitmap to the caller as a cache file. onCreate reads
 * the image Uri from the intent, sizes the zoom content once layout is known, and then dispatches
 * LoadImage with that size. Touch callbacks on maskView move a magnifier thumb and, when the
 * finger lifts, send the drawn mask as a Stroke action. A collector scoped to STARTED copies
 * view-model state into the views: the bitmap, its aspect ratio, the enabled state and the stroke
 * width. Done saves WebP for non-JPEG sources and JPEG otherwise.
 */
package com.solvavan.riza.app.background.inpaint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import com.otaliastudios.zoom.ZoomEngine
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.ActivityInpaintBinding
import unnamed.BackPressHelper
import unnamed.setAppContent
import unnamed.DensityUtils
import unnamed.FileUtils
import unnamed.Logger3
import unnamed.MathUtils as MathUtils3
import unnamed.PremiumStatus

@AndroidEntryPoint
class InpaintActivity : Hilt_InpaintActivity() {

    private val viewModel by viewModels<InpaintViewModel>()

    @Inject
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Blocks confirm from starting a second save while one runs; it is reset only on failure,
     * because a successful save finishes the activity.
     */
    private var isSaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // A missing or empty data Uri finishes the activity at once, and nothing else in onCreate
        // runs.
        val uri = intent?.data?.takeIf { it != Uri.EMPTY } ?: run {
            finish()
            return
        }
        // For file Uris the mime type comes from the file extension; for others it comes from
        // contentResolver. Either lookup may give null.
        val mime = when (uri.scheme) {
            "file" -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.toFile().extension)

            else -> contentResolver.getType(uri)
        }
        // A null mime type also counts as not JPEG, so an unknown source type is later saved as
        // WebP.
        val isNotJpeg = mime != "image/jpeg"
        val binding = ActivityInpaintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The bounds are read once here, so the insets listener below always uses this height.
        val windowBounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
            .bounds
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageView) { v, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarInsets.top + DensityUtils.dp2px(this@InpaintActivity, 30)
            }
            // Place the guideline at a fixed fraction of the area between the system bars
            binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Puts the guideline 62.1875% of the way down the area between the bars. Example:
                // window height 2000, top inset 100, bottom 50 gives (1850 × 0.621875 + 100) /
                // 2000 ≈ 0.6252.
                guidePercent = ((windowBounds.height() - systemBarInsets.top - systemBarInsets.bottom) * 0.621875F +
                    systemBarInsets.top) / windowBounds.height()
            }
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }
        // Interpolates the brush width between 10dp and 50dp by paintSize, so a paintSize of 0.5
        // gives 30dp.
        binding.maskView.strokeWidth = MathUtils3.lerp(
            DensityUtils.dp2pxF(this, 10),
            DensityUtils.dp2pxF(this, 50),
            viewModel.state.value.paintSize
        )
        // If the zoom layout already has a valid size, it is used directly. Otherwise the listener
        // below waits for the first layout pass.
        if (binding.zoomLayout.isLaidOut && !binding.zoomLayout.isLayoutRequested) { // true if the view is laid out
            val imageWidth = binding.zoomLayout.width
            val imageHeight = binding.zoomLayout.height
            // A zero width or height skips LoadImage, so no image is loaded in that case.
            if (imageWidth > 0 && imageHeight > 0) {
                // Making the zoom content match the container means zoom 1 shows the whole content
                // with no scaling.
                binding.zoomContent.updateLayoutParams {
                    width = imageWidth
                    height = imageHeight
                }
                binding.zoomLayout.zoomTo(1F, false)
                viewModel.state.value.onAction(
                    InpaintViewModel.Action.LoadImage(
                        data = uri,
                        previewSize = Size(imageWidth, imageHeight)
                    )
                )
            }
        } else {
            binding.zoomLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it runs only on the first layout. If
                    // that first size is zero, the image is never loaded.
                    v.removeOnLayoutChangeListener(this)
                    val imageWidth = v.width
                    val imageHeight = v.height
                    if (imageWidth > 0 && imageHeight > 0) {
                        binding.zoomContent.updateLayoutParams {
                            width = imageWidth
                            height = imageHeight
                        }
                        binding.zoomLayout.zoomTo(1F, false)
                        viewModel.state.value.onAction(
                            InpaintViewModel.Action.LoadImage(
                                data = uri,
                                previewSize = Size(imageWidth, imageHeight)
                            )
                        )
                    }
                }
            })
        }
        onBackPressedDispatcher.addCallback(this) {
            // The exit confirmation appears only when there is an edit to undo; otherwise back
            // cancels straight away.
            if (viewModel.state.value.canUndo) {
                BackPressHelper.confirmExit(this@InpaintActivity, ::exit)
            } else {
                exit()
            }
        }
        // Free users always see the usage hint. For other users the stored flag decides, and it
        // defaults to true.
        val isShowUsage = if (PremiumStatus.isFree()) {
            mutableStateOf(true)
        } else {
            mutableStateOf(
                sharedPrefs.getBoolean("inpaint_show_usage", true)
            )
        }
        // Starts true and becomes false on the first mask touch; it is passed to Screen as
        // initialShowPaintSize.
        val showThumb = mutableStateOf(true)
        binding.composeView.setAppContent {
            val uiState = viewModel.state.collectAsStateWithLifecycle()
            Screen(
                screen = uiState.value,
                onBack = onBackPressedDispatcher::onBackPressed,
                onDone = {
                    confirm(isNotJpeg)
                },
                onSliderStart = {
                    binding.thumbView.apply {
                        // Setting NaN coordinates clears the thumb's position while the size
                        // slider is being dragged, just as zoom changes and finger lifts do.
                        centerX = Float.NaN
                        centerY = Float.NaN
                    }
                },
                modifier = Modifier.fillMaxSize(),
                showHint = isShowUsage.value,
                initialShowPaintSize = showThumb.value
            )
        }
        binding.zoomLayout.engine.addListener(object : ZoomEngine.Listener {
            override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
                val zoom = engine.realZoom
                // A NaN zoom is ignored, so the mask and thumb never receive a NaN scale.
                if (zoom.isNaN()) return
                binding.maskView.setStrokeScale(zoom)
                binding.thumbView.apply {
                    centerX = Float.NaN
                    centerY = Float.NaN
                    setZoom(zoom)
                }
            }

            override fun onIdle(engine: ZoomEngine) {
            }
        })
        // The first move hides the hint and saves the flag, so non-free users don't see it again.
        // The thumb then follows the finger.
        binding.maskView.setOnMove { x, y ->
            if (isShowUsage.value) {
                isShowUsage.value = false
                sharedPrefs.edit {
                    putBoolean("inpaint_show_usage", false)
                }
            }
            showThumb.value = false
            binding.thumbView.apply {
                centerX = x
                centerY = y
            }
        }
        binding.maskView.setOnUp {
            binding.thumbView.apply {
                centerX = Float.NaN
                centerY = Float.NaN
            }
            // drawToBitmap needs a laid-out view with a positive size; without one, no Stroke is
            // sent.
            if (binding.maskView.isLaidOut && binding.maskView.width > 0 && binding.maskView.height > 0) {
                viewModel.state.value.onAction(
                    InpaintViewModel.Action.Stroke(binding.maskView.drawToBitmap())
                )
            }
        }
        // Because NaN compares unequal to every value, the first bitmap always sets the layout's
        // dimension ratio.
        var oldRatio: Float = Float.NaN
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    val bitmap = it.image?.bitmap
                    // The view's tag holds the last bitmap shown. When a different bitmap arrives,
                    // the image is replaced and the mask's stroke is cleared.
                    if (bitmap != binding.imageView.tag) {
                        binding.imageView.setImageBitmap(bitmap)
                        binding.maskView.clearStroke()
                        binding.imageView.tag = bitmap
                    }
                    bitmap?.let {
                        // Example: a 4000×3000 bitmap gives a ratio of about 1.333. Its string
                        // form becomes the ConstraintLayout dimensionRatio, and the layout is only
                        // updated when the ratio changes.
                        val imageRatio = bitmap.width.toFloat() / bitmap.height
                        if (imageRatio != oldRatio) {
                            binding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                dimensionRatio = imageRatio.toString()
                            }
                            oldRatio = imageRatio
                        }
                    }
                    // Painting is disabled whenever the state does not allow user actions.
                    binding.maskView.isEnabled = it.allowUserAction
                    binding.maskView.strokeWidth = MathUtils3.lerp(
                        DensityUtils.dp2pxF(this@InpaintActivity, 10),
                        DensityUtils.dp2pxF(this@InpaintActivity, 50),
                        viewModel.state.value.paintSize
                    )
                    // The thumb's radius is half the stroke width, so a 30dp brush gives a 15dp
                    // thumb.
                    binding.thumbView.radius = binding.maskView.strokeWidth / 2
                }
            }
        }
    }

    private fun exit() {
        // The caller gets RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * shouldSaveWebp is true for non-JPEG sources, including those whose mime type is unknown.
     */
    private fun confirm(shouldSaveWebp: Boolean) {
        if (isSaving) return
        // With no image loaded this returns without setting isSaving, so a later tap can still
        // save.
        val bitmap = viewModel.state.value.image?.bitmap ?: return
        isSaving = true
        lifecycleScope.launch {
            try {
                val output = FileUtils.createCacheFile(this@InpaintActivity)
                FileOutputStream(output).use { out ->
                    bitmap.compress(
                        when {
                            // API 30 and above use WEBP_LOSSY; older versions use the deprecated
                            // WEBP. Both are given quality 95, as is JPEG.
                            shouldSaveWebp -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Bitmap.CompressFormat.WEBP_LOSSY
                            } else {
                                @Suppress("DEPRECATION")
                                Bitmap.CompressFormat.WEBP
                            }

                            else -> Bitmap.CompressFormat.JPEG
                        },
                        95,
                        out
                    )
                }
                // An empty or missing output file throws IllegalArgumentException, which the catch
                // below handles.
                require(output.exists() && output.length() > 0) { "Unable to create the file" }
                // The caller receives a file Uri pointing to the cache file.
                setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(output)))
                finish()
            } catch (e: Exception) {
                // If the coroutine was cancelled, this throws, so a cancelled save is neither
                // logged nor reset.
                ensureActive()
                Logger3.signalException(e)
                // Clearing the flag lets the user try Done again after a failure.
                isSaving = false
            }
        }
    }

    companion object {

        /**
         * Builds an intent whose data Uri is what onCreate reads; the "paint" extra defaults to 1.
         */
        fun createIntent(context: Context, uri: Uri, paint: Int = 1): Intent =
            Intent(context, InpaintActivity::class.java).setData(uri).putExtra("paint", paint)
    }
}
