/*
 * Pairs a font file and its id with a default 0.1 size percent.
 */
package unnamed

import java.io.File

data class TextFontDetail(
    val id: Long,
    val typefaceFile: File,
    val maxTextSizePercent: Float = 0.1f,
)
