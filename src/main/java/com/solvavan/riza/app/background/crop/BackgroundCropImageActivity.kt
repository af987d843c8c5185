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
import unnamed.AnalyticsApi
import unnamed.FileUtils2
import unnamed.Toast2
import unnamed.content
import unnamed.dpToPx

class BackgroundCropImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawable(null)

        // A missing or empty Uri closes the screen before any layout is inflated.
        val imageUri = intent?.data?.takeIf { it != Uri.EMPTY }
        if (imageUri == null) {
            finish()
            return
        }

        val binding = ActivityBackgroundCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val windowBounds =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds

        ViewCompat.setOnApplyWindowInsetsListener(binding.cropImageView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps the crop view clear of the status bar plus a fixed 52 dp.
                topMargin = insets.top + dpToPx(52)
            }
            binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Places the guideline 68.75% of the way down the area between the system bars,
                // given as a fraction of the full window height. For a 2000 px window with insets
                // 100 top and 50 bottom: (100 + 1850 * 0.6875) / 2000 ≈ 0.686. The window bounds
                // are measured once in onCreate and reused on every insets pass.
                guidePercent = (insets.top + (windowBounds.height() - insets.top - insets.bottom) * 0.6875f) / windowBounds.height()
            }
            windowInsets
        }

        // Starts as Custom, but resetVisible stays false until the first updateResetVisibility
        // call. After that, anything other than Original counts as a change.
        var aspectRatio by mutableStateOf<AspectRatio>(AspectRatio.Custom)
        var horizontalSkew by mutableFloatStateOf(0f)
        var verticalSkew by mutableFloatStateOf(0f)
        // Plain vars, not Compose state. They are only read inside callbacks, never during
        // composition.
        var cropWindowChanged = false
        var resetVisible by mutableStateOf(false)
        var rotation by mutableIntStateOf(0)
        var cropSize: IntSize? = null
        var isSaving by mutableStateOf(false)

        fun updateResetVisibility() {
            resetVisible =
                cropWindowChanged ||
                aspectRatio !is AspectRatio.Original ||
                binding.cropImageView.rotatedDegrees != 0 ||
                binding.cropImageView.m() ||
                binding.cropImageView.n() ||
                horizontalSkew != 0f ||
                verticalSkew != 0f
        }

        fun changeAspectRatio(newAspectRatio: AspectRatio) {
            aspectRatio = newAspectRatio
            if (newAspectRatio == AspectRatio.Original) {
                binding.cropImageView.e()
                // Does nothing before the image has loaded. The load listener applies Original
                // later.
                cropSize?.let {
                    binding.cropImageView.v(
                        it.width,
                        it.height
                    )
                }
            } else if (newAspectRatio == AspectRatio.Custom) {
                binding.cropImageView.e()
            } else if (newAspectRatio is AspectRatio.Ratio) {
                binding.cropImageView.v(
                    newAspectRatio.height,
                    newAspectRatio.width
                )
            }
            updateResetVisibility()
        }

        binding.cropImageView.setImageUriAsync(imageUri)

        binding.cropImageView.setFixedAspectRatio(false)
        binding.cropImageView.c_4.apply {
            D = false
            E = true
            invalidate()
        }

        binding.cropImageView.setOnSetImageUriCompleteListener { _, _, _ ->
            binding.cropImageView.l?.let {
                cropSize = IntSize(it.width, it.height)
                // cropSize is null until the image has loaded. If Original was chosen before then,
                // it is applied here instead of in changeAspectRatio.
                if (aspectRatio == AspectRatio.Original) {
                    binding.cropImageView.v(
                        it.width,
                        it.height
                    )
                }
            }
        }

        binding.cropImageView.setOnCropWindowChangedListener {
            cropWindowChanged = true
            updateResetVisibility()
        }

        // A set, so a repeated action is logged only once per save.
        val analyticsEvents = mutableSetOf<String>()
        fun confirm() {
            // Blocks a second save while one is running. The completion listener clears the flag
            // on both success and failure, so a failed save can be retried.
            if (isSaving) return
            isSaving = true
            AnalyticsApi.logEvent(
                "layout_compose_save",
                when (val aspectRatio = aspectRatio) {
                    AspectRatio.Original -> {
                        "scale_original"
                    }
                    AspectRatio.Custom -> {
                        "scale_custom"
                    }
                    is AspectRatio.Ratio -> {
                        "scale_${aspectRatio.height}_${aspectRatio.width}"
                    }
                }
            )
            analyticsEvents.forEach { event ->
                AnalyticsApi.logEvent("layout_compose_save", event)
            }
            // Reads the skew from the view, not from the slider state.
            if (binding.cropImageView.skewX != 0f) {
                AnalyticsApi.logEvent("layout_compose_save", "horizintal_correction")
            }
            if (binding.cropImageView.skewY != 0f) {
                AnalyticsApi.logEvent("layout_compose_save", "vertical_correction")
            }
            // Registered again on every save, so clearing it in the failure branch does not stop a
            // later retry.
            binding.cropImageView.setOnCropImageCompleteListener { _, result ->
                isSaving = false
                result.f()?.let {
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
                    // The cropped file's Uri goes back to the caller as the result Intent's data.
                    setResult(Activity.RESULT_OK, Intent().setData(result.J()))
                    finish()
                }
            }
            binding.cropImageView.t(
                Uri.fromFile(FileUtils2.newCacheFile(this)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // WEBP is deprecated from API 30, where WEBP_LOSSY takes its place. Quality
                    // 100 is used either way.
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    @Suppress("DEPRECATION")
                    Bitmap.CompressFormat.WEBP
                },
                100
            )
        }

        binding.composeView.content {
            val reset = {
                changeAspectRatio(AspectRatio.Original)
                binding.cropImageView.r()
                if (binding.cropImageView.rotatedDegrees != 0) {
                    // Written only when it differs from 0.
                    binding.cropImageView.rotatedDegrees = 0
                }
                if (binding.cropImageView.m()) {
                    binding.cropImageView.g()
                }
                if (binding.cropImageView.n()) {
                    binding.cropImageView.h()
                }
                cropWindowChanged = false
                horizontalSkew = 0f
                verticalSkew = 0f
                updateResetVisibility()
            }

            BackgroundCropImageDirect(
                onUpClick = {
                    finish()
                },
                onSaveClick = {
                    confirm()
                },
                aspectRatio = aspectRatio,
                onAspectRatioSelected = { newAspectRatio ->
                    changeAspectRatio(newAspectRatio)
                },
                onRotateSelected = { index ->
                    when (index) {
                        0 -> {
                            binding.cropImageView.s(-90)
                            // Read once before changeAspectRatio replaces the state.
                            val currentAspectRatio = aspectRatio
                            if (currentAspectRatio is AspectRatio.Ratio) {
                                // A fixed ratio is rebuilt and applied again after the quarter
                                // turn. Custom and Original are left as they are.
                                changeAspectRatio(AspectRatio.Ratio(currentAspectRatio.width, currentAspectRatio.height))
                            }
                            analyticsEvents.add("turn_left_90_degree")
                        }

                        1 -> {
                            binding.cropImageView.s(90)
                            val currentAspectRatio = aspectRatio
                            if (currentAspectRatio is AspectRatio.Ratio) {
                                changeAspectRatio(AspectRatio.Ratio(currentAspectRatio.width, currentAspectRatio.height))
                            }
                            analyticsEvents.add("turn_right_90_degree")
                        }

                        2 -> {
                            binding.cropImageView.g()
                            analyticsEvents.add("flip_horizintal")
                        }

                        3 -> {
                            binding.cropImageView.h()
                            analyticsEvents.add("flip_vertical")
                        }

                        else -> {
                            // Only indices 0 to 3 are valid. Any other index throws
                            // IllegalStateException.
                            error("Unsupported rotation $index")
                        }
                    }
                    updateResetVisibility()
                },
                horizontalSkew = horizontalSkew,
                onHorizontalSkewChanged = {
                    horizontalSkew = it
                    binding.cropImageView.setSkewX(40f * it)
                    updateResetVisibility()
                },
                verticalSkew = verticalSkew,
                onVerticalSkewChanged = {
                    verticalSkew = it
                    binding.cropImageView.setSkewY(-40f * it)
                    updateResetVisibility()
                },
                rotation = rotation,
                onRotationChanged = {
                    rotation = it
                },
                modifier = Modifier.fillMaxSize(),
                onResetClick = if (resetVisible) {
                    {
                        reset()
                    }
                } else {
                    null
                }
            )

            if (isSaving) {
                // The dismiss handler does nothing, so the dialog cannot be closed while saving.
                Dialog(onDismissRequest = {}) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    companion object {
        /**
         * The Uri travels as the Intent data, which onCreate reads back.
         */
        fun createIntent(context: Context, imageUri: Uri) =
            Intent(
                context,
                BackgroundCropImageActivity::class.java
            )
                .setData(imageUri)
    }
}
