package com.solvavan.riza.app.background.segmentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer backed by a lambda. Equality and hash follow the lambda, so two wrappers of the same
 * function count as equal.
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Compares equal to any Observer that is also a FunctionAdapter with the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        other.let {
            if (it is Observer<*> && it is FunctionAdapter) {
                return functionDelegate == it.functionDelegate
            }
        }

        return false
    }

    override fun hashCode() = functionDelegate.hashCode()
}
