/*
 * Fetches list[index] and passes it to function, returning its result; invalid indexes throw.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private class ListIndexMapperSeven(
    private val function: Function1<Any?, Any?>,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
