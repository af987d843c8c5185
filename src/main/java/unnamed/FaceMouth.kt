package unnamed

/**
 * How a face distortion reshapes the mouth: the radius of the affected area, its zoom and its
 * horizontal and vertical stretch.
 */
data class FaceMouth(val radius: Float, val scale: Float, val horizontalStretch: Float, val verticalStretch: Float)
