package com.solvavan.riza.app.background.filter2

import androidx.lifecycle.Observer

/**
 * Adapts a plain function to Observer, exposing that function as its delegate.
 */
class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T> {

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is FunctionObserver<*>) {
            return function == other.function
        }
        return false
    }

    /**
     * Hashes the delegate, so it agrees with equals.
     */
    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
