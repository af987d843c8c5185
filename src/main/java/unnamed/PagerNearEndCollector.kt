/*
 * Fires the latest callback when a page index is within ten pages of the list's end.
 */
package unnamed

import androidx.compose.runtime.State

class PagerNearEndCollector(
    private val pages: List<*>,
    private val onAction: State<() -> Unit>,
) {
    suspend operator fun invoke(pageIndex: Int) {
        // With 30 pages, index 19 triggers (29 - 19 = 10); an empty list never does.
        if (pages.isNotEmpty() && (pages.lastIndex - pageIndex) <= 10) {
            onAction.value.invoke()
        }
    }
}
