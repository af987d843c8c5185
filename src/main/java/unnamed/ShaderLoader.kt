package unnamed

/**
 * Turns a GPUImage two-input fragment shader into one for the media3 blend programs: the frame is
 * sampled from uTexSampler at vTexSamplingCoord and the overlay from texture at vTextureCoord.
 */
object ShaderLoader {
    @JvmStatic
    fun load(shader: String): String = shader
        .replace("textureCoordinate2", "vTextureCoord")
        .replace("textureCoordinate", "vTexSamplingCoord")
        .replace("inputImageTexture2", "texture")
        .replace("inputImageTexture", "uTexSampler")

    @JvmStatic
    fun prepareShader(shader: String): String = load(shader)
}
