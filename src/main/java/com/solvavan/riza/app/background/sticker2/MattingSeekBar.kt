package com.solvavan.riza.app.background.sticker2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The matting screen's slider: it runs from -100 to 100 about its middle, reports the value while
 * dragged and tells when the drag ends; mode is the screen's (0 move, 1 scale, 2 rotate) and a
 * new mode puts it back in the middle; the dark mode lightens its track.
 */
class MattingSeekBar(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {
    private var listener: ((Int) -> Unit)? = null
    private var onStopTracking: (() -> Unit)? = null

    var mode: Int = 0
        set(value) {
            field = value
            progress = max / 2
        }

    var darkMode: Boolean = false
        set(value) {
            field = value
            progressDrawable?.setTint(if (value) Color.WHITE else Color.DKGRAY)
        }

    init {
        max = 200
        progress = 100
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener?.invoke(progress - max / 2)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStopTracking?.invoke()
            }
        })
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setOnStopTrackingListener(listener: () -> Unit) {
        onStopTracking = listener
    }
}
