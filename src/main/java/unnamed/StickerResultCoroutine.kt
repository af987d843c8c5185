package unnamed

import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads one sticker to add (a tapped one or a picked picture) into stickerResult, and then clears
 * the panel's loading marker, on failure and cancellation too.
 */
class StickerResultCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val id: Long,
    private val url: String,
    private val blendMode: BlendModeCompat?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.stickerResult.value = viewModel.repository.loadSticker(id, url, blendMode)
        } finally {
            viewModel.state.update { screen ->
                screen.copy(stickers = screen.stickers?.copy(loadingItemId = null))
            }
        }
    }
}
