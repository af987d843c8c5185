/*
 * Turns a one-argument callback into a no-argument one by always passing null.
 */
package com.solvavan.riza.app.camera

private class InvokeNullCallback(
    val callback: (Any?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(null)
    }
}
