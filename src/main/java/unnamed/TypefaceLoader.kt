package unnamed

import android.graphics.Typeface

/** Fonts of the app's materials, read from files. */
object TypefaceLoader {
    /** The font in the file at path; null where the file holds none (missing, empty or no font). */
    @JvmStatic
    fun fromPath(path: String): Typeface? = try {
        Typeface.createFromFile(path)
    } catch (e: RuntimeException) {
        null
    }
}
