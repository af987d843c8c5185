package com.solvavan.riza.app.camera

import androidx.lifecycle.Observer
import unnamed.FunctionBase
import unnamed.FunctionDelegateHolder

class ObserverFunctionWrapper(val function: Function1<Any?, Unit>): Observer<Any?>, FunctionDelegateHolder  {
    /**
     * This throws ClassCastException if function is not a FunctionBase.
     */
    override val functionDelegate: FunctionBase<*>
        get() = function as FunctionBase<*>

    /**
     * Wrappers of the same function are equal, so a new wrapper matches a registered one.
     */
    override fun equals(other: Any?): Boolean {

        return when {
            other is Observer<*> && other is FunctionDelegateHolder -> functionDelegate == other.functionDelegate
            else -> false
        }
    }

    /**
     * The hash comes from the delegate, which keeps it consistent with equals.
     */
    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(t: Any?) {
        function(t)
    }

}
