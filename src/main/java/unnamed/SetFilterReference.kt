/*
 * Wraps the renderer's setFilter as a (Filter) -> Unit callback.
 */
package unnamed

import com.otaliastudios.cameraview.filter.Filter

class SetFilterReference(private val renderer: GlFilterRenderer) : (Filter) -> Unit {
    override fun invoke(filter: Filter) { renderer.setFilter(filter) }
}
