/*
 * Captures one FaceColorEntity with a callback, so invoking it later with no arguments passes that
 * item along.
 */
package com.solvavan.riza.app.background.face

import unnamed.FaceColorEntity

internal class ColorItemClickAction(private val function: Function1<FaceColorEntity, Unit>, private val item: FaceColorEntity) :
    Function0<Unit> {
    override fun invoke() = function(item)
}
