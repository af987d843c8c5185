/*
 * Waits for a time that depends on the camera mode, then takes a picture through the fragment. It
 * forwards the same context, binding holders, view model, timer, lifecycle owner, job holder and
 * activity it was built with. Video waits two minutes and LivePhoto waits 3100 ms. Any other mode,
 * including null, throws before the delay, so no picture is taken.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.CameraMode
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.CameraViewBinding

internal class CaptureTimeoutCoroutine(
	private val mode: CameraMode?,
	private val context: Context,
	private val fragment: CameraIFragment,
	private val binding: Ref.ObjectRef<CameraViewBinding?>,
	private val cameraViewBinding: CameraViewBinding,
	private val viewModel: Ref.ObjectRef<CameraViewModel?>,
	private val cameraTimer: Ref.ObjectRef<AppCompatTextView?>,
	private val owner: LifecycleOwner,
	private val uiJob: Ref.ObjectRef<Job?>,
	private val activity: FragmentActivity,
) {
	suspend fun run() {
		// 直接在这里拍照
		val duration = when (mode) {
			// Two minutes is 120,000 ms, far longer than the LivePhoto wait.
			CameraMode.Video -> 2.minutes
			CameraMode.LivePhoto -> 3100.milliseconds
			else -> throw NoWhenBranchMatchedException()
		}

		// delay is cancellable, so cancelling the coroutine during the wait skips takePicture.
		delay(duration)

		fragment.takePicture(
			context = context,
			fragment = fragment,
			binding = binding,
			cameraViewBinding = cameraViewBinding,
			viewModel = viewModel,
			cameraTimer = cameraTimer,
			owner = owner,
			uiJob = uiJob,
			activity = activity,
		)
	}
}
