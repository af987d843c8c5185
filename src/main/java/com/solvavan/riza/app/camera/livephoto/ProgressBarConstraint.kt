/*
 * Slides an indicator along a progress bar reference in proportion to elapsed time, reading the
 * MutableLongState each time the constraint runs.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ProgressBarConstraint(
    private val progressBar: ConstrainedLayoutReference,
    private val duration: Long,
    private val elapsedTime: MutableLongState
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The bias is elapsed time divided by duration, clamped to the range 0 to 1. For example,
        // 2000 of 4000 ms gives 0.5, so the indicator sits mid-bar, and 5000 ms clamps to 1, at
        // the end inside the 3 dp inset.
        scope.linkTo(
            start = progressBar.start,
            end = progressBar.end,
            startMargin = 3.dp,
            endMargin = 3.dp,
            bias = (elapsedTime.longValue.toFloat() / duration).coerceIn(0f, 1f)
        )

        // Centering vertically keeps the indicator on the bar's midline.
        scope.centerVerticallyTo(progressBar)
    }
}
