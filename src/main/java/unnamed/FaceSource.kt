package unnamed

import android.graphics.RectF

/**
 * The applied face sticker: its id, its images in groups (one group per face, as
 * attachFaceStickers places them) and whether it has a series to shuffle through.
 */
class FaceSource(val stickerId: Long, private val groups: List<Group>, val canShuffle: Boolean) {
    fun groups(): List<Group> = groups

    /** The images of one group. */
    class Group(val title: String?, private val items: List<Entry>) {
        fun items(): List<Entry> = items
    }

    sealed interface Entry {
        /** One image of a face sticker: where it sits, its file, its layer and how it blends. */
        data class ImageMetadata(
            val points: RectF,
            val source: ImageSource,
            val zIndex: Int,
            val blendMode: BlendModes.BlendMode2?,
            /** Which face points the image sits on (1, 5, 6 the ears, 2 the nose, 4 the mouth, else the eyes). */
            val posType: Int,
        ) : Entry {
            /** Its place in the face template (left, top, right, bottom); none when its rectangle is empty. */
            fun faces(): List<Float> = if (points.isEmpty) emptyList() else listOf(points.left, points.top, points.right, points.bottom)

            fun imageContent(): ImageSource = source

            fun style(): BlendModes.BlendMode2? = blendMode
        }
    }
}

/** A face sticker's image under the name the face aligner gives it. */
typealias ImageMetadata = FaceSource.Entry.ImageMetadata
