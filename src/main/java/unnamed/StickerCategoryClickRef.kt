package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel.Screen

/**
 * One-argument reference to onStickerCategoryClick, taking the nested Category type.
 */
class StickerCategoryClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (Screen.Stickers.Category) -> Unit {
    override fun invoke(category: Screen.Stickers.Category) {
        receiver.onStickerCategoryClick(category)
    }
}
