/*
 * Binds a TextOption to a callback, so each no-argument invoke passes that same option.
 */
package com.solvavan.riza.app.background.face

import unnamed.TextOption

internal class TextOptionClickAction(private val function: Function1<TextOption, Unit>, private val item: TextOption) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
