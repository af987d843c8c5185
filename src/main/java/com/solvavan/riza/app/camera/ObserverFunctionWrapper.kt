/*
 * LiveData observer that forwards each value to function. Equality and hash follow the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.solvavan.riza.app.camera

import androidx.lifecycle.Observer

class ObserverFunctionWrapper(val function: Function1<Any?, Unit>): Observer<Any?> {
    override fun equals(other: Any?): Boolean {

        return when {
            other is ObserverFunctionWrapper -> function == other.function
            else -> false
        }
    }

    override fun hashCode() = function.hashCode()

    override fun onChanged(t: Any?) {
        function(t)
    }

}
