package unnamed

import androidx.annotation.ColorInt

/** The colour of a watermark's text. */
data class TextColor(@ColorInt val color: Int)
