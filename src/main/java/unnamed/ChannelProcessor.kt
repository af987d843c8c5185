package unnamed

/**
 * Brings the signed-in user's profile (nickname, picture) from the server.
 */
class ChannelProcessor(private val users: UriProcessor) {
    suspend fun processAsync() = users.syncExistingUser()
}
