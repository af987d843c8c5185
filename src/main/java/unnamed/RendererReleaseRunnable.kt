/*
 * Runnable that requests one more render from a renderer that may be null.
 */
package unnamed

class RendererReleaseRunnable(private val renderer: GlFilterRenderer?) : Runnable {
    override fun run() {
        renderer?.requestRender()
    }
}
