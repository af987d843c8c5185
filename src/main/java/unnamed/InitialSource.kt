package unnamed

/**
 * The user's own stickers (images of the device, and the cut-out camera's works added to them).
 */
class InitialSource(private val content: FrameProducer) {
    suspend fun process(): List<BackgroundStickerEntity> = content.loadHistoryStickers()
}
