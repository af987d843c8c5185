package unnamed

sealed class Result2<out T> {
    data class Success<out T>(
        val data: T
    ) : Result2<T>()

    data class Failure(
        val exception: Throwable
    ) : Result2<Nothing>() {
        init {
            // Logs on every construction, including copy() of a Failure.
            Logger3.e(exception)
        }
    }

    fun getOrNull(): T? {
        return (this as? Success)?.data
    }
}

/**
 * Passes the value of a success to [onSuccess], or the error of a failure to [onFailure].
 */
inline fun <T> Result2<T>.runUseCase(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    when (this) {
        is Result2.Success -> onSuccess(data)
        is Result2.Failure -> onFailure(exception)
    }
}
