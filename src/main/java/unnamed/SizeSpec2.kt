package unnamed

/**
 * A width or height of zero or less counts as unset, and the getters then return SizeSpec's value
 * instead.
 */
class SizeSpec2(private var width: Int = 0, private var height: Int = 0) : SizeSpec() {
    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    // Falls back to the parent's value when no positive height was set.
    override fun getHeight(): Int {
        val height = this.height
        return if (height > 0) height else super.getHeight()
    }

    // Falls back to the parent's value when no positive width was set.
    override fun getWidth(): Int {
        val width = this.width
        return if (width > 0) width else super.getWidth()
    }
}
