package unnamed

/**
 * Whether the editor's paid content is unlocked.
 */
data class UnlockState(val unlocked: Boolean)
