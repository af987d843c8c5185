package unnamed

/**
 * The app's settings as the material mappers read them: [requireIfEnabled] tells whether an item
 * marked locked stays locked.
 */
interface AppSettings {
    fun <T> get(): T

    /** The start-up work the main screen runs when it is created. */
    fun start()

    fun requireIfEnabled(checkCondition: Boolean): Boolean =
        ConditionalChecks.requireIfEnabled(this, checkCondition)

    /** Told of each finished material download; the settings keep nothing of it here. */
    fun save(download: EffectDownloadDto) {
    }
}
