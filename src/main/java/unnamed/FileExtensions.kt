package unnamed

import java.io.File

/**
 * Creates this directory and its parents when missing; returns the directory (as
 * HeaderUtilsKt.ensureDirectory).
 */
fun File.ensureDirectory(): File = HeaderUtilsKt.ensureDirectory(this)

/**
 * Creates this file anew, and the directories above it when missing; returns the file (as
 * HeaderUtilsKt.createFileWithParents).
 */
fun File.ensureFile(): File = HeaderUtilsKt.createFileWithParents(this)

/** This file, ready to be written anew: its folder made and an old file of the name removed. */
fun File.prepareFile(): File = FileUtils.prepareFile(this)

/** This file, or when it exists the first free "name (n).ext" beside it, so nothing is overwritten. */
fun File.nextAvailable(): File {
    var file = this
    var n = 1
    while (file.exists()) file = File(parentFile, "$nameWithoutExtension (${n++})" + (if (extension.isEmpty()) "" else ".$extension"))
    return file
}

/** Deletes this file when it holds nothing, as a copy that was never written leaves it. */
fun File.cleanUp() {
    if (isFile && length() == 0L) delete()
}

/** Creates the directories above this file when missing; returns the file. */
fun File.ensureParentDirs(): File {
    parentFile?.ensureDirectory()
    return this
}

/** Deletes this file when it exists; a missing file is no error. */
fun File.deleteSafely(): Boolean = delete()
