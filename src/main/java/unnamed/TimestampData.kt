package unnamed

import android.graphics.Bitmap
import android.graphics.Typeface
import java.util.Locale
import unnamed.BlendModes.BlendMode2 as BlendMode
import unnamed.TimestampOptions.TimestampOption

/**
 * A camera stamp as TimestampLoadContinuation reads it from its archive: a watermark's image, or a
 * timestamp's text style (the date drawn with [Content.Text.pattern] in [Content.Text.locale]).
 */
data class TimestampData(val option: TimestampOption, val content: Content) {
    sealed interface Content {
        data class Image(val bitmap: Bitmap, val blendMode: BlendMode) : Content

        data class Text(
            val typeface: Typeface?,
            val color: Int,
            val blendMode: BlendMode,
            val pattern: String,
            val locale: Locale,
            val stroke: Stroke?,
            val shadow: Shadow?,
            val posType: Int,
        ) : Content {
            data class Stroke(val color: Int, val size: Float)

            data class Shadow(val color: Int, val size: Float)
        }
    }
}
