/*
 * Orders BackgroundFrame1ContentData.Layer values by ascending index; an argument of any other
 * type, or null, makes the cast throw.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrame1ContentData

internal class LayerComparator : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues(
            (p0 as BackgroundFrame1ContentData.Layer).index,
            (p1 as BackgroundFrame1ContentData.Layer).index
        )
    }
}
