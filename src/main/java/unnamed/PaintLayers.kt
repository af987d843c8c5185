package unnamed

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat

/** Runs [block] with the paint's alpha set to [alpha] (0 to 1), then puts the old alpha back. */
inline fun Paint.runWithAlpha(alpha: Float, block: () -> Unit) {
    val old = this.alpha
    this.alpha = Math.round(alpha.coerceIn(0f, 1f) * 255)
    try {
        block()
    } finally {
        this.alpha = old
    }
}

/** Runs [block] with the paint blending by [mode] (null: plain source-over), then plain again. */
inline fun Paint.runWithLayerMode(mode: BlendModeCompat?, block: () -> Unit) {
    PaintCompat.setBlendMode(this, mode)
    try {
        block()
    } finally {
        PaintCompat.setBlendMode(this, null)
    }
}
