/*
 * Places a 6 dp marker at the parent's top and slides it horizontally across a row of dot
 * references, in proportion to a frame's cover time within the total duration.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import unnamed.LivePhotoFrame

class DotsRowConstraint(
    private val dots: Array<ConstrainedLayoutReference>,
    private val frame: LivePhotoFrame,
    private val durationMilli: Long
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(6.dp)
        scope.height = Dimension.value(6.dp)
        scope.top.linkTo(scope.parent.top, 0.dp, 0.dp)
        // Horizontal bias along the dot row follows the frame's position within the duration
        val centerOffset = (frame.coverTimeMs.toFloat() / durationMilli)
        // A cover time of 1500 ms in a duration of 3000 ms gives a bias of 0.5, which puts the
        // marker midway between the first and last dots. An empty dots array makes first() throw.
        scope.linkTo(
            start = dots.first().start,
            end = dots.last().end,
            startMargin = 32.dp / 2 - 6.dp / 2,
            endMargin = 32.dp / 2 - 6.dp / 2,
            bias = centerOffset
        )
    }
}
