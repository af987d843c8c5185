/*
 * Orders face sticker group entries by their layerIndex, and accepts only NormalSticker and
 * FaceSticker values.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceFilterDetailData

class FaceStickerOrderComparator : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // Any other type throws IllegalStateException, so sorting a list that holds such a value
        // fails.
        val o1Order = when (o1) {
            is CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker -> o1.layerIndex
            is CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker -> o1.layerIndex
            else -> throw IllegalStateException("Unknown class ${o1.javaClass.name}")
        }
        val o2Order = when (o2) {
            is CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker -> o2.layerIndex
            is CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker -> o2.layerIndex
            else -> throw IllegalStateException("Unknown class ${o2.javaClass.name}")
        }
        // Example: layerIndex 3 against 5 gives a negative result, which puts the first entry
        // earlier.
        return o1Order compareTo o2Order
    }

}
