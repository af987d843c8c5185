package unnamed

/**
 * Runs one server request and hands back its result; errors reach the caller as they are (the
 * same call as runRequest).
 */
suspend fun <T> callApi(request: suspend () -> T): T = runRequest(request)
