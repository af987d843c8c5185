package unnamed

class FilterProvider(private val renderer: GpuRenderer) : () -> ImageFilter {
    /**
     * Falls back to an EmptyFilter when the renderer has no filter.
     */
    override fun invoke(): ImageFilter = renderer.getFilter() ?: EmptyFilter()
}
