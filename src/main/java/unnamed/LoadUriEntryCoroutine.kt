/*
 * Turns a picked Uri into a background sticker and puts it ahead of the initial source's items for
 * immediate processing. It then refreshes custom stickers when a loaded category is selected, and
 * finally selects the new sticker.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import unnamed.VideoEditorMenuViewModel.Screen

class LoadUriEntryCoroutine(
    private val uri: Uri,
    private val viewModel: VideoEditorMenuViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = uri.toString()
        val entity = BackgroundStickerEntity(0L, url, url)
        val loader = viewModel.loader
        val items = buildList {
            add(entity)
            addAll(viewModel.initialSource.load())
        }
        loader.processNow(items)
        val stickers = viewModel.state.value.stickers
        // Only a Loaded category triggers the reload; any other selection, or a null stickers
        // section, skips it.
        if (stickers?.selectedCategory is Screen.Stickers.Category.Item.Loaded) {
            viewModel.reloadCustomStickers()
        }
        viewModel.onStickerItemClick(viewModel.toStickerEntity(entity))
    }
}
