package unnamed

/**
 * 加载 Filter2 列表
 */
internal suspend fun loadFilter2Suspend(repository: Filter2RepositoryImpl) =
    getFilter2ApiOf(repository).getBackgroundBlends()
