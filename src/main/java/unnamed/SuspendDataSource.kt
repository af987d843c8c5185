/*
 * Declares a data source with suspend mutations keyed by id, name operations that return Result2,
 * and PaginationEntity observers bound to a caller's CoroutineScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface SuspendDataSource {
    fun getState(): Flow<*>
    suspend fun prepare()
    suspend fun loadPending()
    suspend fun flush()
    suspend fun removeById(id: Long)
    suspend fun deleteById(id: Long)
    suspend fun updateName(id: Long, name: String): Result2<*>
    suspend fun getById(id: Long): Result2<*>
    fun observeById(scope: CoroutineScope, id: Long): PaginationEntity<*>
    fun observeAll(scope: CoroutineScope): PaginationEntity<*>
    suspend fun commit()
    suspend fun resetById(id: Long)
    suspend fun sync()
    suspend fun markDone(id: Long)
    fun observe(scope: CoroutineScope): PaginationEntity<*>
    suspend fun restoreById(id: Long)
    fun observeRecent(scope: CoroutineScope): PaginationEntity<*>
    suspend fun renameById(id: Long, name: String): Result2<*>
    fun observeChanges(scope: CoroutineScope): PaginationEntity<*>
    suspend fun insertNamed(id: Long, name: String): Result2<*>
    suspend fun refresh(): Unit
    /**
     * Runs loadPending, refresh, flush, sync and commit one after another in the calling
     * coroutine. An exception from any step skips the remaining ones. prepare is not part of this
     * sequence.
     */
    suspend fun run() {
        loadPending()
        refresh()
        flush()
        sync()
        commit()
    }
}
