package unnamed

/**
 * The result of a load: its [Success.data], or the [Failure.error] that stopped it.
 */
sealed interface LoadResult<out T> {
    data class Success<out T>(val data: T) : LoadResult<T>

    data class Failure(val error: Throwable) : LoadResult<Nothing>
}
