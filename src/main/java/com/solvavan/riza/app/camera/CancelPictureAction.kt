/*
 * Wraps CameraFragment.cancelPictureTaking as a no-argument function, holding the binding,
 * fragment and shared capture job holder it needs.
 */
package com.solvavan.riza.app.camera

import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref

class CancelPictureAction(
    private val binding: CameraViewBinding,
    private val fragment: CameraFragment,
    private val captureJob: Ref.ObjectRef<Any?>
) : () -> Unit {
    override fun invoke() = CameraFragment.cancelPictureTaking(binding, fragment, captureJob)
}
