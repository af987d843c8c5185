/*
 * Zero-argument action that calls the wrapped function with null on every call.
 */
package com.solvavan.riza.app.camera

class NullInvokeAction(val function: (Any?) -> Unit): Function0<Unit>  {
    override fun invoke() {
        function(null)
    }
}
