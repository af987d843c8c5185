/*
 * Lets the user warp an image given as the intent's data URI, then returns the result as a saved
 * file. onCreate loads the URI through Glide into a BitmapMeshSView and hosts a Compose Screen
 * whose slider, press and mode callbacks drive the view's warp, original preview and mode. The
 * slider value lives in a float state that the view's change listener resets, and each mode active
 * during a slider move is recorded. launchSave writes the view's work bitmap on the IO dispatcher,
 * then finishes with RESULT_OK carrying the file URI and the recorded modes.
 */
package com.solvavan.riza.app.background.imagemesh.s

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.solvavan.riza.app.background.databinding.ActivityImageMeshSBinding
import com.solvavan.riza.app.base.ui.BaseActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtils
import unnamed.FileUtils
import unnamed.ImageRequests
import unnamed.MathUtils
import unnamed.Screen
import unnamed.setAppContent

class ImageMeshSActivity : BaseActivity() {
    companion object {
        @JvmField
        val requestCode = BaseActivity.REQUEST_CODE

        /**
         * The URI travels as the intent's data, which onCreate reads back.
         */
        fun createIntent(context: Context, uri: Uri) =
            Intent(context, ImageMeshSActivity::class.java)
                .setData(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // A missing URI or Uri.EMPTY ends the activity before any view is inflated, and the return
        // inside run leaves onCreate.
        val uri = intent?.data
            ?.takeIf { it != Uri.EMPTY } ?: run {
            finish()
            return
        }
        // Anything but a JPEG source is saved as WebP
        val argbOnly = (if (uri.scheme == "file") {
            // File URIs are typed by their extension and other URIs by the content resolver, so a
            // null type from either also counts as non-JPEG.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.toFile().extension)
        } else {
            contentResolver.getType(uri)
        }) != "image/jpeg"
        val binding = ActivityImageMeshSBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the mesh view's top by the status-bar height plus 30 dp, and hands the insets on
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.meshView.updatePadding(
                top = insets.top + DensityUtils.dpToPx(this, 30)
            )
            windowInsets
        }
        val glideOptions = Glide.with(binding.meshView)
        val glideRequest = ImageRequests.configure(glideOptions.asBitmap().load(uri), this, uri)
        // Only a successful load reaches the view; failure and clearing do nothing.
        glideRequest.into(object : CustomViewTarget<BitmapMeshSView, Bitmap>(binding.meshView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                binding.meshView.setBitmap(resource)
            }

            override fun onLoadFailed(drawable: Drawable?) {
            }

            override fun onResourceCleared(drawable: Drawable?) {
            }
        })
        val progress = mutableFloatStateOf(0f)
        // Any change the view reports puts the slider state back to 0, the middle of its -1 to 1
        // range.
        binding.meshView.listener = object : BitmapMeshSView.Listener {
            override fun onChanged() {
                progress.floatValue = 0f
            }
        }
        // A set, so each mode appears once in the result however many slider moves used it.
        val usedModeList = mutableSetOf<Int>()
        // A one-element array lets the Compose lambdas and launchSave share one mutable flag that
        // blocks overlapping saves.
        val isSaving = booleanArrayOf(false)
        binding.composeView.setAppContent {
            // Seeded from the view once; onColorModeChange keeps the state and the view in step,
            // showing the selection only in mode 0.
            val mode = remember {
                mutableIntStateOf(binding.meshView.mode)
            }
            Screen(
                onBackClick = {
                    finish()
                },
                onDoneClick = {
                    launchSave(isSaving, binding, usedModeList, argbOnly)
                },
                modifier = Modifier.fillMaxSize(),
                effectIntensity = MathUtils.normalize(-1f, 1f, progress.floatValue),
                onEffectIntensityChange = {
                    usedModeList += mode.intValue
                    progress.floatValue = MathUtils.denormalize(-1f, 1f, it)
                    binding.meshView.applyWarp(progress.floatValue)
                },
                onEffectIntensityTrackingFinish = {
                    binding.meshView.drawManipulationBoundary = true
                },
                onEffectIntensityPressChange = {
                    binding.meshView.showOriginal = it
                },
                colorMode = mode.intValue,
                onColorModeChange = {
                    mode.intValue = it
                    binding.meshView.mode = mode.intValue
                    binding.meshView.showSelection = mode.intValue == 0
                }
            )
        }
    }

    private fun launchSave(
        isSaving: BooleanArray,
        binding: ActivityImageMeshSBinding,
        usedModeList: MutableSet<Int>,
        argbOnly: Boolean
    ) {
        if (isSaving[0]) return
        // The handler clears the flag when saving throws, including the error below, so Done can
        // be tried again.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> isSaving[0] = false }) {
            // With no work bitmap the save ends here, and the flag is never set.
            val work = binding.meshView.work ?: return@launch
            isSaving[0] = true
            withContext(Dispatchers.IO) {
                val targetFile = FileUtils.createFile(this@ImageMeshSActivity)
                @Suppress("DEPRECATION")
                val compressFormat = if (argbOnly) {
                    // WEBP_LOSSY exists from API 30 (R); older releases fall back to the
                    // deprecated WEBP, hence the suppression.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSY
                    } else {
                        Bitmap.CompressFormat.WEBP
                    }
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                targetFile.outputStream()
                    .use {
                        work.compress(
                            compressFormat,
                            95,
                            it
                        )
                    }
                // A missing or empty file raises an error, which the handler above turns back into
                // a cleared flag.
                if (targetFile.exists() && targetFile.length() > 0L) {
                    // The result's data is the saved file's URI, and the "used_modes" extra holds
                    // the recorded modes as an int array.
                    setResult(
                        Activity.RESULT_OK,
                        Intent()
                            .setData(Uri.fromFile(targetFile))
                            .putExtra(
                                "used_modes", usedModeList.toIntArray()
                            )
                    )
                    finish()
                } else {
                    error("Unable to create the file")
                }
            }
        }
    }
}
