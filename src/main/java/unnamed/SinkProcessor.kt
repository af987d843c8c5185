package unnamed

/**
 * Keeps the user who has just signed in.
 */
class SinkProcessor(private val users: UriProcessor) {
    suspend fun processAsync(user: UserEntity) = users.saveUser(user)
}
