package unnamed

/**
 * A pack of stickers the editor offers.
 */
interface StickerPack
