/*
 * Pairs a ColorOption with a callback as a zero-argument function; each invoke passes the same
 * captured option to the callback.
 */
package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.ColorOption

private class ColorOptionClickAction(private val function: Function1<ColorOption, Unit>, private val item: ColorOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
