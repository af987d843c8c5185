/*
 * Function object that ignores its argument and always returns null.
 */
package unnamed

object NoOpLambda : ((Any?) -> Unit?) {
    override operator fun invoke(p1: Any?) = null
}
