package unnamed

/**
 * 加载 Filter2 范围
 */
suspend fun loadFilter2RangeSuspend(repository: Filter2RepositoryImpl, start: Int, end: Int) =
    getFilter2ApiOf(repository).fetchFilter2Range(start, end)
