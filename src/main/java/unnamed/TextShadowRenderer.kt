/*
 * Draws the text of a Layout line by line with a blurred, offset drop shadow and rim layers. Every
 * offset, width and blur radius is a fraction multiplied by scale, which is the text size divided
 * by scaleDivisor. drawLayout fills the reusable Paint fields from the layout's paint and these
 * settings. drawLine then builds each line's outline and draws the shadow outside it, the
 * translucent text, and the rims inside it. The Paints and Paths are shared instance state, so
 * calls on one instance must not overlap.
 */
package unnamed

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withClip
import androidx.core.graphics.withSave
import kotlin.math.roundToInt

class TextShadowRenderer
{
    var shadowColor = Color.BLACK

    // Multiplied by scale: with text size 48 and scaleDivisor 3, scale is 16, and shadowDx,
    // shadowDy and shadowBlur become about 0.22, 0.56 and 0.67 pixels.
    var shadowDx = 0.013888889f

    var shadowDy = 0.034722224f

    var shadowBlur = 0.041666668f

    // shadowAlpha and alpha multiply the layout paint's own alpha rather than replacing it.
    var shadowAlpha = 0.35f

    var alpha = 0.6f

    var innerRim =
        RimLayer(
            strokeWidthFraction = 0.06944445f,
            blurRadiusFraction = 0.041666668f,
            alpha = 0.9f
        )

    // With the default values, outerRim has alpha 0 so neither of its draws runs, and innerRim has
    // no offset so only its stroke draws.
    var outerRim = innerRim.copy(alpha = 0f)

    var scaleDivisor = 3.0f

    data class RimLayer(
        val strokeWidthFraction: Float,
        val blurRadiusFraction: Float,
        val alpha: Float,
        val dxFraction: Float = 0.0f,
        val dyFraction: Float = 0.0f,
        val color: Int = Color.WHITE
    )

    private val textPaint = Paint().apply { isAntiAlias = true }
    private val innerStrokePaint = Paint().apply { isAntiAlias = true }
    private val outerStrokePaint = Paint().apply { isAntiAlias = true }
    private val innerFillPaint = Paint().apply { isAntiAlias = true }
    private val outerFillPaint = Paint().apply { isAntiAlias = true }
    private val shadowPaint = Paint().apply { isAntiAlias = true }

    private val textPath = Path()
    private val textOutline = Path()
    private val offsetPath = Path()
    private val diffPath = Path()
    private val clipPath = Path()
    private val unionPath = Path()
    private val rectPath = Path()


    private fun makeBlurFilter(radius: Float): BlurMaskFilter?
    {
        // Non-finite or non-positive radii yield null, which also clears any mask filter copied in
        // by Paint.set.
        if (!radius.isFinite() || radius <= 0f) return null
        return BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    }

    private fun Canvas.withClipOutside(path: Path, block: (Canvas) -> Unit)
    {
        rectPath.reset()
        // The canvas-sized rectangle minus the path gives a clip that excludes the glyphs;
        // anything outside that rectangle in current coordinates is clipped as well.
        rectPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
        clipPath.reset()
        clipPath.op(rectPath, path, Path.Op.DIFFERENCE)
        withClip(clipPath) {
            block(this)
        }
    }

    private fun scaleAlpha(alpha: Float, alphaIn: Int): Int
    {
        // Example: alpha 0.9 with alphaIn 255 gives 229.5, which rounds to 230; the result is
        // clamped to 0..255.
        return (alpha * alphaIn).roundToInt().coerceIn(0, 255)
    }

    private fun setFillLayer(
        target: Paint,
        source: Paint,
        layer: RimLayer,
        scale: Float,
        alphaIn: Int
    )
    {
        target.set(source)
        target.style = Paint.Style.FILL
        target.color = ColorUtils.setAlphaComponent(layer.color, scaleAlpha(layer.alpha, alphaIn))
        target.maskFilter = makeBlurFilter(layer.blurRadiusFraction * scale)
    }

    private fun setStrokeLayer(
        target: Paint,
        source: Paint,
        layer: RimLayer,
        scale: Float,
        alphaIn: Int
    )
    {
        target.set(source)
        target.style = Paint.Style.STROKE
        target.color = ColorUtils.setAlphaComponent(layer.color, scaleAlpha(layer.alpha, alphaIn))
        target.strokeWidth = layer.strokeWidthFraction * scale
        target.maskFilter = makeBlurFilter(layer.blurRadiusFraction * scale)
    }

