/*
 * Deferred suspend call that fetches one page of frames from the repository's api, choosing the
 * endpoint by the captured type.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameData

internal class TypedListFetcher(
    private val type: Int,
    private val repository: BackgroundFrameRepository,
    private val page: Int,
    private val size: Int
) : suspend () -> List<BackgroundFrameData> {
    override suspend operator fun invoke(): List<BackgroundFrameData> {
        // Only types 0 and 1 are accepted; any other value throws IllegalArgumentException when
        // the call is invoked, not when it is constructed.
        return when (type) {
            0 -> repository.api.getFramesOfType0(page, size)
            1 -> repository.api.getFramesOfType1(page, size)
            else -> throw IllegalArgumentException("Unsupported type $type")
        }
    }
}
