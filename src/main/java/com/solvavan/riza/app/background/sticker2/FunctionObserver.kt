package com.solvavan.riza.app.background.sticker2

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1

// Wraps a function as an Observer; equality follows the wrapped function.
class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?> {

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function compare equal.
        if (other !is FunctionObserver) return false
        return function == other.function
    }

    /**
     * Hashes the same delegate that equals compares, keeping both consistent.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
