/*
 * Wraps the fragment's camera permission request as a no-argument callback, for places that expect
 * a Function0.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import kotlin.jvm.internal.Ref
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.CameraViewBinding

internal class CameraPermissionRequest(
	private val fragment: CameraIFragment,
	private val context: Context,
	private val binding: Ref.ObjectRef<CameraViewBinding?>,
	private val viewModel: Ref.ObjectRef<CameraViewModel?>,
) : Function0<Unit> {
	/**
	 * The Ref holders are forwarded as holders, not as their current elements.
	 */
	override fun invoke() = fragment.requestCameraPermission(context, binding, viewModel)
}
