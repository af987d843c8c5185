/*
 * Lets the user crop, rotate, flip and skew an image passed in as the intent's data Uri, then
 * returns the cropped result as a new Uri. An XML-bound crop view shows the image, and a Compose
 * panel drives it through callbacks. All editing state lives in local variables inside onCreate,
 * shared by the nested functions and listeners. Saving registers a crop-complete listener and then
 * starts an async crop into a cache file. On success the activity sets RESULT_OK with the file's
 * Uri and finishes; on error it shows a toast and stays open.
 */
package com.solvavan.riza.app.background.crop

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.window.layout.WindowMetricsCalculator
import com.solvavan.riza.app.background.databinding.ActivityBackgroundCropImageBinding
import com.solvavan.riza.app.base.ui.BaseActivity
import unnamed.AnalyticsApi.LOGGER as AnalyticsApi
import unnamed.FileUtils
import unnamed.Toast2
import unnamed.setAppContent
import unnamed.dpToPx

class BackgroundCropImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawable(null)

        // Uri.EMPTY counts as no image, and the activity finishes without setting a result.
        val imageUri = intent?.data?.takeIf { it != Uri.EMPTY }
        if (imageUri == null) {
            finish()
            return
        }

        val binding = ActivityBackgroundCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The bounds are read once here, and the insets listener below keeps using these
        // dimensions.
        val windowBounds =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds

        ViewCompat.setOnApplyWindowInsetsListener(binding.cropImageView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Places the crop view 52dp below the status bar; the dp value is converted to
                // pixels first.
                topMargin = insets.top + dpToPx(this@BackgroundCropImageActivity, 52)
            }
            binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Puts the guideline 68.75% of the way down the space between the system bars, as
                // a fraction of the full window height. Example: height 2000, top 100, bottom 50
                // gives (100 + 1850 × 0.6875) / 2000 ≈ 0.686.
                guidePercent = (insets.top + (windowBounds.height() - insets.top - insets.bottom) * 0.6875f) / windowBounds.height()
            }
            // The insets are returned unconsumed, so the same insets remain available to other
            // views.
            windowInsets
        }

        // The mutableState values trigger recomposition of the Compose panel. cropWindowChanged
        // and cropSize are plain variables read only inside callbacks.
        var aspectRatio by mutableStateOf<CropRatio>(CropRatio.Free)
        var horizontalSkew by mutableFloatStateOf(0f)
        var verticalSkew by mutableFloatStateOf(0f)
        var cropWindowChanged = false
        var resetVisible by mutableStateOf(false)
        var rotation by mutableIntStateOf(0)
        // This stays null until the image finishes loading. Selecting Original before then only
        // clears the ratio, and the load listener applies it later.
        var cropSize: IntSize? = null
        var isSaving by mutableStateOf(false)

        // Reset shows whenever anything differs from the state that reset restores, with Original
        // as the baseline ratio. The value is only recomputed when this is called, so it starts
        // false even though the ratio starts as Free.
        fun updateResetVisibility() {
            resetVisible =
                cropWindowChanged ||
                aspectRatio !is CropRatio.Original ||
                binding.cropImageView.rotatedDegrees != 0 ||
                binding.cropImageView.isFlippedHorizontally ||
                binding.cropImageView.isFlippedVertically ||
                horizontalSkew != 0f ||
                verticalSkew != 0f
        }

        // Every branch ends by refreshing reset visibility, so callers need not do it.
        fun changeAspectRatio(newAspectRatio: CropRatio) {
            aspectRatio = newAspectRatio
            if (newAspectRatio == CropRatio.Original) {
                binding.cropImageView.clearAspectRatio()
                // Original locks the box to the bitmap's own width-to-height ratio once the bitmap
                // size is known.
                cropSize?.let {
                    binding.cropImageView.setAspectRatio(
                        it.width,
                        it.height
                    )
                }
            } else if (newAspectRatio == CropRatio.Free) {
                binding.cropImageView.clearAspectRatio()
            } else if (newAspectRatio is CropRatio.Fixed) {
                // The Fixed ratio's height is passed first and its width second.
                binding.cropImageView.setAspectRatio(
                    newAspectRatio.height,
                    newAspectRatio.width
                )
            }
            updateResetVisibility()
        }

        binding.cropImageView.setImageUriAsync(imageUri)

        // The crop box starts unlocked. Multi-touch resizing is turned off, and dragging the box's
        // centre moves it; invalidate redraws the overlay with these settings.
        binding.cropImageView.setFixedAspectRatio(false)
        binding.cropImageView.cropOverlayView.apply {
            multiTouchEnabled = false
            centerMoveEnabled = true
            invalidate()
        }

        // Records the loaded bitmap's size for later Original selections. It also applies that
        // ratio now if Original was chosen before loading ended.
        binding.cropImageView.setOnSetImageUriCompleteListener { _, _, _ ->
            binding.cropImageView.bitmap?.let {
                cropSize = IntSize(it.width, it.height)
                if (aspectRatio == CropRatio.Original) {
                    binding.cropImageView.setAspectRatio(
                        it.width,
                        it.height
                    )
                }
            }
        }

        binding.cropImageView.setOnCropWindowChangedListener {
            // Any change to the crop box counts as an edit. Only reset clears this flag.
            cropWindowChanged = true
            updateResetVisibility()
        }

        // Each rotate or flip action name is kept at most once and logged on save.
        val analyticsEvents = mutableSetOf<String>()
        fun confirm() {
            // This guard blocks a second save while one is running. The same flag also shows the
            // progress dialog.
            if (isSaving) return
            isSaving = true
            AnalyticsApi.logEvent(
                "layout_compose_save",
                when (val aspectRatio = aspectRatio) {
                    CropRatio.Original -> {
                        "scale_original"
                    }
                    CropRatio.Free -> {
                        "scale_custom"
                    }
                    is CropRatio.Fixed -> {
                        "scale_${aspectRatio.height}_${aspectRatio.width}"
                    }
                }
            )
            analyticsEvents.forEach { event ->
                AnalyticsApi.logEvent("layout_compose_save", event)
            }
            // Skew is checked on the view's own values, not on the slider state.
            if (binding.cropImageView.skewX != 0f) {
                AnalyticsApi.logEvent("layout_compose_save", "horizintal_correction")
            }
            if (binding.cropImageView.skewY != 0f) {
                AnalyticsApi.logEvent("layout_compose_save", "vertical_correction")
            }
            // The listener is set before croppedImageAsync starts, so completion is handled.
            // Clearing isSaving first lets the user retry after an error.
            binding.cropImageView.setOnCropImageCompleteListener { _, result ->
                isSaving = false
                result.error?.let {
                    // On error the listener is removed and the activity stays open. The toast uses
                    // the error message, or a generic string if there is none.
                    binding.cropImageView.setOnCropImageCompleteListener(null)
                    Toast2
                        .makeText(
                            this@BackgroundCropImageActivity,
                            it.message
                                ?: getString(
                                    R.string.operation_failed
                                ),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } ?: run {
                    // The result Uri comes from the crop result, which points at the cache file.
                    setResult(Activity.RESULT_OK, Intent().setData(result.uriContent))
                    finish()
                }
            }
            // The crop is written to a fresh cache file at quality 100. From API 30 (R) it uses
            // WEBP_LOSSY; older versions use the deprecated WEBP constant.
            binding.cropImageView.croppedImageAsync(
                Uri.fromFile(FileUtils.createCacheFile(this)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    @Suppress("DEPRECATION")
                    Bitmap.CompressFormat.WEBP
                },
                100
            )
        }

        binding.composeView.setAppContent {
            // Reset returns to the Original ratio, the default crop box and zero rotation, and it
            // clears the stored skew values. Flips are toggled only if they are set, since calling
            // a flip again would invert it rather than clear it.
            val reset = {
                changeAspectRatio(CropRatio.Original)
                binding.cropImageView.resetCropRect()
                if (binding.cropImageView.rotatedDegrees != 0) {
                    binding.cropImageView.rotatedDegrees = 0
                }
                if (binding.cropImageView.isFlippedHorizontally) {
                    binding.cropImageView.flipImageHorizontally()
                }
                if (binding.cropImageView.isFlippedVertically) {
                    binding.cropImageView.flipImageVertically()
                }
                cropWindowChanged = false
                horizontalSkew = 0f
                verticalSkew = 0f
                updateResetVisibility()
            }

            BackgroundCropImage(
                onBack = {
                    finish()
                },
                onConfirm = {
                    confirm()
                },
                selected = aspectRatio,
                onAspectRatioSelect = { newAspectRatio ->
                    changeAspectRatio(newAspectRatio)
                },
                onRotationChange = { index ->
                    when (index) {
                        0 -> {
                            binding.cropImageView.rotateImage(-90)
                            // After a quarter turn, a Fixed ratio is rebuilt from its width then
                            // height and re-applied through changeAspectRatio.
                            val currentAspectRatio = aspectRatio
                            if (currentAspectRatio is CropRatio.Fixed) {
                                changeAspectRatio(CropRatio.Fixed(currentAspectRatio.width, currentAspectRatio.height))
                            }
                            analyticsEvents.add("turn_left_90_degree")
                        }

                        1 -> {
                            binding.cropImageView.rotateImage(90)
                            val currentAspectRatio = aspectRatio
                            if (currentAspectRatio is CropRatio.Fixed) {
                                changeAspectRatio(CropRatio.Fixed(currentAspectRatio.width, currentAspectRatio.height))
                            }
                            analyticsEvents.add("turn_right_90_degree")
                        }

                        2 -> {
                            binding.cropImageView.flipImageHorizontally()
                            analyticsEvents.add("flip_horizintal")
                        }

                        3 -> {
                            binding.cropImageView.flipImageVertically()
                            analyticsEvents.add("flip_vertical")
                        }

                        else -> {
                            // Panel indices other than 0 to 3 throw IllegalStateException.
                            error("Unsupported rotation $index")
                        }
                    }
                    updateResetVisibility()
                },
                horizontalSkew = horizontalSkew,
                onHorizontalSkewChange = {
                    horizontalSkew = it
                    binding.cropImageView.setSkewX(40f * it)
                    updateResetVisibility()
                },
                verticalSkew = verticalSkew,
                onVerticalSkewChange = {
                    verticalSkew = it
                    binding.cropImageView.setSkewY(-40f * it)
                    updateResetVisibility()
                },
                selectedTab = rotation,
                onTabSelected = {
                    rotation = it
                },
                modifier = Modifier.fillMaxSize(),
                onReset = if (resetVisible) {
                    {
                        // Passing null instead of this lambda hides the reset action in the panel.
                        reset()
                    }
                } else {
                    null
                }
            )

            if (isSaving) {
                // The empty dismiss handler keeps the spinner up until the crop completes.
                Dialog(onDismissRequest = {}) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    companion object {
        /**
         * The Uri goes in as the intent data, which is where onCreate reads it.
         */
        fun createIntent(context: Context, imageUri: Uri) =
            Intent(
                context,
                BackgroundCropImageActivity::class.java
            )
                .setData(imageUri)
    }
}
