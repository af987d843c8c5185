/*
 * Reports a zoom gesture either as an ongoing step, with its centroid and zoom change, or as quick
 * zoom stopping.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal sealed interface ZoomEvent {

    object QuickZoomStopped : ZoomEvent {
        override fun equals(other: Any?) = this === other || other is QuickZoomStopped
        override fun hashCode() = -483562381
        override fun toString() = "QuickZoomStopped"
    }

    data class Zooming(val centroid: Offset, val zoomDelta: Float) : ZoomEvent

}
