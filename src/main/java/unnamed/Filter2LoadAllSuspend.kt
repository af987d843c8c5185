package unnamed

/**
 * 加载全部 Filter2 项
 */
internal suspend fun loadFilter2AllSuspend(repository: Filter2RepositoryImpl) =
    getFilter2ApiOf(repository).getExtraCategories()
