/*
 * Adapts a one-argument function into a LiveData Observer, so that onChanged forwards each new
 * value to the function.
 */
package com.solvavan.riza.app.background.face

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and the hash rest on the wrapped function alone, so two wrappers around the same
     * function compare equal; anything that is not both an Observer and a FunctionAdapter is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = function(t)
}
