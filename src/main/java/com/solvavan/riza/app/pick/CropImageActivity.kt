/*
 * Shows an image from the intent's data URI in a crop view and returns the chosen region as a WebP
 * file in the cache directory. In onCreate, the view is set up and the optional output size is
 * unpacked from a long extra that createIntent packs the same way. Each time the crop overlay
 * moves, a short debounce stores a crop rectangle scaled to the bitmap. On confirm, a coroutine
 * reloads the bitmap from the URI, maps the stored rectangle back to pixels, scales, compresses
 * and sets the result. A Compose loading flag blocks repeated confirms and drives a progress
 * dialog.
 */
package com.solvavan.riza.app.pick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.core.graphics.BitmapCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvavan.riza.app.base.ui.BaseActivity
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.ActivityCropImageBinding
import unnamed.CropTopAppBar
import unnamed.FeatureFlags
import unnamed.FileUtils
import me.drakeet.support.toast.ToastCompat
import unnamed.dip
import unnamed.loadBitmap
import unnamed.scaled
import unnamed.setAppContent

class CropImageActivity : BaseActivity() {

    private lateinit var binding: ActivityCropImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent?.data
        // Without a data URI there is nothing to crop, so the activity closes without setting a
        // result, which leaves it as RESULT_CANCELED.
        if (uri == null) {
            finish()
            return
        }

        window?.setBackgroundDrawable(null)

        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener runs on every insets dispatch, so the bottom margin follows system bar
        // changes such as rotation.
        ViewCompat.setOnApplyWindowInsetsListener(binding.cropImageView) { _, insets ->
            applyWindowInsets(this, insets)
        }

        binding.cropImageView.cropOverlayView.apply {
            multiTouchEnabled = false
            centerMoveEnabled = true
        }

        // The requested output size is packed as width (high 32 bits) and height (low 32 bits).
        val outputSize = intent?.getLongExtra(INTENT_KEY_SIZE, 0)?.let { value ->
            Size(((value shr 32) and 0xFFFFFFFF).toInt(), (value and 0xFFFFFFFF).toInt())
        }?.takeIf { size -> size.width > 0 && size.height > 0 }

        // The overlay is locked to the output aspect ratio only when both dimensions decoded as
        // positive; otherwise the crop stays free-form.
        outputSize?.let { size -> binding.cropImageView.setAspectRatio(size.width, size.height) }

        binding.cropImageView.apply {
            setAutoZoomEnabled(true)
            setImageUriAsync(uri)
        }

        val handler = Handler(Looper.getMainLooper())

        // Crop rectangle relative to the bitmap size, each edge between 0 and 1.
        var cropRect: RectF? = null

        // Removing all pending callbacks before posting means a burst of moves within 16 ms
        // computes the rectangle once, from the last position.
        binding.cropImageView.setOnSetCropOverlayMovedListener { _ ->
            handler.removeCallbacksAndMessages(null)

            handler.postDelayed({
                val bitmap = binding.cropImageView.bitmap
                val rect = binding.cropImageView.cropRect

                // Dividing by the displayed bitmap size makes the rectangle independent of
                // resolution, so it can be applied to the bitmap loaded at confirm time even if
                // that one has other dimensions. If no bitmap is shown yet, the whole image is
                // selected.
                cropRect = if (bitmap != null) {
                    RectF(
                        rect.left.toFloat() / bitmap.width,
                        rect.top.toFloat() / bitmap.height,
                        rect.right.toFloat() / bitmap.width,
                        rect.bottom.toFloat() / bitmap.height,
                    )
                } else {
                    RectF(0f, 0f, 1f, 1f)
                }
            }, 16)
        }

        // The flag is Compose state read inside setAppContent, so changing it here shows or hides
        // the progress dialog.
        var isLoading by mutableStateOf(false)

