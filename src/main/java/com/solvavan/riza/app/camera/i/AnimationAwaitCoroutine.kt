/*
 * Suspends the caller until the animation on the binding's animationView ends, by delegating to
 * awaitAnimationEnd.
 */
package com.solvavan.riza.app.camera.i

import unnamed.CameraViewBinding
import unnamed.awaitAnimationEnd

internal class AnimationAwaitCoroutine(private val cameraViewBinding: CameraViewBinding) {
	private val animationView = cameraViewBinding.animationView

	suspend fun await() {
		animationView.awaitAnimationEnd()
	}
}
