/*
 * Stores each sticker list in the stickers section and hands over the shared pending item id with
 * the first non-empty list.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class FilterListUpdateCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val pendingItemId: Ref.ObjectRef<Long?>
) : suspend (List<VideoEditorStickerEntity>) -> Unit {
    override suspend fun invoke(value: List<VideoEditorStickerEntity>) {
        val pending = pendingItemId.element
        var taken = false
        viewModel.state.update { screen ->
            taken = false
            screen.copy(
                stickers = screen.stickers?.let { stickers ->
                    val id = if (value.isNotEmpty()) {
                        taken = true
                        pending
                    } else {
                        null
                    }
                    stickers.copy(items = value, pendingItemId = id)
                }
            )
        }
        // The holder empties only after commit. With pending 7 and an empty list, stickers gets
        // null and 7 stays waiting.
        if (taken) {
            pendingItemId.element = null
        }
    }
}
