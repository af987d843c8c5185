/*
 * Returns null for every input; the argument is never read.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private object NoOpFunctionOne : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
