/*
 * Renders one brush of a lazy row. Ids zero to six show a bundled icon, and every other id shows a
 * preview from its URL with lock flags. A click hands the brush to onClick, and the entry is
 * marked when its id equals selected.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LazyItemRowContent(
    private val items: List<BrushEntity>,
    private val onClick: (BrushEntity) -> Unit,
    private val selected: Long
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val modifier = Modifier.clickable { onClick(item) }

        // The id picks the icon. Ids outside 0 to 6, negative ones included, fall to the remote
        // branch.
        when (item.id) {
            // Example: id 3 with selected 3 shows brushIcon3 marked, while with selected 8 it
            // shows unmarked.
            0L -> BrushLocalItemEntry(
                R.drawable.brushIcon0,
                selected == 0L,
                modifier
            )

            1L -> BrushLocalItemEntry(
                R.drawable.brushIcon1,
                selected == 1L,
                modifier
            )

            2L -> BrushLocalItemEntry(
                R.drawable.brushIcon2,
                selected == 2L,
                modifier
            )

            3L -> BrushLocalItemEntry(
                R.drawable.brushIcon3,
                selected == 3L,
                modifier
            )

            4L -> BrushLocalItemEntry(
                R.drawable.brushIcon4,
                selected == 4L,
                modifier
            )

            5L -> BrushLocalItemEntry(
                R.drawable.brushIcon5,
                selected == 5L,
                modifier
            )

            6L -> BrushLocalItemEntry(
                R.drawable.brushIcon6,
                selected == 6L,
                modifier
            )

            else -> {
                // A locked brush sets exactly one of the two trailing flags, chosen by
                // isUnlockable. An unlocked brush passes false to both, whatever isUnlockable is.
                BrushRemoteItemEntry(
                    item.previewUrl,
                    item.id == selected,
                    modifier,
                    (item.product.isLocked && item.product.isUnlockable),
                    (item.product.isLocked && !item.product.isUnlockable)
                )
            }
        }
    }
}
