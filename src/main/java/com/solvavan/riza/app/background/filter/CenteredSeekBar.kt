/*
 * A custom horizontal slider View that holds its value as a fraction from 0 to 1 and draws a
 * track, a filled segment, a thumb drawable and an optional numeric label. Touch events turn the
 * finger's x position into progress, call listener on each down and move, and call
 * onStopTrackingListener on up or cancel. Each property setter redraws only when the value
 * actually changes. Mode and progress survive recreation through SavedState, with the superclass
 * state restored first.
 */
package com.solvavan.riza.app.background.filter

import com.solvavan.riza.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.math.MathUtils
import kotlin.math.roundToInt
import unnamed.DimensionUtils2
import unnamed.ResourceUtils

class CenteredSeekBar(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    @JvmField
    val trackPaint: Paint = Paint().apply {
        color = Color.parseColor("#E7E7E7")
    }

    @JvmField
    val progressPaint: Paint = Paint().apply {
        color = Color.parseColor("#ECC1CE")
    }

    @JvmField
    val textPaint: Paint = Paint().apply {
        color = Color.parseColor("#999999")
        textSize = DimensionUtils2.dpToPx(context, 10)
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

    /**
     * The radius is also the unit for the track's thickness (three radii) and for the label's
     * height above the centre (sixteen radii).
     */
    @JvmField
    val cornerRadius: Float = DimensionUtils2.dpToPx(context, 1)

    var progress: Float = 0.3f
        set(value) {
            // Touch positions past either edge give values outside 0..1; clamping keeps them in
            // range, e.g. 1.4 becomes 1.0.
            val clamped = MathUtils.clamp(value, 0.0f, 1.0f)
            if (field != clamped) {
                field = clamped
                invalidate()
            }
        }

    // 0: the progress is filled from the center, 1: from the start
    var mode: Int = 1
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var showProgressText: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    var hideProgressTextWhenIdle: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                // Turning this on hides the label right away; touches then show it while dragging
                // and hide it again on release.
                showProgressText = !value
            }
        }

    @JvmField
    val thumb: Drawable = ResourceUtils.getDrawable(context, R.drawable.seekBarThumb)

    var onStopTrackingListener: (() -> Unit)? = null

    var listener: ((progress: Float) -> Unit)? = null

    init {
        setClipToOutline(false)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track is three radii tall, centred vertically; e.g. height 100 and radius 2 give top
        // 97 and bottom 103.
        val trackTop = (height / 2.0f) - cornerRadius * 1.5f
        val trackBottom = (height / 2.0f) + cornerRadius * 1.5f
        // Integer division, so an odd thumb width loses half a pixel on each side.
        val thumbHalfWidth = thumb.intrinsicWidth / 2
        val thumbHalfHeight = thumb.intrinsicHeight / 2
        // The paints are shared fields, so a disabled draw halves alpha here and resets it to 255
        // afterwards; without the reset an enabled redraw would stay faded.
        if (!isEnabled) {
            trackPaint.alpha = 127
        }
        // The track is inset by half the thumb width at each end so the thumb centre never passes
        // the track's ends.
        canvas.drawRoundRect(
            (thumbHalfWidth + paddingStart).toFloat(),
            trackTop,
            (width - paddingEnd - thumbHalfWidth).toFloat(),
            trackBottom,
            cornerRadius,
            cornerRadius,
            trackPaint
        )
        trackPaint.alpha = 255
        // Worked example: width 300, thumb 40, padding 10 on each side gives 240 usable pixels;
        // progress 0.5 gives 120 + 20 + 10 = 150.
        val thumbCenterX = (progress * (width - thumb.intrinsicWidth - paddingStart - paddingEnd)).toInt() + thumbHalfWidth + paddingStart
        val centerY = height / 2
        if (!isEnabled) {
            progressPaint.alpha = 127
        }
        when (mode) {
            0 -> {
                // The centre is half the full width, ignoring padding; min and max let the fill
                // grow left or right of centre.
                val centerX = width / 2.0f
                val thumbX = thumbCenterX.toFloat()
                canvas.drawRoundRect(
                    Math.min(thumbX, centerX),
                    trackTop,
                    Math.max(thumbX, centerX),
                    trackBottom,
                    cornerRadius,
                    cornerRadius,
                    progressPaint,
                )
            }
            1 -> {
                // The fill runs from the start of the inset track up to the thumb centre.
                val trackStart = paddingStart + thumbHalfWidth.toFloat()
                canvas.drawRoundRect(
                    trackStart,
                    trackTop,
                    thumbCenterX.toFloat(),
                    trackBottom,
                    cornerRadius,
                    cornerRadius,
                    progressPaint,
                )
            }
        }
        progressPaint.alpha = 255
        thumb.setBounds(
            thumbCenterX - thumbHalfWidth,
            centerY - thumbHalfHeight,
            thumbCenterX + thumbHalfWidth,
            centerY + thumbHalfHeight
        )
        thumb.draw(canvas)
        // Mode 1 shows 0..100; other modes show -100..100, e.g. progress 0.25 gives -50 and 0.5
        // gives 0.
        val progressLabel = if (mode == 1) {
            progress * 100.0f
        } else {
            progress * 200.0f - 100.0f
        }
        if (showProgressText) {
            // The label sits above the thumb, centred on it through the CENTER text alignment.
            canvas.drawText(
                progressLabel.roundToInt().toString(),
                thumbCenterX.toFloat(),
                centerY - cornerRadius * 16.0f,
                textPaint
            )
        }
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        // The superclass state must be restored before the view's own fields; the mode and
        // progress setters then trigger a redraw.
        if (state is SavedState) {
            val savedState = state
            super.onRestoreInstanceState(savedState.superState)
            mode = savedState.getMode2()
            progress = savedState.getProgress2()
            return
        }
        // Any other state object goes unchanged to the default View handling.
        super.onRestoreInstanceState(state)
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val bundle = SavedState(super.onSaveInstanceState())
        bundle.setMode2(mode)
        bundle.setProgress2(progress)
        return bundle
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Disabled views and null events fall back to the default View handling, so no progress
        // change or callback happens.
        if (!isEnabled) {
            return super.onTouchEvent(event)
        } else if (event == null) {
            return super.onTouchEvent(event)
        } else {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (hideProgressTextWhenIdle) showProgressText = true
                    // Stops a parent such as a scroll container from taking over the drag until
                    // release.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // Progress is x divided by the full view width, then clamped by the setter,
                    // e.g. x 150 on width 300 gives 0.5; listener receives the clamped value.
                    progress = event.x / width
                    listener?.invoke(progress)
                }
                MotionEvent.ACTION_MOVE -> {
                    progress = event.x / width
                    listener?.invoke(progress)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (hideProgressTextWhenIdle) showProgressText = false
                    onStopTrackingListener?.invoke()
                    // Gives touch interception back to the parent once tracking ends.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Every event is consumed while enabled, so the view keeps getting the gesture's move
            // and up events.
            return true
        }
    }

    /**
     * Holds mode and progress after the superclass state in the parcel.
     */
    class SavedState : BaseSavedState {

        @JvmField
        var mode: Int = 0

        @JvmField
        var progress: Float = 0.5f

        /**
         * Reads must follow the order writeToParcel writes: mode, then progress.
         */
        constructor(parcel: Parcel) : super(parcel) {
            mode = parcel.readInt()
            progress = parcel.readFloat()
        }

        constructor(superState: Parcelable?) : super(superState)

        public override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(mode)
            parcel.writeFloat(progress)
        }

        fun getMode2(): Int {
            return mode
        }

        fun setMode2(mode: Int) {
            this.mode = mode
        }

        fun getProgress2(): Float {
            return progress
        }

        fun setProgress2(progress: Float) {
            this.progress = progress
        }

        /**
         * Parcelable needs this creator to rebuild SavedState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object
}
