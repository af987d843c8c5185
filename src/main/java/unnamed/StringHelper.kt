package unnamed

/**
 * The step of ZipFileCache.decodeSecret that turns the key picked from the server's key fields
 * into the first part of a material package's password: part of the protocol with the content
 * server, whose inputs come from the server.
 */
object StringHelper {
    /** The key with its characters rotated left by [shift] places ("abcdef", 2 gives "cdefab"). */
    fun rotate(key: String, shift: Int): String {
        if (key.isEmpty()) return key
        val n = Math.floorMod(shift, key.length)
        return key.substring(n) + key.substring(0, n)
    }
}
