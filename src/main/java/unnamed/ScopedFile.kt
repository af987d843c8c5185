package unnamed

import java.io.File

/**
 * Adds no members; it passes all three arguments to BaseFile, and secondFile and label default to
 * null.
 */
class ScopedFile(file: File, secondFile: File? = null, label: String? = null) : BaseFile(file, secondFile, label)
