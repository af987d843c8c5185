/*
 * Suspends on the binding's animation view through awaitAnimationEnd.
 */
package com.solvavan.riza.app.camera

import unnamed.CameraViewBinding
import unnamed.awaitAnimationEnd

suspend fun playLottieAnimation(binding: CameraViewBinding){
    binding.animationView.awaitAnimationEnd()
}
