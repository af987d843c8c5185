/*
 * Wraps CameraIFragment.cancelPictureTaking as a no-argument function object that always passes
 * the binding, fragment and reference it was built with.
 */
package com.solvavan.riza.app.camera.i

import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref

class CancelPictureReference(
    private val binding: CameraViewBinding,
    private val fragment: CameraIFragment,
    private val objectRef: Ref.ObjectRef<*>,
) : () -> Unit {
    override fun invoke() {
        cancelPictureTaking()
    }

    private fun cancelPictureTaking() {
        CameraIFragment.cancelPictureTaking(binding, fragment, objectRef)
    }
}
