/*
 * Loads the image named by the launching intent's URI, shows it in a mesh-warping view and returns
 * the warped result as a file URI. onCreate checks the URI, picks the output format from the
 * source MIME type, pads the mesh view below the status bar and has Glide deliver the bitmap to
 * the mesh view. A float state holding the slider position from -1 to 1 is shared by the Compose
 * screen and the mesh listener, and it snaps back to 0 whenever the mesh reports a change. Confirm
 * runs saveImage in the lifecycle scope, guarded by a one-element flag array.
 */
package com.solvavan.riza.app.background.imagemesh

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.solvavan.riza.app.base.ui.BaseActivity
import com.solvavan.riza.app.background.databinding.ActivityImageMeshVBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils
import unnamed.ImageRequests
import unnamed.MathUtils
import unnamed.Screen
import unnamed.dpToPx
import unnamed.setAppContent

class ImageMeshVActivity : BaseActivity() {

    companion object {

        /**
         * The URI travels as intent data; onCreate finishes straight away when the data is null or
         * Uri.EMPTY.
         */
        fun createIntent(context: Context, uri: Uri): Intent {
            return Intent(context, ImageMeshVActivity::class.java).setData(uri)
        }

        @Composable
        private fun ScreenContent(
            activity: ImageMeshVActivity,
            sliderValueState: MutableFloatState,
            binding: ActivityImageMeshVBinding,
            saving: BooleanArray,
            webp: Boolean
        ) {
            // The slider's value goes through MathUtils.denormalize over -1 to 1 before it is
            // stored and applied to the mesh, and normalize turns it back for the intensity shown.
            // remember keyed on the state and binding keeps the same lambda across recompositions.
            val onSliderChanged = remember(sliderValueState, binding) {
                { value: Float ->
                    sliderValueState.floatValue = MathUtils.denormalize(-1f, 1f, value)

                    binding.meshView.warpMesh(sliderValueState.floatValue)
                }
            }
            // Runs when the slider gesture stops, turning on the mesh view's manipulation boundary
            // drawing.
            val enableBoundary = remember(binding) {
                {
                    binding.meshView.setDrawManipulationBoundary(true)
                }
            }
            // The pressed state is passed straight through, so the mesh view shows the original
            // while pressed.
            val toggleOriginal = remember(binding) { { b: Boolean -> binding.meshView.setShowOriginal(b) } }
            Screen(
                onBack = { activity.finish() },
                onConfirm = {
                    saveImage(saving, activity, binding, webp)
                },
                intensity = MathUtils.normalize(-1f, 1f, sliderValueState.floatValue),
                onIntensityChange = onSliderChanged,
                onIntensityStop = enableBoundary,
                onPressedChange = toggleOriginal,
                modifier = Modifier.fillMaxSize()
            )
        }

        /**
         * Called with 0 from the mesh-change listener, so after any mesh change the slider returns
         * to its midpoint.
         */
        private fun resetSlider(sliderValueState: MutableFloatState, value: Float) {
            sliderValueState.floatValue = value
        }

        /**
         * Only the top padding changes: status bar height plus 30 dp, with left, right and bottom
         * kept as they were.
         */
        private fun applyTopInset(
            binding: ActivityImageMeshVBinding,
            activity: ImageMeshVActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.meshView.setPadding(
                binding.meshView.paddingLeft, statusBarsInsets.top +
                        dpToPx(activity, 30), binding.meshView.paddingRight,
                binding.meshView.paddingBottom
            )
            // The insets are returned as they came in, so the listener does not consume them.
            return insets
        }

        private fun saveImage(
            saving: BooleanArray,
            activity: ImageMeshVActivity,
            binding: ActivityImageMeshVBinding,
            webp: Boolean
        ) {
            // A second confirm tap is ignored while a save is running. The flag is set only once
            // getWork() returns a bitmap, so a tap with no result can be retried. It is cleared
            // only when a save fails, because a successful save finishes the activity.
            if (saving[0]) return
            // lifecycleScope ties the save to the activity's lifecycle, and the launch does not
            // block the tap handler.
            activity.lifecycleScope.launch {
                val src = binding.meshView.getWork() ?: return@launch
                saving[0] = true
                try {
                    // File creation and compression run on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        val file = FileUtils.createFile(activity)
                        // WEBP_LOSSY exists only from API 30 (R), so older devices fall back to
                        // the deprecated WEBP constant; both paths use quality 95.
                        val format = if (webp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSY
                        } else if (webp) {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.WEBP
                        } else {
                            Bitmap.CompressFormat.JPEG
                        }
                        file.outputStream().use {
                            src.compress(
                                format,
                                95, it
                            )
                        }
                        // The result is delivered only when a non-empty file was written. Otherwise
                        // error() throws an IllegalStateException, and the save can be tried again.
                        if (file.exists() && file.length() > 0L) {
                            activity.setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                            activity.finish()
                        } else {
                            error("Unable to create the file")
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it ends the coroutine instead of being handled
                    // like a failed save.
                    throw e
                } catch (e: Exception) {
                    saving[0] = false
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawable(null)

        // takeIf turns Uri.EMPTY into null, and the let block then finishes the activity and
        // returns from onCreate.
        val uri = intent?.data?.takeIf { it != Uri.EMPTY } ?: let {
            finish()
            return
        }

        // Anything that is not a JPEG source is saved as WebP
        val webp = when (if (uri.scheme
                .equals(ContentResolver.SCHEME_FILE)
        ) MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(uri.toFile()
                .extension) else contentResolver.getType(uri)) {
            "image/jpeg" -> false
            else -> true
        }

        val binding = ActivityImageMeshVBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyTopInset(binding, this, v, insets)
        }

        // The load is bound to imageContainer, and the decoded bitmap is handed to the mesh view;
        // the failure and cleared callbacks do nothing.
        ImageRequests.configure(Glide.with(binding.imageContainer).asBitmap().load(uri), this, uri)
            .into(object : CustomViewTarget<FrameLayout, Bitmap>(binding.imageContainer) {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.meshView.setBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

            })

        // Created once per onCreate and captured by both the composable and the mesh listener, so
        // both see the same value.
        val sliderValueState = mutableFloatStateOf(0f)

        binding.meshView.setListener(object : BitmapMeshVView.OnMeshChangeListener {
            override fun onMeshChanged() {
                resetSlider(sliderValueState, 0f)
            }

        })
        // A one-element array lets saveImage and the Compose callbacks share one mutable flag by
        // reference.
        val saving = booleanArrayOf(false)

        binding.composeView.setAppContent {
            ScreenContent(this, sliderValueState, binding, saving, webp)
        }
    }
}
