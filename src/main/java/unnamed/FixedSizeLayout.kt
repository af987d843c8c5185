/*
 * Reports a stored width or height when it is positive; zero or negative leaves that dimension to
 * SizedBase's own value.
 */
package unnamed

internal class FixedSizeLayout(
    aspectRatio: Float = 0f,
    private var height: Int = 0,
    private var width: Int = 0
) : SizedBase(aspectRatio) {
    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    override fun getWidth() = if (width > 0) width else super.getWidth()

    override fun getHeight() = if (height > 0) height else super.getHeight()
}
