package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// Array factory that supplies no array
private fun dispatcher(): () -> Nothing? = { null }

/**
 * Combines two Flow instances into a new Flow, applying a combination function.
 *
 * @param t1 The first Flow to combine.
 * @param t2 The second Flow to combine.
 * @param combinator The suspending function that takes the elements of t1 and t2
 *                   and returns a new value for the combined Flow.
 * @return A new Flow that emits values resulting from the combination of elements from t1 and t2.
 */
fun <T1, T2, R> combineFlows(
    t1: Flow<T1>,
    t2: Flow<T2>,
    combinator: suspend (T1, T2) -> R,
): Flow<R> = combine(t1, t2, combinator)

/**
 * Combines two Flow instances into a new Flow, applying a combination function.
 *
 * @param b The first Flow to combine.
 * @param c The second Flow to combine.
 * @param d The suspending function that takes the elements of b and c
 *          and returns a new value for the combined Flow.
 * @return A new Flow that emits values resulting from the combination of elements from b and c.
 */
fun <T1, T2, R> combineTwoFlows(
    b: Flow<T1>,
    c: Flow<T2>,
    d: suspend (T1, T2) -> R,
): Flow<R> =
    object : Flow<R> {
        // The flow is cold: each collect starts a fresh combination of b and c, and no state is
        // shared between collectors.
        override suspend fun collect(collector: FlowCollector<R>) {
            // Index 0 comes from b and index 1 from c, following the arrayOf order. The casts are
            // unchecked, so a wrong element type only fails where d uses the value.
            collector.collectCombined(arrayOf(b, c), dispatcher()) { values: Array<Any?> ->
                @Suppress("UNCHECKED_CAST")
                emit(d(values[0] as T1, values[1] as T2))
            }
        }
    }
