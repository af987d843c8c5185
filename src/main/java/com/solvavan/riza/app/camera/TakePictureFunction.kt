/*
 * Adapts CameraFragment.takePicture into a Boolean-to-Boolean function, passing the caller's flag
 * as the last argument and returning takePicture's result.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref

class TakePictureFunction(
    private val context: Context,
    private val fragment: CameraFragment,
    private val captureJob: Ref.ObjectRef<Any?>,
    private val binding: CameraViewBinding,
    private val pictureJob: Ref.ObjectRef<Any?>,
    private val timeoutJob: Ref.ObjectRef<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val permissionJob: Ref.ObjectRef<Any?>,
    private val activity: FragmentActivity
) : (Boolean) -> Boolean {
    /**
     * z fills the final parameter, the one captureTimeout names isActionDown, so here the caller
     * chooses it rather than leaving the default.
     */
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

    override fun invoke(p1: Boolean) = takePicture(p1)
}
