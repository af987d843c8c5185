package unnamed

/**
 * The rows and columns of the editor's grid.
 */
data class GridSpec(val rows: Int = 0, val columns: Int = 0)
