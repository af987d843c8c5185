package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.PlumpOption

/**
 * Binds one plump option to its handler; invoke always reports that option.
 */
private class PlumpOptionClickAction(private val function: Function1<PlumpOption, Unit>, private val item: PlumpOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
