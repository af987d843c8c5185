package com.solvavan.riza.app.camera

import android.content.Context
import unnamed.FunctionReference
import unnamed.ObjectEquality
import unnamed.ObjectRef

/**
 * Wraps requestCameraPermission as a no-argument function; both job references are shared, so
 * later reassignments are visible at call time.
 */
class RequestCameraPermissionAction(
    private val fragment: CameraFragment,
    private val context: Context,
    private val permissionJob: ObjectRef<Any?>,
    private val resultJob: ObjectRef<Any?>
) : FunctionReference(
    0,
    ObjectEquality.Owner::class.java,
    "requestCameraPermission",
    "onViewCreated\$requestCameraPermission(Lcom/solvavan/riza/app/camera/CameraFragment;Landroid/content/Context;Lkotlin/jvm/internal/Ref\$ObjectRef;Lkotlin/jvm/internal/Ref\$ObjectRef;)V",
    0
), () -> Unit {
    override fun invoke() =
        CameraFragment.requestCameraPermission(fragment, context, permissionJob, resultJob)
}
