package com.solvavan.riza.app.camera

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.AdaptedFunctionReference
import unnamed.FragmentCameraBinding
import unnamed.ObjectEquality
import unnamed.ObjectRef

/**
 * Exposes takePicture as a no-argument action that always uses the routine's default final flag.
 */
class TakePictureCallback(
    private val context: Context,
    private val fragment: CameraFragment,
    private val captureJob: ObjectRef<Any?>,
    private val binding: FragmentCameraBinding,
    private val pictureJob: ObjectRef<Any?>,
    private val timeoutJob: ObjectRef<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val permissionJob: ObjectRef<Any?>,
    private val activity: FragmentActivity
) : AdaptedFunctionReference(
    0,
    ObjectEquality.Owner::class.java,
    "takePicture",
    "onViewCreated\$takePicture(Landroid/content/Context;Lcom/solvavan/riza/app/camera/CameraFragment;Lkotlin/jvm/internal/Ref\$ObjectRef;Lcom/solvavan/riza/app/camera/databinding/FragmentCameraBinding;Lkotlin/jvm/internal/Ref\$ObjectRef;Lkotlin/jvm/internal/Ref\$ObjectRef;Landroidx/lifecycle/LifecycleOwner;Lkotlin/jvm/internal/Ref\$ObjectRef;Landroidx/fragment/app/FragmentActivity;Z)Z",
    8
), () -> Unit {
    // Relies on the default value of the last parameter
    fun takePicture() {
        CameraFragment.takePicture(
            context,
            fragment,
            captureJob,
            binding,
            pictureJob,
            timeoutJob,
            lifecycleOwner,
            permissionJob,
            activity
        )
    }

    /**
     * Any Boolean result from takePicture is discarded because this function returns Unit.
     */
    override fun invoke() = takePicture()
}
