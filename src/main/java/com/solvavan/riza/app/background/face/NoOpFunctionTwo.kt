/*
 * Always yields null, no matter what argument it receives.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private object NoOpFunctionTwo : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
