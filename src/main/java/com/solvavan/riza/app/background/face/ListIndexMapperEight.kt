/*
 * Maps an index to function(list[index]); any index outside 0 until list.size throws
 * IndexOutOfBoundsException.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private class ListIndexMapperEight(
    private val function: Function1<Any?, Any?>,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
