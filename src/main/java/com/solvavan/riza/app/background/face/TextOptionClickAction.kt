package com.solvavan.riza.app.background.face

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.TextOption

/**
 * Binds one text option to its handler; invoke always reports that option.
 */
private class TextOptionClickAction(private val function: Function1<TextOption, Unit>, private val item: TextOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
