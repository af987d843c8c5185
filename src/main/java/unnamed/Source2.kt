package unnamed

/**
 * What a use case waits for before its own work: execute returns once it is ready.
 */
interface Source2 {
    suspend fun execute()
}

suspend fun awaitReady(source: Source2) = source.execute()
