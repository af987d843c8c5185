package unnamed

/**
 * Room DAO of the face stickers and their categories (FaceSticker, FaceStickerCategory).
 */
interface FaceStickerDao
