/*
 * Wraps CameraFragment.requestCameraPermission as a no-argument function, holding the fragment,
 * context and the two job holders passed on each call.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import kotlin.jvm.internal.Ref

class RequestCameraPermissionAction(
    private val fragment: CameraFragment,
    private val context: Context,
    private val permissionJob: Ref.ObjectRef<Any?>,
    private val resultJob: Ref.ObjectRef<Any?>
) : () -> Unit {
    override fun invoke() =
        CameraFragment.requestCameraPermission(fragment, context, permissionJob, resultJob)
}
