package unnamed

/**
 * The step of ZipFileCache.decodeSecret that turns a material's stored key into its archive's
 * password. Not written: the app hides its materials' passwords from a reader, and no decoder of
 * them is rebuilt here (README). Opening an encrypted material therefore stops with this
 * exception; the rest of the material repositories (lists, paging, caches) works.
 */
object StringHelper {
    fun rotate(key: String, shift: Int): String =
        throw UnsupportedOperationException("Material passwords are not decoded in this build")
}
