/*
 * Suspending action that calls startAutoDraw on the given BackgroundActivity with force set to
 * true.
 */
package com.solvavan.riza.app.background

import unnamed.startAutoDraw

class LoadBitmapCoroutine(private val activity: BackgroundActivity) {

    suspend operator fun invoke() {
        activity.apply {
            startAutoDraw(force = true)
        }
    }


}
