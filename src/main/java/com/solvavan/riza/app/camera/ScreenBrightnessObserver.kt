/*
 * Forces full window brightness while the activity is resumed: each onResume sets the window's
 * screenBrightness to 1.0 unless it already has that value. The other callbacks only defer to the
 * defaults, so nothing here restores the brightness.
 */
package com.solvavan.riza.app.camera

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScreenBrightnessObserver(
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {

        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        activity.window?.apply {
            // Skipping when the value is already 1.0 avoids a needless attribute update.
            if (attributes.screenBrightness == 1.0f) {
                return
            }
            attributes.screenBrightness = 1.0f
            // The reassignment calls setAttributes, which is what pushes the changed LayoutParams
            // to the window.
            attributes = attributes
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
