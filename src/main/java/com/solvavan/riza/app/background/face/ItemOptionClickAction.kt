/*
 * Holds an ItemOption together with a callback; calling invoke hands that captured option to the
 * callback, computing nothing in between.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.ReshapeItem.ItemOption

private class ItemOptionClickAction(private val function: Function1<ItemOption, Unit>, private val item: ItemOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
