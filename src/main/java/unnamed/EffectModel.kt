package unnamed

import android.graphics.RectF

/**
 * The pieces of an effect as the editor lays them out.
 */
class EffectModel {
    class Sticker {
        /** One image of a face sticker: where it sits, its file, its layer and how it blends. */
        data class ImageMetadata(
            val points: RectF,
            val source: ImageSource,
            val zIndex: Int,
            val blendMode: BlendModes.BlendMode2?,
            /** Which face points the image sits on (1, 5, 6 the ears, 2 the nose, 4 the mouth, else the eyes). */
            val posType: Int,
        )
    }
}
