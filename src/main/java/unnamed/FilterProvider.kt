/*
 * Supplies the renderer's current filter on each call, falling back to a new EmptyFilter when the
 * renderer has none set.
 */
package unnamed

import com.otaliastudios.cameraview.filter.Filter as ImageFilter
import com.otaliastudios.cameraview.filter.NoFilter as EmptyFilter
import unnamed.GlFilterRenderer as GpuRenderer

class FilterProvider(private val renderer: GpuRenderer) : () -> ImageFilter {
    override fun invoke(): ImageFilter = renderer.getFilter() ?: EmptyFilter()
}
