/*
 * Adapts a lambda to a LiveData Observer that passes each changed value to it, with equality and
 * hash code taken from the wrapped function, so the same lambda instance can be found again.
 */
package com.solvavan.riza.app.background.segmentation

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Compares equal to another FunctionObserver wrapping the same function.
     */
    override fun equals(other: Any?): Boolean {
        other.let {
            if (it is FunctionObserver<*>) {
                return function == it.function
            }
        }

        return false
    }

    override fun hashCode() = function.hashCode()
}
