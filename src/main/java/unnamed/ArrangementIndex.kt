package unnamed

/**
 * The arrangement at [index] of the list (a negative index is none); locked ones need the pro
 * version.
 */
data class ArrangementIndex(val index: Int, val locked: Boolean) : Arrangement {
    override val label: String?
        get() = if (index >= 0) (index + 1).toString() else null
}
