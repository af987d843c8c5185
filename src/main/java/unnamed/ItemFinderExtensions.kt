package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Prepares a list whose rows are checked and unchecked in place: a changed row is rebound without
 * the cross-fade, so a check mark does not flicker.
 */
fun RecyclerView.setup() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/**
 * The list's FastAdapter; the list must have one.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.itemFinder(): FastAdapter<GenericItem> = adapter as FastAdapter<GenericItem>

/**
 * Runs [block] with the list's FastAdapter, when it has one.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.withItemFinder(block: (FastAdapter<GenericItem>) -> Unit) {
    (adapter as? FastAdapter<GenericItem>)?.let(block)
}

/**
 * Scrolls the list just far enough to show [item], on its next layout (a smooth scroll of rows that
 * came in before it was measured again laid them out at its old, empty height, and kept them so).
 */
fun RecyclerView.updateScrollToItem(item: GenericItem) {
    val position = withItemFinderPosition(item)
    if (position >= 0) scrollToPosition(position)
}

private fun RecyclerView.withItemFinderPosition(item: GenericItem): Int {
    var position = -1
    withItemFinder { position = it.getPosition(item) }
    return position
}

/**
 * Passes each item with its position to [block].
 */
fun FastAdapter<GenericItem>.forEachIndexedItem(block: (GenericItem, Int) -> Unit) {
    for (index in 0 until itemCount) {
        getItem(index)?.let { block(it, index) }
    }
}

/**
 * Passes the items in order to [block] until it returns true.
 */
fun FastAdapter<GenericItem>.forEachUntil(block: (GenericItem) -> Boolean) {
    for (index in 0 until itemCount) {
        val item = getItem(index) ?: continue
        if (block(item)) return
    }
}

/**
 * Lets [block] change the item at [position] and rebinds its row; a position off the list is
 * passed over.
 */
fun FastAdapter<GenericItem>.updateItemAt(position: Int, block: (GenericItem) -> Unit) {
    if (position < 0 || position >= itemCount) return
    val item = getItem(position) ?: return
    block(item)
    notifyItemChanged(position)
}

/**
 * The slider's values as the user drags it; [onChange] runs on every value, before any sampling
 * downstream.
 */
fun CenteredSeekBar.progressChanges(onChange: (Float) -> Unit): Flow<Float> = callbackFlow {
    listener = {
        onChange(it)
        trySend(it)
    }
    awaitClose { listener = null }
}
