package unnamed

/**
 * The sticker option chosen in the editor's option list.
 */
data class OptionSelection(val option: StickerOption?)
