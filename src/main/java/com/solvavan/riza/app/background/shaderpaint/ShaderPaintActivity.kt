package com.solvavan.riza.app.background.shaderpaint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.scale
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.R
import com.solvavan.riza.app.background.inpaint.MaskEditorView
import com.solvavan.riza.app.base.ui.BaseActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Menu
import unnamed.loadBitmap
import unnamed.setAppContent

/**
 * Acne, wrinkle and teeth brush: the user paints over the parts of the photo to treat, and the
 * treatment of the chosen ShaderConfig is applied under the painted strokes only. Acne and
 * wrinkles are smoothed away, teeth are whitened. Menu holds the tool's name,
 * back and save, brush, eraser and reset, undo and redo, the brush size and the compare button.
 * The edited photo is handed back as the result data.
 */
class ShaderPaintActivity : BaseActivity() {

    enum class ShaderConfig {
        Acne,
        Wrinkle,
        WhitenTeeth,
    }

    private lateinit var imageView: ImageView
    private lateinit var maskView: MaskEditorView
    private var source: Bitmap? = null

    // The painted masks in the view's size, one per stroke (the last MAX_STEPS); the first [step] of them stand.
    private val masks = mutableListOf<Bitmap>()
    private val step = mutableIntStateOf(0)
    private val erasing = mutableStateOf(false)
    private val brushSize = mutableFloatStateOf(0.5f)
    private var showOriginal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a photo there is nothing to paint on.
        val uri = intent?.data?.takeUnless { it == Uri.EMPTY } ?: return finish()
        val config = ShaderConfig.entries[intent.getIntExtra(EXTRA_CONFIG, 0)]
        imageView = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val thumbView = ShaderPaintThumbView(this, null).apply { zoom = 1f }
        maskView = MaskEditorView(this, null).apply {
            strokeWidth = brushWidth()
            setOnMove { x, y -> thumbView.centerX = x; thumbView.centerY = y }
            setOnUp {
                thumbView.centerX = Float.NaN
                addStroke(drawToBitmap())
                clearStroke()
                render(config)
            }
        }
        val menu = ComposeView(this).apply {
            setAppContent {
                Menu(
                    onBackClick = ::finish,
                    onActionClick = { save(config) },
                    titleRes = when (config) {
                        ShaderConfig.Acne -> R.string.controlItemSecond
                        ShaderConfig.Wrinkle -> R.string.controlOption2Label
                        ShaderConfig.WhitenTeeth -> R.string.controlOption3Label
                    },
                    firstSelected = !erasing.value,
                    onFirstClick = { erasing.value = false },
                    secondSelected = erasing.value,
                    onSecondClick = { erasing.value = true },
                    onThirdClick = { if (step.intValue > 0) { addStroke(null); render(config) } },
                    firstEnabled = step.intValue > 0,
                    onUndoClick = { if (step.intValue > 0) { step.intValue -= 1; render(config) } },
                    secondEnabled = step.intValue < masks.size,
                    onRedoClick = { if (step.intValue < masks.size) { step.intValue += 1; render(config) } },
                    value = brushSize.floatValue,
                    onValueChange = {
                        brushSize.floatValue = it
                        maskView.strokeWidth = brushWidth()
                        thumbView.radius = maskView.strokeWidth / 2
                        thumbView.centerX = maskView.width / 2f
                        thumbView.centerY = maskView.height / 2f
                    },
                    onValueChangeFinished = { thumbView.centerX = Float.NaN },
                    onPressedChange = { showOriginal = it; render(config) },
                )
            }
        }
        thumbView.radius = maskView.strokeWidth / 2
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            addView(FrameLayout(context).apply {
                addView(imageView, FrameLayout.LayoutParams(match, match))
                addView(maskView, FrameLayout.LayoutParams(match, match))
                addView(thumbView, FrameLayout.LayoutParams(match, match))
            }, LinearLayout.LayoutParams(match, 0, 1f))
            addView(menu, LinearLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        lifecycleScope.launch {
            val bitmap = loadBitmap(this@ShaderPaintActivity, uri) ?: return@launch finish()
            source = bitmap
            imageView.setImageBitmap(bitmap)
        }
    }

    // The brush is 10 to 50dp wide on screen, as the slider sets it.
    private fun brushWidth() = (10 + 40 * brushSize.floatValue) * resources.displayMetrics.density

