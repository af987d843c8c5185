package unnamed

/** What the photo editor shows: the photo itself, or the photo laid into a frame (template). */
sealed interface EditMode {
    data object Normal : EditMode

    data object Frame : EditMode
}
