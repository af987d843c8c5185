/*
 * Loads the image from the launching intent with Glide, passes the decoded bitmap to the view
 * model, and lets the user edit it in the matting view: erase or restore strokes, move, scale or
 * rotate through the seek bar, undo and redo, mirror, and switch dark mode. Most controls send
 * events to the view model. The view model's options observer then pushes the resulting state back
 * into the matting view and the button appearance. Drags and seek-bar releases copy the view
 * model's current values into the matting view before calling commitEdit.
 */
package com.solvavan.riza.app.background.sticker2

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solvavan.riza.app.background.databinding.ActivitySegmentationBinding
import com.solvavan.riza.app.base.ui.BaseActivity

class SegmentationActivity : BaseActivity() {

    private val viewModel: SegmentationViewModel by viewModels()

    /**
     * Read lazily from the intent data on first access, and null when the intent carries no URI.
     */
    private val imageUri: Uri? by lazy { intent.data }

    lateinit var binding: ActivitySegmentationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Clears the window background drawable, so only the inflated layout draws behind the
        // content.
        window?.setBackgroundDrawable(null)
        binding = ActivitySegmentationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageBack.setOnClickListener {
            finish()
        }
        // Make the container match the zoom layout's size
        if (!binding.zoomLayout.let { it.isLaidOut && !it.isLayoutRequested }) {
            binding.zoomLayout.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                binding.layoutContainer.updateLayoutParams {
                    width = v.width
                    height = v.height
                }
            }
        } else {
            binding.layoutContainer.updateLayoutParams {
                width = binding.zoomLayout.width
                height = binding.zoomLayout.height
            }
        }
        // Posted so the zoom runs from the message queue after onCreate returns, rather than
        // during layout setup.
        binding.zoomLayout.post {
            binding.zoomLayout.zoomBy(0.9f, false)
        }
        // Stays disabled until the matting view's undo/redo callback reports that an undo is
        // available.
        binding.imageUndo.isEnabled = false
        binding.textEraser.isEnabled = true
        Glide.with(binding.imageOriginal)
            .asBitmap()
            .load(imageUri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's default handling in place, so its usual
                    // failure handling still runs.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    viewModel.setOriginalBitmap(resource)
                    // Returning false lets Glide still set the bitmap into imageOriginal; the view
                    // model keeps the same bitmap as its source data.
                    return false
                }
            })
            .into(binding.imageOriginal)
        // Captured by the click lambda, so it persists across taps for this activity instance.
        var lastUndoTime = 0L
        binding.imageUndo.setOnClickListener {
            // Ignore repeated taps within the double-tap timeout
            val now = SystemClock.elapsedRealtime()
            // For example, with a 300 ms timeout, taps at 1000 and 1200 ms perform one undo, and a
            // tap at 1300 ms performs a second.
            if (now - lastUndoTime >= ViewConfiguration.getDoubleTapTimeout()) {
                lastUndoTime = now
                binding.mattingView.undo()
            }
        }
        binding.imageRedo.setOnClickListener {
            binding.mattingView.redo()
        }
        binding.imageReset.setOnClickListener {
            viewModel.reset()
        }
        binding.mattingView.setOnUndoRedoChanged { canUndo, canRedo ->
            binding.imageUndo.isEnabled = canUndo
            binding.imageRedo.isEnabled = canRedo
            // Disabled buttons are dimmed to 30% opacity as well as disabled.
            binding.imageUndo.alpha = if (canUndo) 1f else 0.3f
            binding.imageRedo.alpha = if (canRedo) 1f else 0.3f
        }
        // Returning true consumes every touch event, so erase mode flips only on ACTION_UP and no
        // click listener on this view would fire.
        binding.textEraser.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                viewModel.setEraseMode(!viewModel.isEraseMode())
            }
            true
        }

        // Starts in mode 1, which maps seek-bar values to scaling.
        binding.seekBar.mode = 1
        binding.seekBar.setListener {
            when (binding.seekBar.mode) {
                0 -> viewModel.moveByX(it)
                // For example, a value of 20 gives scaleBy(0.8).
                1 -> viewModel.scaleBy(1 - it / 100f)
                2 -> viewModel.rotateBy(it.toFloat())
            }
        }
        binding.seekBar.setOnStopTrackingListener {
            when (binding.seekBar.mode) {
                // On release, the view model's accumulated value for the active mode is applied to
                // the matting view, and then the edit is committed.
                0 -> binding.mattingView.moveBy(viewModel.currentImage.value.x, viewModel.currentImage.value.y)
                1 -> binding.mattingView.scaleBy(viewModel.currentImage.value.scale)
                2 -> binding.mattingView.rotateBy(viewModel.currentImage.value.rotate)
            }
            viewModel.commitEdit()
        }
        // Drag positions go to the view model while dragging and are committed only when the drag
        // finishes.
        binding.mattingView.setOnMove { x, y ->
            viewModel.setXY(x, y)
        }
        binding.mattingView.setOnMoveDone {
            viewModel.commitEdit()
        }
        binding.imageDelete.setOnClickListener {
            viewModel.deleteCurrentStroke()
        }
        binding.textRestore.setOnClickListener {
            viewModel.restoreCurrentStroke()
        }
        binding.imageMode.setOnClickListener {
            // Cycles the mode 0 → 1 → 2 → 0.
            val mode = viewModel.mode + 1
            viewModel.setMode(if (mode > 2) 0 else mode)
        }
        binding.textMirror.setOnClickListener {
            viewModel.mirror()
        }
        binding.imageStroke.setOnClickListener {
            binding.mattingView.showStroke = !binding.mattingView.showStroke
            binding.imageStroke.isSelected = binding.mattingView.showStroke
        }
        binding.textDarkMode.setOnClickListener {
            val darkMode = !viewModel.darkMode
            // The seek bar is updated directly; the rest of the screen follows the view model's
            // state.
            binding.seekBar.darkMode = darkMode
            viewModel.setDarkMode(darkMode)
        }
        // Holds the last originalData the observer saw, compared by reference.
        var lastOriginalData: Any? = null
        viewModel.options.observe(this) { state ->
            binding.mattingView.showResult = state.showResult
            binding.mattingView.imageStickerMode = state.imageStickerMode
            // The !== check means only a new originalData object reloads the image, and never
            // while a result or sticker mode is shown.
            if (!state.showResult && !state.imageStickerMode && state.originalData !== lastOriginalData) {
                binding.mattingView.setImage(state.originalData)
            }
            lastOriginalData = state.originalData
            binding.mattingView.setImageInfo(state.currentImage)
            // When removeStirred is present, the overlaid bitmap replaces any image set above in
            // this same update.
            if (state.removeStirred != null) {
                val bitmap =
                    state.originalData.workBitmap.overlay(state.removeStirred, darkMode = state.darkMode)
                binding.mattingView.setImage(bitmap)
            }
            // The original image is fully hidden in sticker mode.
            binding.imageOriginal.alpha = if (state.imageStickerMode) 0f else 1f
            binding.textEraser.alpha = if (state.isEraseMode) 1f else 0.3f
            binding.textEraser.isSelected = state.isEraseMode
            binding.imageDelete.isSelected = state.isEraseMode
            binding.textRestore.isSelected = !state.isEraseMode
            binding.textRestore.alpha = if (!state.isEraseMode) 1f else 0.3f
            binding.imageDelete.alpha = if (state.isEraseMode) 1f else 0.3f
        }
        // Marks the whole zoom layout as a system-gesture exclusion area, so edge swipes inside it
        // reach the app. The same laid-out check as above decides whether to set this now or on
        // each layout change.
        if (!binding.zoomLayout.let { it.isLaidOut && !it.isLayoutRequested }) {
            binding.zoomLayout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                ViewCompat.setSystemGestureExclusionRects(
                    view,
                    listOf(Rect(0, 0, view.width, view.height))
                )
            }
        } else {
            ViewCompat.setSystemGestureExclusionRects(
                binding.zoomLayout,
                listOf(
                    Rect(
                        0,
                        0,
                        binding.zoomLayout.width,
                        binding.zoomLayout.height
                    )
                )
            )
        }
    }

}
