package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel


/**
 * One-argument reference to onStickerCategoryClick, taking the nested Category type.
 */
class StickerCategoryClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (FilterCategoryEntity) -> Unit {
    override fun invoke(category: FilterCategoryEntity) {
        receiver.onStickerCategoryClick(category)
    }
}
