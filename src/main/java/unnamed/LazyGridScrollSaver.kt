package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import com.solvavan.riza.app.pick.MoreEntriesViewModel

// Stores the grid's scroll position when the effect leaves the composition.
class LazyGridScrollSaver(
    private val store: MoreEntriesViewModel,
    private val reader: LazyGridState,
) : DisposableEffectResult {
    /**
     * The index and offset are read at disposal, so the store keeps the last position shown before
     * leaving.
     */
    override fun dispose() {
        store.firstVisibleItemIndex = reader.firstVisibleItemIndex
        store.firstVisibleItemScrollOffset = reader.firstVisibleItemScrollOffset
    }
}
