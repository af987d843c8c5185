/*
 * Holds the single outcome of a load, either a value or an error, in Compose state so readers
 * recompose when it arrives, and mirrors it in a CompletableDeferred. complete and fail each write
 * at most once, and whichever runs first wins.
 */
package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CompletableDeferred

internal class LoadStateHolder : LoadState {
    private val deferred = CompletableDeferred<LoadValue?>()

    private val valueState = mutableStateOf<LoadValue?>(null)

    private val errorState = mutableStateOf<Throwable?>(null)

    private val isIdleState = derivedStateOf {
        valueState.value == null && errorState.value == null
    }

    private val hasResultState = derivedStateOf {
        valueState.value != null || errorState.value != null
    }

    private val hasErrorState = derivedStateOf {
        errorState.value != null
    }

    private val hasValueState = derivedStateOf {
        valueState.value != null
    }

    val error: Throwable?
        get() = errorState.value

    override val value: LoadValue?
        get() = valueState.value

    /**
     * True once a non-null value or an error is stored, read through hasResultState.
     */
    val isIdle: Boolean
        get() = hasResultState.value

    /**
     * Only a non-null value makes this true; complete(null) leaves it false.
     */
    val hasResult: Boolean
        get() = hasValueState.value

    // Only the first value or error is kept.
    @Synchronized
    fun complete(value: LoadValue?) {
        // Returns here once a value (even null) or an error is stored. Synchronized so two callers
        // can't both pass this check.
        if (isIdle || deferred.isCompleted) return
        setValue(value)
        deferred.complete(value)
    }

    @Synchronized
    fun fail(e: Throwable) {
        // Uses the same guard as complete: after complete(null) this returns early, so the error
        // stays null and the deferred stays completed with null.
        if (isIdle || deferred.isCompleted) return
        setError(e)
        deferred.completeExceptionally(e)
    }

    private fun setError(e: Throwable?) {
        errorState.value = e
    }

    private fun setValue(value: LoadValue?) {
        valueState.value = value
    }
}
