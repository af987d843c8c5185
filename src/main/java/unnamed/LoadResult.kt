package unnamed

/**
 * The result of a load: its [Success.data], or the [Failure.error] that stopped it.
 */
sealed interface LoadResult<out T> {
    data class Success<out T>(val data: T) : LoadResult<T>

    data class Failure(val error: Throwable) : LoadResult<Nothing>
}

/** The data of a success; null after a failure. */
fun <T> LoadResult<T>.getOrNull(): T? = (this as? LoadResult.Success<T>)?.data

/** The value as a success. */
fun <T> T.wrap(): LoadResult<T> = LoadResult.Success(this)
