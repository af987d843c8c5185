/*
 * Gives view models one shared error channel. handleResult sends a success value to onSuccess; a
 * failure goes to onError, or, when none is given, its message goes to errorMessage. Screens then
 * listen on that channel through attach.
 */
package com.mellarel.tools

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import sdks.tools.arch.SingleLiveEvent
import unnamed.Outcome

abstract class BaseViewModel : ViewModel() {
    /**
     * Holds the localized message of the latest unhandled failure, for the screens subscribed
     * through attach.
     */
    val errorMessage = SingleLiveEvent<String>()

    suspend fun <T> handleResult(
        result: Outcome<T>,
        onSuccess: (suspend (T) -> Unit)?,
        onError: (suspend (Throwable) -> Unit)? = null,
    ) {
        when (result) {
            is Outcome.Success -> onSuccess?.invoke(result.value)
            is Outcome.Failure -> {
                val thrown = result.error
                // With no onError, a failure falls back to errorMessage, but a
                // CancellationException is dropped, so cancelled work shows no message.
                if (onError == null) {
                    if (thrown !is CancellationException) {
                        errorMessage.value = thrown.localizedMessage
                    }
                } else {
                    // A supplied onError gets every failure, cancellations included, and
                    // errorMessage stays untouched.
                    onError(thrown)
                }
            }
        }
    }

    /** The screen shows the errors while [owner] is started: [onError] gets each message. */
    fun attach(owner: LifecycleOwner, onError: (String) -> Unit) {
        errorMessage.observe(owner) { onError(it) }
    }
}
