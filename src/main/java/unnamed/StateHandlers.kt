/*
 * Declares a StateHandler that holds a key, two required three-argument handlers and one optional
 * one.
 */
package unnamed

class KeyedStateHandler(
    private val key: Any?,
    private val handler: (Any?, Any?, Any?) -> Any?,
    private val secondaryHandler: (Any?, Any?, Any?) -> Any?,
    private val optionalHandler: ((Any?, Any?, Any?) -> Any?)? = null,
) : StateHandler
