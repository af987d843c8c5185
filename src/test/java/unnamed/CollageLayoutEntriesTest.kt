package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The collage menu's layouts row (getImagePairsForCount) offers, at each index, the layout that the
 * collage screen then builds for that index (getCollageLayout), for every supported image count;
 * other counts are refused.
 */
class CollageLayoutEntriesTest {
    @Test
    fun rowEntriesAreTheLayoutsTheScreenBuilds() {
        for (count in 1..9) {
            val entries = getImagePairsForCount(count)
            assertEquals("layouts for $count images", collageLayouts.getValue(count).size, entries.size)
            entries.forEachIndexed { index, entry ->
                assertEquals("layout $index for $count images", getCollageLayout(count, index), entry.layoutRes)
                assertEquals(entry.layoutRes, collageLayoutRes(count, index))
            }
        }
        assertThrows(IllegalArgumentException::class.java) { getImagePairsForCount(10) }
        assertThrows(IllegalArgumentException::class.java) { getImagePairsForCount(0) }
    }
}
