package unnamed

import kotlinx.coroutines.flow.first

/**
 * Asks the server about every work still processing and records what it answers: the enhanced
 * image, a failure, or nothing while it is still at work or cannot be reached.
 */
class SyncManager(
    private val enhancementRepository: EnhancementRepository,
    private val workRepository: EnhancementRepo,
) {
    suspend fun sync() {
        workRepository.observeProcessing().first().forEach { work ->
            val result = when (val status = enhancementRepository.getProcessResult(work.id)) {
                is LoadResult.Success -> when (val enhancement = status.data) {
                    is Enhancement.Success -> ProcessResult.Success(enhancement.image)
                    Enhancement.Failed -> ProcessResult.Failure
                    Enhancement.Processing -> ProcessResult.Skipped
                }
                is LoadResult.Failure -> ProcessResult.Skipped
            }
            workRepository.saveResult(work.id, result)
        }
    }
}
