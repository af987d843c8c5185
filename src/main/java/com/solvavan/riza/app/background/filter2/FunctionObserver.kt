package com.solvavan.riza.app.background.filter2

import androidx.lifecycle.Observer
import unnamed.FunctionBase
import unnamed.FunctionDelegateHolder

/**
 * Adapts a plain function to Observer, exposing that function as its delegate.
 */
class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionDelegateHolder {
    override val functionDelegate: FunctionBase<*>
        get() = function

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionDelegateHolder, so a fresh wrapper can stand
        // in for another around the same function.
        if (other is Observer<*> && other is FunctionDelegateHolder) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the delegate, so it agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
