package unnamed

/**
 * Exposes the renderer's setFilter as a plain function value.
 */
class SetFilterReference(private val renderer: GpuRenderer) : (ImageFilter) -> Unit {
    override fun invoke(filter: ImageFilter) { renderer.setFilter(filter) }
}
