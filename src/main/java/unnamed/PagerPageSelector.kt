/*
 * Turns a pager page index into a ClickItem action for that page, sent through the latest
 * callback.
 */
package unnamed

import androidx.compose.runtime.State

class PagerPageSelector(
    private val pages: List<PageItem>,
    private val onSelect: State<(CameraEvent.Action) -> Unit>,
) {
    suspend operator fun invoke(index: Int) {
        // Out-of-range indexes are ignored.
        pages.getOrNull(index)?.let {
            onSelect.value.invoke(CameraEvent.Action.Item.ClickItem(it))
        }
    }
}
