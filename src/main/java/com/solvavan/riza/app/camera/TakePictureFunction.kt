package com.solvavan.riza.app.camera

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.FragmentCameraBinding
import unnamed.ObjectRef
import unnamed.ObjectEquality
import unnamed.FunctionReference

/**
 * Adapts the shared takePicture routine to a one-argument Boolean function, so callers supply only
 * the flag and receive takePicture's Boolean result unchanged.
 */
class TakePictureFunction(
    private val context: Context,
    private val fragment: CameraFragment,
    private val captureJob: ObjectRef<Any?>,
    private val binding: FragmentCameraBinding,
    private val pictureJob: ObjectRef<Any?>,
    private val timeoutJob: ObjectRef<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val permissionJob: ObjectRef<Any?>,
    private val activity: FragmentActivity
) : FunctionReference(
    1,
    ObjectEquality.Owner::class.java,
    "takePicture",
    "onViewCreated\$takePicture(Landroid/content/Context;Lcom/solvavan/riza/app/camera/CameraFragment;Lkotlin/jvm/internal/Ref\$ObjectRef;Lcom/solvavan/riza/app/camera/databinding/FragmentCameraBinding;Lkotlin/jvm/internal/Ref\$ObjectRef;Lkotlin/jvm/internal/Ref\$ObjectRef;Landroidx/lifecycle/LifecycleOwner;Lkotlin/jvm/internal/Ref\$ObjectRef;Landroidx/fragment/app/FragmentActivity;Z)Z",
    0
), (Boolean) -> Boolean {
    fun takePicture(z: Boolean) = CameraFragment.takePicture(
        context,
        fragment,
        captureJob,
        binding,
        pictureJob,
        timeoutJob,
        lifecycleOwner,
        permissionJob,
        activity,
        z
    )

    /**
     * Forwards the single argument as the final flag; every other argument comes from the values
     * fixed at construction.
     */
    override fun invoke(p1: Boolean) = takePicture(p1)
}
