package unnamed

/**
 * The enhancement content; clearCache drops the cached home data and products.
 */
interface EnhancementRepository {
    suspend fun clearCache()

    suspend fun getHomeData(): LoadResult<EnhancementHomeState>

    suspend fun getProducts(): LoadResult<List<IntentRequest>>

    suspend fun getQuota(): LoadResult<Int>

    suspend fun uploadImage(id: Long, data: Any): LoadResult<TaskDescAndTagData>

    suspend fun getProcessResult(taskId: String): LoadResult<Enhancement>
}
