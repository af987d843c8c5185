/*
 * Applies a surrounding setting to the activity's current page, then resets the activity's
 * magnifier, in that order.
 */
package com.solvavan.riza.app.background

import unnamed.BackgroundSetting

class ApplyPendingUpdateJob(
    private val activity: BackgroundActivity,
    private val surrounding: BackgroundSetting.Surrounding
) {
    suspend operator fun invoke() {
        activity.getCurrentPage().applySettings(surrounding)
        activity.resetMagnifier()
    }
}
