/*
 * Wraps a capture as a no-argument callback. Invoking it calls the fragment's takePicture with the
 * context, binding holders, view model, timer, lifecycle owner, job holder and activity captured
 * when the action was built. These are the same arguments CaptureTimeoutCoroutine forwards after
 * its delay, so an immediate trigger and a timed one reach the same capture path.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.CameraViewBinding

internal class TakePictureAction(
	private val context: Context,
	private val fragment: CameraIFragment,
	private val binding: Ref.ObjectRef<CameraViewBinding?>,
	private val cameraViewBinding: CameraViewBinding,
	private val viewModel: Ref.ObjectRef<CameraViewModel?>,
	private val cameraTimer: Ref.ObjectRef<AppCompatTextView?>,
	private val owner: LifecycleOwner,
	private val uiJob: Ref.ObjectRef<Job?>,
	private val activity: FragmentActivity,

	) : Function0<Unit> {
	override fun invoke() = takePictureNow()

	private fun takePictureNow() {
		fragment.takePicture(
			context = context,
			fragment = fragment,
			binding = binding,
			cameraViewBinding = cameraViewBinding,
			viewModel = viewModel,
			cameraTimer = cameraTimer,
			owner = owner,
			uiJob = uiJob,
			activity = activity
		)
	}
}
