package unnamed

/**
 * The app's settings as the material mappers read them: [requireIfEnabled] tells whether an item
 * marked locked stays locked.
 */
interface AppSettings {
    fun <T> get(): T

    fun requireIfEnabled(checkCondition: Boolean): Boolean =
        ConditionalChecks.requireIfEnabled(this, checkCondition)
}
