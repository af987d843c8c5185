package unnamed

/**
 * Content drawn as a texture by the blend effects when they have no bitmap, such as an animation:
 * createTexture makes its texture, update moves it to a time in milliseconds, and destroy frees
 * it.
 */
interface MaskFunction {
    fun createTexture(): Int

    fun update(timeMs: Long)

    fun destroy()
}
