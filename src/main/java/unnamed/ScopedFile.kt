package unnamed

import java.io.File

/**
 * Adds no members; it passes all three arguments to FileSystemException, and secondFile and reason default to
 * null.
 */
class ScopedFile(file: File, secondFile: File? = null, reason: String? = null) : FileSystemException(file, secondFile, reason)
