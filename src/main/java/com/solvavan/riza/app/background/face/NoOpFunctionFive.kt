/*
 * Ignores its argument and always returns null, whatever value is passed.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private object NoOpFunctionFive : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
