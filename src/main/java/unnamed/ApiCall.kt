package unnamed

import retrofit2.Response

/**
 * Runs a server call and answers its result; an empty answer or an HTTP error throws.
 */
inline fun <T> apiCall(block: () -> T?): T {
    val result = checkNotNull(block()) { "empty answer" }
    if (result is Response<*>) check(result.isSuccessful) { "server answered ${result.code()}" }
    return result
}
