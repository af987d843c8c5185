/*
 * Adapts a DoneListener into a () -> Unit that calls done.
 */
package com.solvavan.riza.app.background

import unnamed.DoneListener

class DoneCallbackAction(
    private val listener: DoneListener
) : () -> Unit {
    override fun invoke() = listener.done()
}
