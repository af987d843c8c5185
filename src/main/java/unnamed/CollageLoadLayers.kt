/*
 * Loads every sticker's layer concurrently through repository.loadLayer and posts the results, in
 * sticker order, to layersLiveData. It clears the item's refreshKey at the end whether or not the
 * loading succeeds.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun CollageViewModel.loadLayers(
    layers: List<VideoEditorStickerEntity>
) {
    try {
        val output = MutableList<Any?>(layers.size) { null }
        coroutineScope {
            layers.forEachIndexed { i, sticker ->
                launch {
                    val result = repository.loadLayer(
                        key = sticker.id,
                        path = sticker.image,
                        blendMode = sticker.blendMode
                    )
                    // Each slot gets whatever getOrNull returns for its sticker, so the posted
                    // list always has one entry per sticker.
                    output[i] = result.getOrNull()
                }
            }
        }
        layersLiveData.value = output.toList()
    } finally {
        state.update {
            it.copy(
                item = it.item?.copy(refreshKey = null)
            )
        }
    }
}
