/*
 * Reloads a single sticker layer. While it loads, the sticker id is set as the item's refreshKey,
 * and it is cleared when the repository returns either a success or a failure.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.flow.update

suspend fun CollageViewModel.refreshSticker(
    sticker: VideoEditorStickerEntity
) {
    val key = sticker.id
    state.update {
        it.copy(
            item = it.item?.copy(
                refreshKey = key
            )
        )
    }
    val result = repository.loadLayer(
        key = key,
        path = sticker.image,
        blendMode = sticker.blendMode
    )
    // On success, only this one reloaded layer is posted to layersLiveData. On failure, nothing is
    // posted and the error is stored in exception.
    when (result) {
        is LoadResult.Success -> {
            state.update {
                it.copy(
                    item = it.item?.copy(refreshKey = null)
                )
            }
            layersLiveData.value = listOf(result.data)
        }
        is LoadResult.Failure -> {
            state.update {
                it.copy(
                    item = it.item?.copy(refreshKey = null),
                    exception = result.error
                )
            }
        }
    }
}
