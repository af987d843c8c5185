/*
 * Adapts CameraFragment.takePicture into a no-argument callback, forwarding the context, fragment,
 * binding, lifecycle owner, activity and the four shared job holders it was built with.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref

class TakePictureCallback(
    private val context: Context,
    private val fragment: CameraFragment,
    private val captureJob: Ref.ObjectRef<Any?>,
    private val binding: CameraViewBinding,
    private val pictureJob: Ref.ObjectRef<Any?>,
    private val timeoutJob: Ref.ObjectRef<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val permissionJob: Ref.ObjectRef<Any?>,
    private val activity: FragmentActivity
) : () -> Unit {
    // Relies on the default value of the last parameter
    fun takePicture() {
        // The ObjectRef holders are passed as the same objects, so any job that takePicture stores
        // in them is seen by every other callback sharing those refs.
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

    override fun invoke() = takePicture()
}
