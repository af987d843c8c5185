package com.solvavan.riza.app.camera

import unnamed.FragmentCameraBinding
import unnamed.ObjectRef
import unnamed.ObjectEquality
import unnamed.FunctionReference

/**
 * Wraps cancelPictureTaking as a no-argument function over the binding, fragment and capture job
 * reference it was built with.
 */
class CancelPictureAction(
    private val binding: FragmentCameraBinding,
    private val fragment: CameraFragment,
    private val captureJob: ObjectRef<Any?>
) : FunctionReference(
    0,
    ObjectEquality.Owner::class.java,
    "cancelPictureTaking",
    "onViewCreated\$cancelPictureTaking(Lcom/solvavan/riza/app/camera/databinding/FragmentCameraBinding;Lcom/solvavan/riza/app/camera/CameraFragment;Lkotlin/jvm/internal/Ref\$ObjectRef;)V",
    0
), () -> Unit {
    /**
     * The shared capture job reference is passed through, so cancellation sees whatever job it
     * currently holds.
     */
    override fun invoke() = CameraFragment.cancelPictureTaking(binding, fragment, captureJob)
}
