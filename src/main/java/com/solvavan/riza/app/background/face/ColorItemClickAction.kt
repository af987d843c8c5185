package com.solvavan.riza.app.background.face

import unnamed.ColorItem2

/**
 * Binds one color item to its handler; each invoke passes that same item.
 */
internal class ColorItemClickAction(private val function: Function1<ColorItem2, Unit>, private val item: ColorItem2) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
