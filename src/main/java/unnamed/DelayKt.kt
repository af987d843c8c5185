/*
 * Suspending delay helpers. Each waits on the Delay found in the coroutine context, or on
 * DefaultExecutor when the dispatcher does not provide one. A Duration is rounded up to whole
 * milliseconds first.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitResume(): Nothing {
    // The block never resumes the continuation, so the call only ends when the coroutine is
    // cancelled.
    suspendCancellableCoroutine<Nothing> { }
}

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont ->
        if (timeMillis < Long.MAX_VALUE) {
            getDelayContext(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

suspend fun delay(duration: Duration) = delay(duration.toDelayMillis())

/**
 * Converts this duration to whole milliseconds, rounding up; a non-positive duration gives 0.
 */
fun Duration.toDelayMillis(): Long {
    return if (isPositive()) {
        // Adding just under 1 ms rounds up: 1.5 ms becomes 2_499_999 ns, which is 2 ms, while
        // exactly 1 ms stays 1.
        val plusOne = this + 999_999L.toDuration(DurationUnit.NANOSECONDS)
        plusOne.inWholeMilliseconds
    } else 0L
}

fun getDelayContext(context: CoroutineContext): Delay =
    context[ContinuationInterceptor] as? Delay ?: DefaultExecutor
