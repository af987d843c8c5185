package unnamed

/**
 * Reloads the user after a purchase: the pro state, then the profile, from the server.
 */
class Repository(private val users: UriProcessor) {
    suspend fun process() = users.refreshUser()
}
