package unnamed

/**
 * 加载全部 Filter2 项
 */
suspend fun loadFilter2AllSuspend(repository: Filter2RepositoryImpl) =
    getFilter2ApiOf(repository).fetchAllFilter2Items()
