package unnamed

/**
 * The panel under the collage: its layouts, its filters or its stickers.
 */
enum class CollageSubTab {
    Layouts,
    Filters,
    Stickers
}
