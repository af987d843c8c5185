/*
 * Suspending wrapper that runs the activity's fetchState and returns its result.
 */
package com.solvavan.riza.app.background

class InitialLoadContinuation(
    private val activity: BackgroundActivity
) {
    suspend operator fun invoke() = activity.fetchState()
}
