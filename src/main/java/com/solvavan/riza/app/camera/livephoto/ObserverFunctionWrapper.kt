/*
 * Adapts a Kotlin function to a lifecycle Observer whose equality and hash come from the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper<T>(
    private val block: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return block
    }

    override fun onChanged(value: T) {
        block.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality holds only against an object that is both an Observer and a FunctionAdapter and
        // has an equal delegate.
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
