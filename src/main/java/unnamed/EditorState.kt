package unnamed

/**
 * The photo editor's state as the panels check it: Blocked while nothing may be applied.
 */
sealed interface EditorState {
    data object Blocked : EditorState
}
