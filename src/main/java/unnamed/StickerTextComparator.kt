/*
 * Orders BackgroundFrame2ContentData.StickerText values by ascending index; an argument of any
 * other type, or null, makes the cast throw.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrame2ContentData

internal class StickerTextComparator : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues(
            (p0 as BackgroundFrame2ContentData.StickerText).index,
            (p1 as BackgroundFrame2ContentData.StickerText).index
        )
    }
}
