package unnamed

/**
 * What the collage screen asks of its view model.
 */
sealed interface CollageAction {
    data class SelectTab(val tab: CollageTab) : CollageAction

    data class SelectSubTab(val subTab: CollageSubTab) : CollageAction

    data class SelectCell(val index: Int) : CollageAction

    data class SelectFilterCategory(val category: FilterCategoryEntity) : CollageAction

    data class SelectFilter(val filter: CameraFilterEntity?) : CollageAction

    data class SelectStickerCategory(val category: FilterCategoryEntity) : CollageAction

    data class SelectSticker(val sticker: VideoEditorStickerEntity) : CollageAction
}
