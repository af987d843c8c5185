/*
 * Passes each category list to setStickerCategories with the stickers section's selected id, taken
 * from the state given at construction, or null.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import unnamed.VideoEditorState as Screen

class StickerLoadItemsCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (List<FilterCategoryEntity>) -> Unit {
    override suspend fun invoke(items: List<FilterCategoryEntity>) {
        viewModel.setStickerCategories(
            items,
            state.stickers?.selectedCategoryId
        )
    }
}
