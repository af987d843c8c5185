/*
 * Same as NullInvokeAction: every call forwards null to function.
 */
package com.solvavan.riza.app.camera

class NullInvokeActionAlt(val function: (Any?) -> Unit): Function0<Unit>  {
    override fun invoke() {
        function(null)
    }
}
