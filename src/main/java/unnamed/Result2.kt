package unnamed

sealed class Result2 {
    data class Success(
        val data: Any?
    ) : Result2()

    data class Failure(
        val exception: Throwable
    ) : Result2() {
        init {
            // Logs on every construction, including copy() of a Failure.
            Logger3.e(exception)
        }
    }

    fun getOrNull(): Any? {
        return (this as? Success)?.data
    }
}
