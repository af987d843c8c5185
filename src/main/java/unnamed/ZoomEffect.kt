/*
 * Defines zoom effects that turn a zoom controller and zoom factor into a PointerInputChange2; the
 * factory always yields a ZoomAroundCentroid.
 */
package unnamed

abstract class ZoomEffect {

    companion object {
        fun fromScaleChange(
            centroid: PointerInputChange2,
        ): ZoomEffect {
            return ZoomAroundCentroid(centroid = centroid)
        }
    }

    abstract fun createTransformation(
        zoomController: ZoomController,
        zoom: Float,
    ): PointerInputChange2

    data class ZoomAroundCentroid(
        private val centroid: PointerInputChange2,
    ) : ZoomEffect() {

        override fun createTransformation(
            zoomController: ZoomController,
            zoom: Float,
        ): PointerInputChange2 {
            // Returns the centroid given at creation, whatever the zoom or controller.
            return centroid
        }
    }
}
