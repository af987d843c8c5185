/*
 * Turns a picked image Uri into a sticker and puts it ahead of the stickers from initialSource. It
 * pushes that list to stickerFlow, reloads the user's own stickers, and selects the new sticker.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import android.net.Uri
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.Stickers.Category.ItemStatus

suspend fun CollageViewModel.addImage(
    uri: Uri
) {
    val path = uri.toString()
    // The Uri string is both the thumbnail and the full image path, and the id is 0.
    val sticker = BackgroundStickerEntity(
        id = 0,
        thumbUrl = path,
        imageUrl = path
    )
    val stickers = buildList<BackgroundStickerEntity> {
        add(sticker)
        addAll(initialSource.process())
    }
    stickerFlow.processAsync(stickers)
    loadOwnStickers()
    // The sticker load is asked for only while the current item's status is Active; a null item
    // skips it.
    if (state.value.item?.status is ItemStatus.Active) loadStickersIfNeeded()
    onStickersItemClick(sticker.toStickerEntity())
}
