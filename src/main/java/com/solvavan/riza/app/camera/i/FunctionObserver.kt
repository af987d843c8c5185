/*
 * Adapts a one-argument function to a LiveData Observer, forwarding each value including null, and
 * makes wrappers of equal functions equal with matching hash codes.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.Observer

class FunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?> {

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
