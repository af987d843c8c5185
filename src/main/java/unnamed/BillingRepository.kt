package unnamed

/**
 * Reloads the user's pro state from the server; the session then shows the stored user with it.
 */
class BillingRepository(private val users: UriProcessor) {
    suspend fun processAsync() = users.fetchUserState()
}
