package com.solvavan.riza.app.camera.i

import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A LifecycleObserver that turns off the light status bar and navigation bar appearance while
 * started and restores the previous appearance when stopped.
 *
 * @param controller the WindowInsetsControllerCompat of the window.
 */
class StatusBarStyleObserver(private val controller: WindowInsetsControllerCompat) :
    DefaultLifecycleObserver {
    private var savedStatusLight = false
    private var savedNavLight = false

    override fun onStart(owner: LifecycleOwner) {
        // The current flags are saved just before being overridden, so onStop restores what the
        // window had at this start.
        savedStatusLight = controller.isAppearanceLightStatusBars
        controller.isAppearanceLightStatusBars = false
        savedNavLight = controller.isAppearanceLightNavigationBars
        controller.isAppearanceLightNavigationBars = false
    }

    override fun onStop(owner: LifecycleOwner) {
        // Puts back the flags saved in the most recent onStart.
        controller.isAppearanceLightStatusBars = savedStatusLight
        controller.isAppearanceLightNavigationBars = savedNavLight
    }
}
