package com.solvavan.riza.app.background.sticker2

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import unnamed.FunctionBase
import unnamed.FunctionDelegateHolder

// Wraps a function as an Observer; equality follows the wrapped function.
class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionDelegateHolder {
    override val functionDelegate: FunctionBase<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        // Any observer that also holds a function delegate can match, so two wrappers around the
        // same function compare equal.
        if (other !is androidx.lifecycle.Observer<*> || other !is FunctionDelegateHolder) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the same delegate that equals compares, keeping both consistent.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
