package unnamed

/** Runs one server request and answers its result; failures reach the caller as thrown. */
suspend fun <T> runRequest(block: suspend () -> T): T = block()
