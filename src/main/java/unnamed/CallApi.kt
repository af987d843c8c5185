package unnamed

/**
 * Runs one server request and hands back its result; errors reach the caller as they are.
 */
suspend fun <T> callApi(request: suspend () -> T): T = request()
