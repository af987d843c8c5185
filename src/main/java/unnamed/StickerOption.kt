package unnamed

/**
 * A sticker the editor offers.
 */
interface StickerOption
