package unnamed

/** The progress percentages a bar runs between, e.g. 0 to 90 while the server works. */
data class ProgressRange(val start: Int, val end: Int)
