package unnamed

/**
 * Runs one server request; a request that fails on the network (IOException) is sent again, up to
 * three times in all, and the last failure reaches the caller.
 */
suspend fun <T> withRetry(request: suspend () -> T): T = CoroutineScopeUtils.withRetries(3, request)
