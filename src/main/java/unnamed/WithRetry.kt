package unnamed

import java.io.IOException

/**
 * Runs one server request; a request that fails on the network (IOException) is sent again, up to
 * three times in all, and the last failure reaches the caller.
 */
suspend fun <T> withRetry(request: suspend () -> T): T {
    repeat(2) {
        try {
            return request()
        } catch (e: IOException) {
            Logger3.e(e)
        }
    }
    return request()
}
