/*
 * Overrides the SizeSpec width and height with values set here, but only when they are positive.
 * Zero or a negative value falls back to SizeSpec's own.
 */
package unnamed

class SizeOverride(
    private var width: Int = 0,
    private var height: Int = 0
) : SizeSpec() {
    override fun getWidth(): Int {
        return if (width > 0) width else super.getWidth()
    }

    override fun getHeight(): Int {
        return if (height > 0) height else super.getHeight()
    }

    fun setWidth(w: Int) {
        width = w
    }

    fun setHeight(h: Int) {
        height = h
    }
}
