package unnamed

/**
 * Work the photo editor starts once it is set up.
 */
interface StartupTask {
    suspend fun run()
}
