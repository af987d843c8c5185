/*
 * Binds a PlumpOption to a callback, so invoking it with no arguments delivers that option.
 */
package com.solvavan.riza.app.background.face

import unnamed.PlumpOption

internal class PlumpOptionClickAction(private val function: Function1<PlumpOption, Unit>, private val item: PlumpOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
