/*
 * Interface that computes a Rect and a long offset from spatial inputs and a marker.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;

public interface GeometryProvider {
    Rect computeBounds(SpatialRect rect, DefaultMarker marker);

    long computeOffset(SpatialOffset offset, DefaultMarker marker);
}