    fun drawLayout(canvas: Canvas, layout: Layout)
    {
        // This local is the layout's paint and shadows the field, so the field is reached through
        // this.
        val textPaint = layout.paint
        val scale = textPaint.textSize / scaleDivisor
        if (scale <= 0f) return

        // Takes the top byte of the ARGB colour, so 0x80FFFFFF gives 128.
        val alphaIn = (textPaint.color ushr 24) and 0xFF

        this.textPaint.set(textPaint)
        this.textPaint.color = ColorUtils.setAlphaComponent(
            textPaint.color,
            scaleAlpha(alpha, alphaIn)
        )

        shadowPaint.set(textPaint)
        shadowPaint.color = ColorUtils.setAlphaComponent(
            shadowColor,
            scaleAlpha(shadowAlpha, alphaIn)
        )
        shadowPaint.maskFilter = makeBlurFilter(shadowBlur * scale)

        setStrokeLayer(innerStrokePaint, textPaint, innerRim, scale, alphaIn)
        setFillLayer(innerFillPaint, textPaint, innerRim, scale, alphaIn)
        setStrokeLayer(outerStrokePaint, textPaint, outerRim, scale, alphaIn)
        setFillLayer(outerFillPaint, textPaint, outerRim, scale, alphaIn)

        val text = layout.text
        for (lineIndex in 0 until layout.lineCount)
        {
            val start = layout.getLineStart(lineIndex)
            val end = layout.getLineEnd(lineIndex)
            // Empty lines have no glyphs and are skipped.
            if (start >= end) continue

            val lineText = text.subSequence(start, end).toString()
            val x = layout.getLineLeft(lineIndex)
            val y = layout.getLineBaseline(lineIndex).toFloat()

            drawLine(
                canvas = canvas,
                text = lineText,
                x = x,
                y = y,
                scale = scale
            )
        }
    }

    private fun drawLine(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        scale: Float
    )
    {
        textPaint.getTextPath(text, 0, text.length, x, y, textPath)
        // The outline is the union of the glyph path with unionPath; if the op fails, the glyph
        // path alone is used.
        if (!textOutline.op(textPath, unionPath, Path.Op.UNION))
        {
            textOutline.set(textPath)
        }

        // Clipping out the glyphs keeps the shadow from showing through the text, which is drawn
        // next at partial alpha (0.6 by default).
        canvas.withClipOutside(textOutline) {
            drawOffsetText(
                text = text,
                x = x,
                shadow = shadowPaint,
                shadowDx = shadowDx,
                shadowDy = shadowDy,
                scale = scale,
                y = y,
                canvas = it
            )
        }

        canvas.drawText(text, x, y, textPaint)

        // Rims are clipped to the outline, so a stroke centred on it shows only its inner half:
        // about 0.56 of 1.11 px at scale 16.
        canvas.withClip(textOutline) {
            drawInnerRim(canvas = canvas, layer = innerRim, paint = innerFillPaint, scale = scale)
            drawOuterRim(
                canvas = canvas,
                layer = innerRim,
                paint = innerStrokePaint,
                scale = scale
            )

            drawInnerRim(canvas = canvas, layer = outerRim, paint = outerFillPaint, scale = scale)
            drawOuterRim(
                canvas = canvas,
                layer = outerRim,
                paint = outerStrokePaint,
                scale = scale
            )
        }
    }

    private fun drawInnerRim(canvas: Canvas, layer: RimLayer, paint: Paint, scale: Float)
    {
        // Fills the part of the outline not covered by a copy shifted by the layer offset, which
        // is a band along the edges facing against the shift. With no offset that difference is
        // empty, so the method returns early.
        if (layer.alpha <= 0f || (layer.dxFraction == 0f && layer.dyFraction == 0f)) return
        offsetPath.set(textOutline)
        offsetPath.offset(layer.dxFraction * scale, layer.dyFraction * scale)
        diffPath.reset()
        if (diffPath.op(textOutline, offsetPath, Path.Op.DIFFERENCE))
        {
            canvas.drawPath(diffPath, paint)
        }
    }

    private fun drawOuterRim(canvas: Canvas, layer: RimLayer, paint: Paint, scale: Float)
    {
        if (layer.strokeWidthFraction <= 0f || layer.alpha <= 0f) return
        canvas.withSave {
            // withSave restores the canvas after the translate, so the offset applies only to this
            // stroke.
            canvas.translate(layer.dxFraction * scale, layer.dyFraction * scale)
            canvas.drawPath(textOutline, paint)
        }
    }

    companion object
    {
        private fun drawOffsetText(
            text: String,
            x: Float,
            shadow: Paint,
            shadowDx: Float,
            shadowDy: Float,
            scale: Float,
            y: Float,
            canvas: Canvas
        )
        {
            canvas.drawText(text, x + shadowDx * scale, y + shadowDy * scale, shadow)
        }
    }
}
