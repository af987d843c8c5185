/*
 * Adapts CameraIFragment.takePicture into a function from Boolean to Boolean. It captures the
 * context, fragment, binding, lifecycle owner, activity and four shared references, so a caller
 * supplies only the flag. The flag is passed in unchanged, and the result is returned unchanged.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref

class TakePictureReference(
    private val context: Context,
    private val fragment: CameraIFragment,
    private val firstRef: Ref.ObjectRef<*>,
    private val binding: CameraViewBinding,
    private val secondRef: Ref.ObjectRef<*>,
    private val thirdRef: Ref.ObjectRef<*>,
    private val lifecycleOwner: LifecycleOwner,
    private val fourthRef: Ref.ObjectRef<*>,
    private val activity: FragmentActivity,
) : (Boolean) -> Boolean {

    override fun invoke(p1: Boolean): Boolean {
        return takePicture(p1)
    }

    /**
     * The arguments must keep the order of the takePicture parameters. The four references are
     * untyped, so swapping two of them would still compile.
     */
    private fun takePicture(p1: Boolean): Boolean =
        CameraIFragment.takePicture(
            context, fragment, firstRef, binding, secondRef, thirdRef, lifecycleOwner, fourthRef, activity, p1
        )

}
