package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The enhancement works kept on the device (EnhancementWorkRepository): the rows of EnhancementWork
 * with their image files, as WorkItems.
 */
interface EnhancementRepo {
    fun observeAll(): Flow<List<WorkItem>>

    suspend fun clearAll()

    suspend fun deleteWork(id: String)

    fun observeWork(name: String): Flow<WorkItem?>

    suspend fun saveEnhanced(workId: String, order: Long, model: Any, suffix: String?)

    suspend fun saveResult(id: String, result: ProcessResult)

    fun observeProcessing(): Flow<List<WorkItem>>
}
