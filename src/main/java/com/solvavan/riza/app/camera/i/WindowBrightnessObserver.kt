/*
 * Sets the activity window to full brightness each time the owner resumes. The other callbacks
 * only call their defaults.
 */
package com.solvavan.riza.app.camera.i

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 恢复时把窗口亮度调到最大
 */
class WindowBrightnessObserver(private val activity: FragmentActivity) : DefaultLifecycleObserver {
	override fun onCreate(owner: LifecycleOwner) {
		super.onCreate(owner)
	}

	override fun onStop(owner: LifecycleOwner) {
		super.onStop(owner)
	}

	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)

	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
		activity.window?.let {
			// If brightness is already 1f, it returns early and skips a redundant update.
			if (it.attributes.screenBrightness == 1f) return
			it.attributes.screenBrightness = 1f

			// Reassigning attributes makes the window apply the changed brightness.
			it.attributes = it.attributes
		}
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
	}

	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
	}
}