    /** A stroke painted (or erased) over the mask standing; null clears it. Undone steps go. */
    private fun addStroke(stroke: Bitmap?) {
        val next = Bitmap.createBitmap(maskView.width, maskView.height, Bitmap.Config.ARGB_8888)
        if (stroke != null) Canvas(next).apply {
            masks.getOrNull(step.intValue - 1)?.let { drawBitmap(it, 0f, 0f, null) }
            val mode = if (erasing.value) PorterDuff.Mode.DST_OUT else PorterDuff.Mode.SRC_OVER
            drawBitmap(stroke, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(mode) })
        }
        masks.subList(step.intValue, masks.size).clear()
        masks += next
        // The oldest step goes, so undo reaches back MAX_STEPS strokes.
        if (masks.size > MAX_STEPS) masks.removeAt(0)
        step.intValue = masks.size
    }

    /** The photo treated under the mask, or as it was while the compare button is held. */
    private fun render(config: ShaderConfig) {
        val bitmap = source ?: return
        val mask = masks.getOrNull(step.intValue - 1)
        imageView.setImageBitmap(if (mask == null || showOriginal) bitmap else apply(bitmap, cropMask(mask, shown(bitmap), bitmap.width, bitmap.height), config))
    }

    // The part of the view the photo covers, with FIT_CENTER.
    private fun shown(bitmap: Bitmap): RectF {
        val scale = minOf(imageView.width / bitmap.width.toFloat(), imageView.height / bitmap.height.toFloat())
        return RectF(0f, 0f, bitmap.width * scale, bitmap.height * scale).apply {
            offset((imageView.width - width()) / 2f, (imageView.height - height()) / 2f)
        }
    }

    private fun save(config: ShaderConfig) {
        val bitmap = source ?: return
        val mask = masks.getOrNull(step.intValue - 1)
        val shown = shown(bitmap)
        lifecycleScope.launch {
            val file = withContext(Dispatchers.Default) {
                val result = if (mask == null) bitmap else apply(bitmap, cropMask(mask, shown, bitmap.width, bitmap.height), config)
                File(cacheDir, "shader_paint_${System.currentTimeMillis()}.jpg").also { output ->
                    FileOutputStream(output).use { result.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                }
            }
            setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        }
    }

    companion object {
        private const val EXTRA_CONFIG = "shader_config"
        private const val MAX_STEPS = 20

        fun createIntent(context: Context, uri: Uri, config: ShaderConfig): Intent =
            Intent(context, ShaderPaintActivity::class.java)
                .setData(uri)
                .putExtra(EXTRA_CONFIG, config.ordinal)

        /**
         * The strokes under the photo, scaled to the photo's size.
         */
        private fun cropMask(mask: Bitmap, shown: RectF, width: Int, height: Int): Bitmap {
            val cropped = Bitmap.createBitmap(
                mask,
                shown.left.toInt().coerceAtLeast(0), shown.top.toInt().coerceAtLeast(0),
                shown.width().toInt().coerceIn(1, mask.width), shown.height().toInt().coerceIn(1, mask.height),
            )
            return cropped.scale(width, height)
        }

        /**
         * The treated photo drawn through the mask over the original.
         */
        private fun apply(source: Bitmap, mask: Bitmap, config: ShaderConfig): Bitmap {
            val treated = when (config) {
                // Smoothing: a blur made by scaling the photo down to an eighth and back up.
                ShaderConfig.Acne, ShaderConfig.Wrinkle -> source
                    .scale((source.width / 8).coerceAtLeast(1), (source.height / 8).coerceAtLeast(1))
                    .scale(source.width, source.height)
                // Whitening: less saturation, more brightness.
                ShaderConfig.WhitenTeeth -> Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888).also {
                    val matrix = ColorMatrix().apply { setSaturation(0.4f) }
                    matrix.postConcat(ColorMatrix(floatArrayOf(
                        1.15f, 0f, 0f, 0f, 12f,
                        0f, 1.15f, 0f, 0f, 12f,
                        0f, 0f, 1.15f, 0f, 12f,
                        0f, 0f, 0f, 1f, 0f,
                    )))
                    Canvas(it).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
                }
            }
            // The treated layer keeps only the painted pixels, then goes over the original.
            val layer = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            Canvas(layer).apply {
                drawBitmap(mask, 0f, 0f, null)
                drawBitmap(treated, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) })
            }
            val result = source.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(result).drawBitmap(layer, 0f, 0f, null)
            return result
        }
    }
}
