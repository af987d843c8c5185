/*
 * Flow helpers: merge wraps several flows in an iterable-backed flow, and mapFlow runs a
 * collector-receiving block for each upstream value.
 */
package unnamed

public val defaultConcurrency: Int =
    systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

/**
 * Wraps f so that each value reaching the mapFlow block is emitted as f(value).
 */
internal infix fun <T, R> Flow<T>.transformFlow(f: suspend (T) -> R): Flow<R> {
    return mapFlow { value -> return@mapFlow emit(f(value)) }
}

public fun <T> Iterable<Flow<T>>.asFlow(): Flow<T> =
    IterableFlow(this)

public fun <T> merge(vararg flows: Flow<T>): Flow<T> = flows.asIterable().asFlow()

public fun <T, R> Flow<T>.mapFlow(
    function: suspend FlowCollector<R>.(T) -> Unit
): Flow<R> = TransformFlow(function, this)
