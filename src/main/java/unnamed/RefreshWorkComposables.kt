/*
 * Runs a function repeatedly while the lifecycle is resumed. Each resume launches a loop in a
 * composition-bound coroutine scope that calls the function at once and then after every delay. On
 * pause or disposal the returned result cancels that job, and a different function instance
 * restarts the effect because it is the key.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Composable
fun RefreshWork(function: Function0<Unit>) {
    val scope = rememberCoroutineScope()
    LifecycleResumeEffect(key1 = function) {
        startRefreshLoop(scope, function, this)
    }
}

// Runs the function every 20 seconds until the lifecycle pauses or the effect is disposed.
fun startRefreshLoop(
    scope: CoroutineScope,
    function: Function0<Unit>,
    effectScope: LifecycleResumePauseEffectScope
): LifecyclePauseOrDisposeEffectResult {
    val job =
        scope.launch {
            while (true) {
                function.invoke()
                delay(20.seconds)
            }
        }

    return object : LifecyclePauseOrDisposeEffectResult {
        override fun runPauseOrOnDisposeEffect() {
            job.cancel()
        }
    }
}
