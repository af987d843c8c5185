package unnamed

/**
 * The share panel's options for this build: its channel decides the share targets offered.
 */
class StickerOptions(private val config: ConfigSource) {
    fun current(): StickerItem.Options = StickerItem.Options(isGooglePlay = config.channel == "googleplay")
}
