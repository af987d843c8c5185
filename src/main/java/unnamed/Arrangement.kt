package unnamed

/**
 * How the layers of the photo editor are arranged; [label] is what the editor shows for it.
 */
interface Arrangement {
    val label: String?
}
