package unnamed

/**
 * A value delivered once through a live event: the first observer that reads [content] handles
 * it, and later observers (after a rotation) skip it.
 */
class OneShotEvent<out T>(private val value: T) {
    var isHandled = false
        private set

    val content: T
        get() {
            isHandled = true
            return value
        }
}
