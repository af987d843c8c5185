/*
 * Discards whatever is passed and gives back null each time.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private object NoOpFunctionThree : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
