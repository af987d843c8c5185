package unnamed

/**
 * Shape of the magnifier lens in the editor's mark tool.
 */
enum class MagnifierShape {
    Circle,
    Heart,
    Cat,
    Star,
    Flower,
}
