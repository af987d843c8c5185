package unnamed

/**
 * Whether the editor's paid content is unlocked.
 */
data class UnlockState(val unlocked: Boolean) {
    /** Whether the user may use paid tools (the frame palette's eyedropper). */
    fun isEntitled(): Boolean = unlocked
}
