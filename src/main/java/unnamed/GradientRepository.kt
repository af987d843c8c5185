package unnamed

/**
 * The gradients of the photo editor's backgrounds.
 */
interface GradientRepository {
    suspend fun apply(id: Long, option: GradientOption, intensity: Float?): Any?
}
