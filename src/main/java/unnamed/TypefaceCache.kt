package unnamed

import android.graphics.Typeface
import java.io.File

/**
 * The typefaces of downloaded font files, each read from its file once.
 */
object TypefaceCache {
    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(file: File): Typeface = synchronized(typefaces) {
        typefaces.getOrPut(file.absolutePath) { Typeface.createFromFile(file) }
    }
}
