package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

sealed class TransformState() {
  /**
   * One step of a transform gesture: the zoom factor, pan and rotation since the last step, around
   * the centroid.
   */
  class TransformSample(val zoom: Float, val pan: Offset, val rotation: Float, val centroid: Offset) : TransformState()

  class TransformDuration(val velocity: Velocity) : TransformState()

  data object TransformStarted : TransformState()
}
