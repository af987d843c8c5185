package unnamed

/**
 * 加载 Filter2 范围
 */
internal suspend fun loadFilter2RangeSuspend(repository: Filter2RepositoryImpl, start: Int, end: Int) =
    getFilter2ApiOf(repository).getCategories(start, end)
