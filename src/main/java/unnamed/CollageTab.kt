package unnamed

/**
 * The collage screen's tab: the collage itself (its ratio, filters and stickers) or its layouts.
 */
enum class CollageTab {
    Collage,
    Layout
}
