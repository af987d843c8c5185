package unnamed

/**
 * The stickers used before (the history rows), as the sticker panel's first entry lists them.
 */
class RemoteSource(private val content: FrameProducer) {
    suspend fun process(): List<BackgroundStickerEntity> = content.fetchHistoryStickers()
}
