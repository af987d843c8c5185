/*
 * Accepts any value, discards it, and returns null on every call.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private object NoOpFunctionFour : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
