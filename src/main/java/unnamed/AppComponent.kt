package unnamed

/**
 * The application as the screens see it. onInit is the start-up work that waits for the user's
 * consent; initialize() runs it once the privacy terms are agreed to (RiZa also runs it at once on
 * large screens).
 */
interface AppComponent {
    fun onInit()

    fun initialize() {
        onInit()
    }
}
