package unnamed

/**
 * A renderer that blends a second texture over its input. The texture comes from a bitmap or
 * from a [Source], which builds it from other content.
 */
abstract class ContentModel(fragmentShader: String) {

    /**
     * Content that draws itself into a GL texture: [createTexture] makes the texture in the GL
     * context, [update] refreshes it before each draw, [destroy] frees it, [copy] gives an
     * independent source of the same content.
     */
    interface Source {
        fun createTexture(): Int
        fun update()
        fun destroy()
        fun copy(): Source
    }
}
