/*
 * Float provider whose result is always 0f.
 */
package com.solvavan.riza.app.camera

private object ZeroFloatProvider : () -> Float {
    override fun invoke(): Float = 0f
}
