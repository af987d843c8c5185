/*
 * Ends a timed capture: after a delay set by the mode, it empties the shared capture job holder
 * and calls CameraFragment.takePicture with isActionDown false, passing on the same ObjectRef
 * holders the other camera callbacks use.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import unnamed.CameraMode
import unnamed.CameraViewBinding
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.time.Duration.Companion.milliseconds

// Ends the capture once the mode's maximum duration has passed
suspend fun captureTimeout(
    mode: CameraMode,
    captureJob: ObjectRef<Any?>,
    context: Context,
    fragment: CameraFragment,
    pictureJob: ObjectRef<Any?>,
    binding: CameraViewBinding,
    timeoutJob: ObjectRef<Any?>,
    lifecycleOwner: LifecycleOwner,
    permissionJob: ObjectRef<Any?>,
    activity: FragmentActivity

) {
    // LivePhoto waits 3.1 s and Video 120 s; Picture returns at once, so takePicture is never
    // called for it.
    val time = when (mode) {
        CameraMode.LivePhoto -> 3100L.milliseconds
        CameraMode.Video -> 120000L.milliseconds
        // A photo is no timed capture.
        CameraMode.Picture -> return
    }

    // If the coroutine is cancelled during delay, nothing below runs.
    delay(time)
    // The holder is emptied first, so takePicture is entered with no capture job stored.
    captureJob.element = null
    CameraFragment.takePicture(
        context,
        fragment,
        pictureJob,
        binding,
        captureJob,
        timeoutJob,
        lifecycleOwner,
        permissionJob,
        activity,
        isActionDown = false
    )
}
