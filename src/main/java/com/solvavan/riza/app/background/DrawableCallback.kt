/*
 * Bridges a Drawable callback to a coroutine: a delivered Drawable resumes the wrapped
 * continuation with it.
 */
package com.solvavan.riza.app.background

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DrawableCallback(private val continuation: CancellableContinuation<Drawable>) :
    (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        onDrawable(drawable)
    }

    /**
     * A second resume of the same continuation throws IllegalStateException, so at most one
     * Drawable may arrive per instance.
     */
    fun onDrawable(drawable: Drawable) {
        continuation.resume(drawable)
    }

}
