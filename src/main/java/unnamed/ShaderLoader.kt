package unnamed

/**
 * Takes a two-input GPUImage fragment shader over to the names OverlayEffect2's program binds: the
 * frame as uTexSampler at vTexSamplingCoord, the overlay as texture at vTextureCoord.
 */
object ShaderLoader {
    fun load(shader: String): String = shader
        .replace("inputImageTexture2", "texture")
        .replace("inputImageTexture", "uTexSampler")
        .replace("textureCoordinate2", "vTextureCoord")
        .replace("textureCoordinate", "vTexSamplingCoord")
}
