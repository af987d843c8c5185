/*
 * Orders FaceMakeup layers by ascending layerIndex; layers with equal layerIndex compare as equal.
 */
package unnamed

import java.util.Comparator

class SortKeyComparator : Comparator<CameraFilterDetail.FaceMakeup.Layer> {

    override fun compare(o1: CameraFilterDetail.FaceMakeup.Layer, o2: CameraFilterDetail.FaceMakeup.Layer): Int {
        return o1.layerIndex compareTo o2.layerIndex
    }
}
