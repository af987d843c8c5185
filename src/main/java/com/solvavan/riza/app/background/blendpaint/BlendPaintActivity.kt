package com.solvavan.riza.app.background.blendpaint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BlendPaintScreen
import unnamed.BlendPaintViewModel
import unnamed.loadBitmap
import unnamed.setAppContent

/**
 * Makeup pen: paints colour over the photo with the blend mode of the chosen paint, then bakes
 * the strokes into the photo. The edited photo is handed back as the result data.
 */
@AndroidEntryPoint
class BlendPaintActivity : Hilt_BlendPaintActivity() {

    private val viewModel: BlendPaintViewModel by viewModels()

    private lateinit var paintView: BlendPaintView

    /** A locked colour opens the rewarded ad (one an ad unlocks) or the pro page. */
    @javax.inject.Inject lateinit var gate: unnamed.DialogHelper
    @javax.inject.Inject lateinit var picker: unnamed.CameraConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a photo there is nothing to paint on.
        val uri = intent?.data?.takeUnless { it == Uri.EMPTY } ?: return finish()
        paintView = BlendPaintView(this, null)
        val composeView = ComposeView(this)
        // The screen's panel (BlendPaintScreen) takes the lower 0.375 of the screen: the photo stands above it.
        setContentView(object : FrameLayout(this) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                paintView.layoutParams.height = (MeasureSpec.getSize(heightMeasureSpec) * 0.625f).toInt()
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }.apply {
            addView(paintView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(composeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        lifecycleScope.launch {
            val bitmap = loadBitmap(this@BlendPaintActivity, uri) ?: return@launch finish()
            paintView.setContent(bitmap.copy(Bitmap.Config.ARGB_8888, false))
        }
        viewModel.start()
        // A link's pen (penType) opens on that paint; the screen starts on the first.
        val paint = intent.getIntExtra(EXTRA_PAINT, 1)
        if (savedInstanceState == null && paint != 1) viewModel.state.value.onAction(BlendPaintViewModel.Screen.Action.ChangePaint(paint))
        // The brush follows the screen state: paint colour, alpha (the slider's share of the
        // paint's most), blur, size, blend mode and the eraser.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    paintView.setErasing(state.erasing)
                    paintView.setColor(state.paintColor)
                    paintView.setColorAlpha(state.paintColorAlpha * state.paintMaxColorAlpha)
                    paintView.setColorBlur(state.paintColorBlur)
                    paintView.setStrokeWidth(state.paintStrokeSizeDp * resources.displayMetrics.density)
                    paintView.setBlendMode(state.paintBlendMode)
                    paintView.setShowOriginal(state.showOriginal)
                }
            }
        }
        val canUndo = mutableStateOf(false)
        val canRedo = mutableStateOf(false)
        paintView.getHistoryListeners().add(Runnable {
            canUndo.value = paintView.getCanUndo()
            canRedo.value = paintView.getCanRedo()
        })
        composeView.setAppContent {
            val state by viewModel.state.collectAsState()
            BlendPaintScreen(
                state = state,
                onBackClick = ::finish,
                onConfirmClick = { save(paintView.blendMode) },
                canUndo = canUndo.value,
                onUndoClick = paintView::undo,
                canRedo = canRedo.value,
                onRedoClick = paintView::redo,
                onPresetSelected = {
                    if (!it.productInfo.isLocked) state.onAction(BlendPaintViewModel.Screen.Action.ChangeColor(it))
                    else if (it.productInfo.isUnlockable) gate.showRewardedAd(this) { state.onAction(BlendPaintViewModel.Screen.Action.UnlockColor(it)) }
                    else startActivity(picker.createProIntent(this, "blend_paint"))
                },
                onEyedropperClick = { state.onAction(BlendPaintViewModel.Screen.Action.UseEyedropperColor) },
                onBeforeEdit = {},
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    /** Bakes the strokes in the mode the screen shows them in (a new paint's mode starts with its first stroke). */
    private fun save(blendMode: androidx.core.graphics.BlendModeCompat?) {
        paintView.flattenWithBlendMode(blendMode)
        val result = paintView.currentBitmap ?: return finish()
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                File(cacheDir, "blend_paint_${System.currentTimeMillis()}.png").also { output ->
                    FileOutputStream(output).use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        }
    }

    companion object {
        private const val EXTRA_PAINT = "paint"

        fun createIntent(context: Context, uri: Uri, paint: Int = 1): Intent =
            Intent(context, BlendPaintActivity::class.java).setData(uri).putExtra(EXTRA_PAINT, paint)
    }
}
