package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The dispatchers the view models and repositories run their work on, and the application's
 * scope, which outlives any screen (work posted there is not cancelled with a view model).
 */
class AppCoroutineDispatchers(
    val main: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val default: CoroutineDispatcher,
    val appScope: CoroutineScope
) {
    fun scope(): CoroutineScope = appScope
}
