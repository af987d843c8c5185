package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells whether the list is being scrolled (dragged or settling) each time its scroll state
 * changes.
 */
class ScrollStateListener(private val onScrollStateChanged: (Boolean) -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        onScrollStateChanged(newState != RecyclerView.SCROLL_STATE_IDLE)
    }
}
