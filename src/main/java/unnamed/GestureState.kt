/*
 * Holds the user offset, the zoom factor and the last centroid together as one immutable value.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

data class GestureState(
    val userOffset: UserOffset,
    val userZoom: ZoomFactor,
    val lastCentroid : Offset,
)
