/*
 * Fills a paged list of border colors by fetching pages of 40 from StickerApi into
 * BorderColorDataSource when the list is empty or its end is reached. The hasMore flag keeps one
 * fetch in flight, and a stored preference stops fetching once a page returns fewer than 40 items.
 */
package unnamed

import android.content.SharedPreferences
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BorderColorBoundaryCallback(
    private val preferences: SharedPreferences,
    private val scope: CoroutineScope,
    private val coroutineContext: CoroutineContext,
    private val api: StickerApi,
    private val colorStore: BorderColorDataSource,
    private val onError: (Exception) -> Unit
) : PagedList.BoundaryCallback<BorderColorItem>() {
    @Volatile
    private var hasMore = false

    override fun onItemAtEndLoaded(itemAtEnd: BorderColorItem) = loadBorderColors()
    override fun onZeroItemsLoaded() = loadBorderColors(fromStart = true)

    fun loadBorderColors(fromStart: Boolean = false) {
        // hasMore marks a load in progress and is cleared after the coroutine ends, whether the
        // load failed or not.
        if (!hasMore && preferences.getBoolean("has_more_border_colors", true)) {
            hasMore = true
            scope.launch(coroutineContext) {
                try {
                    // Clearing the store on an empty list restarts paging at page 1.
                    if (fromStart) colorStore.deleteAll()
                    val offset = colorStore.getCount()
                    // Example: 80 stored rows give page 3, and 85 rows also give page 3.
                    val page = (offset / 40) + 1

                    val borderColors = CoroutineScopeUtils.runTask {
                        api.getBorderColors(page, 40).execute().unwrap()
                    }
                    PrefsUtils.setBoolean(preferences, "has_more_border_colors", borderColors.size >= 40)
                    colorStore.insertAll(borderColors)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError(e)
                }
                hasMore = false
            }
        }
    }
}
