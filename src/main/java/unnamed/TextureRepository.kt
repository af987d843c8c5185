package unnamed

/**
 * The textures of the photo editor's backgrounds.
 */
interface TextureRepository
