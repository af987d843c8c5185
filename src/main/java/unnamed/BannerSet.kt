package unnamed

/**
 * The sticker search bar's hints, shown one after another.
 */
data class BannerSet(val items: List<Hint>) {
    data class Hint(val text: String)
}
