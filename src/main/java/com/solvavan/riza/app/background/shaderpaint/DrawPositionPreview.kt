/*
 * Shows a floating magnified preview in one top corner of a ConstraintLayout parent. placePreview
 * reveals the view pinned to the start side and has the caller's callback draw into an offscreen
 * bitmap. It then moves the box to the other side when the point (x, y) falls under it. onDraw
 * clips that bitmap to a rounded frame and strokes a white border. Buffers are created on the
 * first draw and rebuilt when the size changes.
 */
package com.solvavan.riza.app.background.shaderpaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.withSave
import unnamed.DimensionUtils2

class DrawPositionPreview(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private val borderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = DimensionUtils2.dpToPx(context, 2)
            color = Color.WHITE
        }
    }
    private val borderPath by lazy { Path() }
    private val bitmapPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
    }

    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    fun placePreview(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        x: Float,
        y: Float,
        scale: Float,
        onCanvas: (canvas: Canvas) -> Unit
    ) {
        // The box is pinned to the parent's start with an 18dp margin, and reassigning
        // layoutParams requests a layout for the new constraints.
        val margin = DimensionUtils2.dpIntToPx(context, 18)
        // 顯示
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            (layoutParams as ConstraintLayout.LayoutParams).run {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = margin
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                marginEnd = 0
                layoutParams = this
            }

        }

        // 繪圖
        drawContent(left, top, right, bottom, scale, onCanvas)

        // 避開繪圖範圍
        if ((layoutParams as ConstraintLayout.LayoutParams).startToStart != ConstraintLayout.LayoutParams.UNSET) {
            // The box jumps to the end side when the point lies within its area plus one margin:
            // with width 300, marginStart 54 and margin 54, any x up to 408 in the top band
            // triggers the move.
            if (x <= width + ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) + margin && y <= height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + margin) {
                (layoutParams as ConstraintLayout.LayoutParams).run {
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    marginStart = 0
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = margin

                    layoutParams = this
                }
                // Returning here keeps the end-side check from moving the box straight back during
                // the same call.
                return
            }
        }
        if ((layoutParams as ConstraintLayout.LayoutParams).endToEnd != ConstraintLayout.LayoutParams.UNSET) {
            // This mirrors the start-side test against the parent's right edge and sends the box
            // back to the start.
            if (x >= (parent as ViewGroup).width - (width + ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) + margin) && y <= height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + margin) {
                (layoutParams as ConstraintLayout.LayoutParams).run {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = margin
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    marginEnd = 0
                    layoutParams = this
                }
                return
            }
        }
    }

    /**
     * Buffers need a measured size, so nothing happens before layout, and the old bitmap is
     * recycled before it is replaced.
     */
    private fun createBuffers() {
        val w = width
        val h = height
        if (w > 0 && h > 0) {
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(
                w,
                h,
                Bitmap.Config.ARGB_8888
            )
            canvas = Canvas(bitmap!!)

            borderPath.reset()
            // The 1dp inset is half the 2dp stroke, so the border stroke, centred on the path,
            // stays inside the view.
            val radius = DimensionUtils2.dpToPx(context, 8)
            val inset = DimensionUtils2.dpToPx(context, 1)
            borderPath.addRoundRect(
                RectF(
                    inset,
                    inset,
                    w - inset,
                    h - inset,
                ),
                radius,
                radius,
                Path.Direction.CCW
            )
        }
    }

    private fun drawContent(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        scale: Float,
        onCanvas: (canvas: Canvas) -> Unit
    ) {
        // Buffers are created on first use, and if the view has no size yet nothing is drawn.
        var canvas = canvas ?: let {
            createBuffers()
            canvas
        } ?: return
        bitmap?.eraseColor(Color.TRANSPARENT)

        // 限制顯示範圍
        var translateX = -left + width / 2F
        var minTranslateX = -right + width
        if (translateX < minTranslateX) {
            translateX = minTranslateX
        }
        if (translateX > 0F) {
            translateX = 0F
        }
        var translateY = -top + height / 2F
        var minTranslateY = -bottom + height
        if (translateY < minTranslateY) {
            translateY = minTranslateY
        }
        if (translateY > 0F) {
            translateY = 0F
        }

        canvas.withSave {
            translate(translateX, translateY)
            withSave {
                // Scaling pivots at (left, top), so that point stays fixed while the caller's
                // drawing grows around it.
                canvas!!.scale(
                    scale,
                    scale,
                    left,
                    top,
                )
                onCanvas(canvas)
            }
        }
        // The buffer only reaches the screen through onDraw, so a redraw is requested after each
        // update.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return

        // 內容
        canvas.withSave {
            clipPath(borderPath)
            drawBitmap(bitmap, 0f, 0f, bitmapPaint)
        }

        // 邊框
        canvas.drawPath(borderPath, borderPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only buffers that already exist are rebuilt here; otherwise drawContent creates them on
        // its next call.
        if (bitmap != null && w > 0 && h > 0 && (w != oldw || h != oldh)) {
            createBuffers()
        }
    }
}
