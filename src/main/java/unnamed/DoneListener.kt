package unnamed

/** Told when a step of the editor has finished. */
fun interface DoneListener {
    fun done()
}