        fun onConfirm() {
            // Ignores taps while a previous confirm is still running, so only one output file is
            // written at a time.
            if (isLoading) {
                return
            }

            isLoading = true
            lifecycleScope.launch {
                try {
                    val bitmap = this@CropImageActivity.loadBitmap(uri)

                    val originalWidth = bitmap.width
                    val originalHeight = bitmap.height

                    val newBitmap: Bitmap

                    val rect = cropRect
                    // There are four cases. If the overlay never moved, cropRect is still null and
                    // the whole bitmap is used. For example, a rectangle of 0.25, 0.25, 0.75, 0.75
                    // on a 2000x1000 bitmap selects Rect(500, 250, 1500, 750).
                    if (rect != null && outputSize != null) {
                        newBitmap = BitmapCompat.createScaledBitmap(
                            bitmap,
                            outputSize.width,
                            outputSize.height,
                            Rect(
                                (rect.left * originalWidth).toInt(),
                                (rect.top * originalHeight).toInt(),
                                (originalWidth * rect.right).toInt(),
                                (originalHeight * rect.bottom).toInt(),
                            ),
                            true
                        )
                    } else if (rect != null) {
                        // Without a requested size, the crop keeps its native pixel size. The
                        // example region would become 1000x500.
                        newBitmap = BitmapCompat.createScaledBitmap(
                            bitmap,
                            (rect.width() * originalWidth).toInt(),
                            (rect.height() * originalHeight).toInt(),
                            Rect(
                                (rect.left * originalWidth).toInt(),
                                (rect.top * originalHeight).toInt(),
                                (originalWidth * rect.right).toInt(),
                                (originalHeight * rect.bottom).toInt(),
                            ),
                            true
                        )
                    } else if (outputSize != null) {
                        newBitmap = bitmap.scaled(outputSize.width, outputSize.height)
                    } else {
                        newBitmap = bitmap
                    }

                    val file = FileUtils.createCacheFile(this@CropImageActivity)

                    // Quality 95 is used either way. API 30 and above use WEBP_LOSSY, and older
                    // versions use the plain WEBP format.
                    file.outputStream().use { outputStream ->
                        newBitmap.compress(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP,
                            95,
                            outputStream
                        )
                    }
                    // With the flag on, the result is a preview in a bottom sheet, and the
                    // activity finishes only when the image is tapped. Dismissing the sheet leaves
                    // the activity open, so the user can confirm again.
                    if (FeatureFlags.isPremiumDialogEnabled()) {
                        val bottomSheetDialog = BottomSheetDialog(this@CropImageActivity)

                        AppCompatImageView(bottomSheetDialog.context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            maxHeight = context.dip(500)
                            adjustViewBounds = true
                            setImageBitmap(newBitmap)
                            setOnClickListener {
                                setResult(
                                    Activity.RESULT_OK,
                                    Intent().setData(Uri.fromFile(file))
                                )
                                finish()
                            }
                            bottomSheetDialog.setContentView(this)
                            bottomSheetDialog.show()
                        }
                    } else {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().setData(Uri.fromFile(file))
                        )
                        finish()
                    }
                } catch (e: Exception) {
                    // If the coroutine was cancelled, for example because the lifecycle ended,
                    // this rethrows instead of showing a toast on a finished activity.
                    ensureActive()

                    ToastCompat.makeText(
                        this@CropImageActivity,
                        e.message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                } finally {
                    // Runs on success and on failure, so the dialog always closes and a failed
                    // confirm can be retried. In the preview path it runs right after the sheet is
                    // shown.
                    isLoading = false
                }
            }
        }

        binding.composeView.setAppContent {
            CropTopAppBar(
                this@CropImageActivity::finish,
                ::onConfirm,
                Modifier.fillMaxWidth(),
            )

            if (isLoading) {
                // An empty dismiss handler keeps back presses and outside taps from closing the
                // progress dialog while work is running.
                Dialog(
                    onDismissRequest = {},
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    private fun applyWindowInsets(activity: CropImageActivity, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cropImageView = activity.binding.cropImageView
        val layoutParams = cropImageView.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin is the system bar inset plus 87 dp. The insets are returned
        // unconsumed, so other views still receive them.
        layoutParams.bottomMargin = bars.bottom + activity.dip(87)
        cropImageView.layoutParams = layoutParams
        return insets
    }

    companion object {

        private const val INTENT_KEY_SIZE = "size"

        /**
         * The size is packed as width in the high 32 bits and height in the low 32. For example,
         * 1080x1920 becomes (1080 shl 32) or 1920. The mask on the height stops sign extension of
         * a negative value from overwriting the width bits.
         */
        fun createIntent(
            context: Context,
            uri: Uri,
            outputSize: Size?,
        ): Intent {
            return Intent(
                context,
                CropImageActivity::class.java
            ).setData(uri).apply {
                outputSize?.let { size ->
                    putExtra(
                        INTENT_KEY_SIZE,
                        (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFF)
                    )
                }
            }
        }
    }
}
