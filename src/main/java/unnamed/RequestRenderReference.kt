/*
 * Wraps the renderer's requestRender as a plain () -> Unit callback.
 */
package unnamed

class RequestRenderReference(private val renderer: GlFilterRenderer) : () -> Unit {
    override fun invoke() { renderer.requestRender() }
}
