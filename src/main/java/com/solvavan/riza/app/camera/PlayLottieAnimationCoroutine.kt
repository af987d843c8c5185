package com.solvavan.riza.app.camera

import unnamed.FragmentCameraBinding
import unnamed.awaitAnimationEnd

/**
 * Suspends until the animation view reports that its animation has ended.
 */
suspend fun playLottieAnimation(binding: FragmentCameraBinding){
    binding.animationView.awaitAnimationEnd()
}
