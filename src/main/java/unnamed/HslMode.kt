package unnamed

/**
 * The tab the video editor's menu shows: the editing controls or one of the effect panels.
 */
enum class HslMode {
    Controls,
    Filters,
    Stickers,
    Frames,
    FaceEffects,
    FaceReshape
}
