package unnamed

/**
 * Outline shape of a cutout: Auto follows the subject's own outline.
 */
enum class ShapeType {
    Auto,
    Circle,
    Star,
    Heart,
    Cat,
    Stamp,
}
