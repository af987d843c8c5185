package unnamed

import android.graphics.RectF

/**
 * A makeup effect read from its archive: the layers drawn over the face and their shared
 * intensity.
 */
data class MakeupDetail(
    val productKey: Key,
    val detailLayerList: List<DetailLayer>,
    val intensity: Float
) {
    /** The product id and the sort index of its category (-1 for items outside a category). */
    data class Key(val id: Long, val sortIndex: Long)

    /** One image layer, placed in coordinateRect and blended with blendMode. */
    data class DetailLayer(
        val layerIndex: Int,
        val resource: ImageSource.EffectFileRef,
        val coordinateRect: RectF,
        val blendMode: BlendModes.BlendMode2,
        val posType: Int
    )
}
