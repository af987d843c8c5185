package unnamed

import retrofit2.HttpException
import retrofit2.Response

/**
 * The body of a successful response; an error status throws HttpException, an empty body
 * IllegalStateException.
 */
fun <T> Response<T>.unwrap(): T {
    if (!isSuccessful) throw HttpException(this)
    return body() ?: error("Empty response body")
}
