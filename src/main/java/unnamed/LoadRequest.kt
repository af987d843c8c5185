package unnamed

/**
 * A load whose result the photo editor puts into a LiveData.
 */
fun interface LoadRequest {
    suspend fun load(): Any?
}
