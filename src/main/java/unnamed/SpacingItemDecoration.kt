/*
 * Sets horizontal gaps around RecyclerView items. Interior sides get half of spacing each, so
 * neighbours add up to the full spacing, and the outer sides of the first and last items get
 * edgeSpacing when it is nonzero.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int = 0
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.layoutManager?.let { manager ->
            val position = parent.getChildAdapterPosition(view)
            val itemCount = manager.itemCount
            if (itemCount == 0 || (itemCount == 1 && edgeSpacing == 0)) return
            if (itemCount == 1 && edgeSpacing != 0) {
                outRect.left = edgeSpacing
                outRect.right = edgeSpacing
                return
            }
            // For example, spacing 16 with three items gives item 0 a right offset of 8, item 1
            // left and right offsets of 8, and item 2 a left offset of 8, so 16 separates each
            // pair.
            if (position == 0) {
                if (edgeSpacing != 0) {
                    outRect.left = edgeSpacing
                }
                outRect.right = spacing / 2
            } else if (position == itemCount - 1) {
                if (edgeSpacing != 0) {
                    outRect.right = edgeSpacing
                }
                outRect.left = spacing / 2
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
