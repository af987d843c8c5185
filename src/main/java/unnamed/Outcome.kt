package unnamed

/**
 * The result of a repository call: Success with its value, or Failure with the error it threw.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()

    data class Failure(val error: Throwable) : Outcome<Nothing>()
}
