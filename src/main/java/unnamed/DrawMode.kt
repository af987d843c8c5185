package unnamed

/**
 * What a stroke does: paint, or erase what was painted.
 */
enum class DrawMode {
    DRAW,
    ERASER
}
