package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.VideoEditorMenuViewModel.Screen

/**
 * One-argument reference to onStickerCategoryClick; the signature string names the nested Category
 * type.
 */
class StickerCategoryClickRef(
    receiver: VideoEditorMenuViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    VideoEditorMenuViewModel::class.java,
    "onStickerCategoryClick",
    "onStickerCategoryClick(Lcom/solvavan/riza/presentation/camera/VideoEditorMenuViewModel\$Screen\$Stickers\$Category;)V",
    0
), (Screen.Stickers.Category) -> Unit {
    override fun invoke(category: Screen.Stickers.Category) {
        (receiver as VideoEditorMenuViewModel).onStickerCategoryClick(category)
    }
}
