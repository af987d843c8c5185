/*
 * Converts an index into function(list[index]); an index outside the list's range throws
 * IndexOutOfBoundsException.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private class ListIndexMapperOne(
    private val function: Function1<Any?, Any?>,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
