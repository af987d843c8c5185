package unnamed

/**
 * Border drawn around a cutout.
 */
enum class StrokeStyle {
    Solid,
    Dashed,
    None,
}
