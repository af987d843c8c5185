/*
 * Hosts an image adjustment screen. It loads the intent's data URI with Glide into a GPUImage view
 * and rebuilds an HsvWhiteBalanceFilter from the view model's HslEntity each time stateLive emits.
 * The Compose Screen drives back, confirm and a show toggle that swaps the live filter for a plain
 * GPUImageFilter. The "hsl" extra reaches the view model only on first creation, so a recreated
 * activity keeps the view model's state. Confirming returns RESULT_OK, while back returns
 * RESULT_CANCELED, asking first through BackPressHelper when the view model reports modifications.
 */
package com.solvavan.riza.app.background.hsl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.base.ui.BaseActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.HslEntity
import unnamed.HslViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.HsvWhiteBalanceFilter
import com.bumptech.glide.request.transition.Transition
import unnamed.BackPressHelper
import unnamed.HslBinding
import unnamed.dpToPx
import unnamed.setAppContent

class HslActivity : BaseActivity() {

    companion object {

        /**
         * The image travels as the intent data and the entity as the "hsl" extra, the two values
         * onCreate reads back; passing Uri.EMPTY makes the activity finish at once.
         */
        fun createIntent(
            context: Context,
            uri: Uri,
            hsl: HslEntity,
        ) = Intent(context, HslActivity::class.java).apply {
            data = uri
            putExtra("hsl", hsl)
        }

        @Composable
        fun HslContent(
            activity: HslActivity,
            confirmed: Ref.BooleanRef
        ) {
            // Each new screenFlow value recomposes Screen with the updated list.
            val screenState = activity.viewModelOf().screenFlow.collectAsStateWithLifecycle()
            val itemList = screenState.value

            Screen(
                itemList,
                {
                    // Routing through the dispatcher makes the on-screen back button run the same
                    // handleBack logic, including its confirmation, as the system back gesture.
                    activity.onBackPressedDispatcher.onBackPressed()
                },
                {
                    activity.finishWithHsl(confirmed)
                },
                { show ->
                    activity.viewModelOf().run {
                        activity.bindingOf().gpu.setFilter(
                            if (show) {
                                GPUImageFilter()
                            } else {
                                // The filter is rebuilt from stateLive instead of reusing an
                                // earlier instance; checkNotNull throws if the view model holds no
                                // state yet.
                                HsvWhiteBalanceFilter().also {
                                    val hsl = checkNotNull(stateLive.value)
                                    it.setChanges(hsl.getMatrix())
                                    it.setTemperature(hsl.kelvin)
                                    it.setTint(hsl.tint)
                                }
                            }
                        )
                    }
                },
                Modifier.fillMaxSize()
            )
        }

        /**
         * Places the image container below the status bar plus dpToPx(69), and returns the insets
         * unconsumed so child views still receive them.
         */
        private fun applyTopInset(
            activity: HslActivity,
            view: View,
            compat: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val inset =
                compat.getInsets(WindowInsetsCompat.Type.statusBars())
            activity.bindingOf().imageContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = inset.top + activity.dpToPx(69)
            }
            return compat
        }

        private fun requestRender(activity: HslActivity) {
            activity.bindingOf().gpu.requestRender()
        }

        private fun handleBack(activity: HslActivity, callback: OnBackPressedCallback) {
            // Cancelling waits on BackPressHelper's confirmation only when the view model reports
            // modifications; otherwise the activity finishes straight away.
            if (activity.viewModelOf().isModified) {
                BackPressHelper.confirmExit(activity) {
                    activity.finishCanceled()
                }
            } else {
                activity.finishCanceled()
            }
        }

        /**
         * Runs for every stateLive emission and replaces whatever filter the view shows, including
         * the plain one set by the show toggle.
         */
        private fun applyFilter(activity: HslActivity, hsl: HslEntity) {
            activity.run {
                bindingOf().gpu.setFilter(
                    HsvWhiteBalanceFilter().also {
                        it.setChanges(hsl.getMatrix())
                        it.setTemperature(hsl.kelvin)
                        it.setTint(hsl.tint)
                    }
                )
            }
        }
    }

    private val viewModel: HslViewModel by viewModels()

    private lateinit var binding: HslBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // A missing or empty data URI finishes here, before binding is assigned; finish() inside
        // onCreate skips onResume and onPause, so the lateinit binding there is never read.
        val uri = intent?.data?.takeIf {
            it != Uri.EMPTY
        } ?: run {
            finish()
            return
        }
        binding = HslBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, compat ->
            applyTopInset(this@HslActivity, view, compat)
        }
        // CENTER_INSIDE keeps the whole bitmap visible inside the GL view.
        binding.gpu.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        val request = Glide.with(binding.imageContainer)
            .asBitmap()
            .load(uri)
            .fitCenter()
        request.into(object : CustomViewTarget<ConstraintLayout, Bitmap>(binding.imageContainer) {

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                binding.gpu.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Gives the GL view the bitmap's aspect ratio, so a 4000x3000 bitmap yields
                    // "4000:3000". The previous image is deleted before the new one is set.
                    dimensionRatio = "${bitmap.width}:${bitmap.height}"
                }
                binding.gpu.gpuImage.deleteImage()
                binding.gpu.setImage(bitmap)
            }

            // Load failures and clears are ignored, so the GL view stays empty or keeps its last
            // image.
            override fun onLoadFailed(drawable: Drawable?) {
            }

            override fun onResourceCleared(drawable: Drawable?) {
            }
        })
        // On recreation the view model already holds state, and reloading the extra would
        // overwrite the user's edits.
        if (savedInstanceState == null) {
            viewModelOf().loadState(IntentCompat.getParcelableExtra(intent, "hsl", HslEntity::class.java))
        }
        // LiveData delivers its current value on observe, so the filter is applied once right away
        // and again on each change.
        viewModelOf().stateLive.observe(this) { hsl ->
            applyFilter(this, hsl)
        }
        // A single flag per activity instance, shared with every recomposition of HslContent
        // through finishWithHsl.
        val confirmed = Ref.BooleanRef()
        binding.composeView.setAppContent { HslContent(this@HslActivity, confirmed) }
        onBackPressedDispatcher.addCallback(this) {
            handleBack(this@HslActivity, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The GL view resumes with the activity, renders immediately, and renders again from a
        // posted runnable that runs after the messages already queued on the UI thread.
        bindingOf().gpu.onResume()
        bindingOf().gpu.requestRender()
        bindingOf().gpu.post {
            requestRender(this)
        }
    }

    override fun onPause() {
        // The GL view pauses before super.onPause, the reverse of the order in onResume.
        bindingOf().gpu.onPause()
        super.onPause()
    }

    private fun bindingOf() = binding

    private fun viewModelOf() = viewModel

    private fun finishCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithHsl(confirmed: Ref.BooleanRef) {
        if (confirmed.element) return  // 防抖动
        confirmed.element = true
        // Runs on lifecycleScope, so the block is cancelled if the activity is destroyed before it
        // starts.
        lifecycleScope.launch {
            setResult(Activity.RESULT_OK, Intent().apply {
                // Throws if confirm is reached before the view model has any state.
                val hsl = checkNotNull(viewModelOf().stateLive.value)
                // the result only carries the value when something was adjusted
                putExtra("hsl", if (hsl.hasAdjustments()) hsl else null)
            })
            finish()
        }
    }
}
