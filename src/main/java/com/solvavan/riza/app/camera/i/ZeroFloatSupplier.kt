/*
 * Function object that returns 0f every time it is invoked.
 */
package com.solvavan.riza.app.camera.i

object ZeroFloatSupplier : () -> Float
{
    override fun invoke(): Float
    {
        return 0f
    }

}
