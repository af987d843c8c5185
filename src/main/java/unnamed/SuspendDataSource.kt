package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface SuspendDataSource<T> {
    val state: Flow<T>
    suspend fun prepare()
    suspend fun loadPending()
    suspend fun flush()
    suspend fun removeById(id: Long)
    suspend fun deleteById(id: Long)
    suspend fun updateName(id: Long, name: String)
    suspend fun getById(id: Long): T?
    fun observeById(scope: CoroutineScope, id: Long): PaginationEntity<T>
    fun observeAll(scope: CoroutineScope): PaginationEntity<T>
    suspend fun commit()
    suspend fun resetById(id: Long)
    suspend fun sync()
    suspend fun markDone(id: Long)
    fun observe(scope: CoroutineScope): PaginationEntity<T>
    suspend fun restoreById(id: Long)
    fun observeRecent(scope: CoroutineScope): PaginationEntity<T>
    suspend fun renameById(id: Long, name: String)
    fun observeChanges(scope: CoroutineScope): PaginationEntity<T>
    suspend fun insertNamed(id: Long, name: String)
    suspend fun refresh(): Unit
    /**
     * Runs the steps strictly in this order, each awaited before the next; an exception skips the
     * remaining steps.
     */
    suspend fun run() {
        loadPending()
        refresh()
        flush()
        sync()
        // commit is always the last step.
        commit()
    }
}
