package unnamed

import java.io.File

/**
 * Where an effect image is read from.
 */
sealed interface ImageSource {
    /**
     * The entry [entryName] of the zip archive at [path], opened with [password]. A file that is
     * not a zip archive is referenced whole: an empty password and its own name as the entry.
     */
    data class EffectFileRef(val path: String, val password: String, val entryName: String) : ImageSource

    /** A file the app can read directly. */
    data class FileSource(val file: File) : ImageSource

    /** A content URI, as a string. */
    data class ContentSource(val uri: String) : ImageSource

    /** An image bundled in the app's assets, at [path] under the assets folder. */
    data class Asset(val path: String) : ImageSource
}
