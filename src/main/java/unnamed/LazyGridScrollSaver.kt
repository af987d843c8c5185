package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult

// Stores the grid's scroll position when the effect leaves the composition.
class LazyGridScrollSaver(
    private val store: ScrollPositionStore,
    private val reader: LazyGridState,
) : DisposableEffectResult {
    /**
     * The index and offset are read at disposal, so the store keeps the last position shown before
     * leaving.
     */
    override fun dispose() {
        store.setIndex(reader.firstVisibleItemIndex)
        store.setOffset(reader.firstVisibleItemScrollOffset)
    }
}
