/*
 * Applies function to the element at index in list and returns the result; a bad index throws.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function1

private class ListIndexMapperThree(
    private val function: Function1<Any?, Any?>,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
