package com.solvavan.riza.app.background

/**
 * Runnable that attaches the sticker observer to the slider value, then applies the current value
 * at once.
 */
class ObserveSliderRunnable(
    private val activity: BackgroundActivity,
) : Runnable {
    override fun run() {
        activity.editorViewModel.getSliderValue().observe(activity, activity.stickerObserver)
        val value = activity.editorViewModel.getSliderValue().value
        // Any value other than exactly 0f goes straight to the observer, and 0f resets the
        // magnifier instead.
        if (value != 0f) {
            activity.stickerObserver.onChanged(value)
        } else {
            activity.resetMagnifier()
        }
    }
}
