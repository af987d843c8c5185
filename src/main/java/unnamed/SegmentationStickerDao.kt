package unnamed

/**
 * Room DAO of the cutout camera's stickers and backgrounds (the SegmentationCameraSticker*
 * tables).
 */
interface SegmentationStickerDao
