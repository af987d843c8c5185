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
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.scale
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.inpaint.MaskEditorView
import com.solvavan.riza.app.base.ui.BaseActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.loadBitmap

/**
 * Acne, wrinkle and teeth brush: the user paints over the parts of the photo to treat, and the
 * treatment of the chosen ShaderConfig is applied under the painted strokes only. Acne and
 * wrinkles are smoothed away, teeth are whitened. The edited photo is handed back as the result
 * data.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a photo there is nothing to paint on.
        val uri = intent?.data?.takeUnless { it == Uri.EMPTY } ?: return finish()
        val config = ShaderConfig.entries[intent.getIntExtra(EXTRA_CONFIG, 0)]
        imageView = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        maskView = MaskEditorView(this, null).apply {
            // The brush is 24dp wide on screen.
            strokeWidth = 24 * resources.displayMetrics.density
        }
        val buttons = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener { finish() }
            })
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener { save(config) }
            })
        }
        setContentView(FrameLayout(this).apply {
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            addView(imageView, FrameLayout.LayoutParams(match, match))
            addView(maskView, FrameLayout.LayoutParams(match, match))
            addView(buttons, FrameLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        })
        lifecycleScope.launch {
            val bitmap = loadBitmap(this@ShaderPaintActivity, uri) ?: return@launch finish()
            source = bitmap
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun save(config: ShaderConfig) {
        val bitmap = source ?: return
        val mask = maskView.drawToBitmap()
        // The part of the view the photo covers, with FIT_CENTER.
        val scale = minOf(imageView.width / bitmap.width.toFloat(), imageView.height / bitmap.height.toFloat())
        val shown = RectF(0f, 0f, bitmap.width * scale, bitmap.height * scale).apply {
            offset((imageView.width - width()) / 2f, (imageView.height - height()) / 2f)
        }
        lifecycleScope.launch {
            val file = withContext(Dispatchers.Default) {
                val result = apply(bitmap, cropMask(mask, shown, bitmap.width, bitmap.height), config)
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
