package unnamed

/**
 * A source of the pro state other than the server's (the store's own purchases).
 */
interface ProStateSource {
    suspend fun getProState(): SignInState
}
