/*
 * Does the same page-by-page fill for category 2 only. The count of stored category-2 rows picks
 * the next remote page, which is written in a transaction. A short page ends pagination.
 */
package com.solvavan.riza.data.repositories

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.withTransaction
import com.solvavan.riza.data.data.BrushData
import unnamed.BrushDataSource
import unnamed.BrushRoomDatabase
import unnamed.CountQueryCallable
import unnamed.FetchMosaicPageFn
import unnamed.SuspendHelper
import unnamed.TransactionBlock

@OptIn(ExperimentalPagingApi::class)
class MosaicBrushPagingMediator(
    val dataSource: BrushDataSource
) : RemoteMediator<Int, BrushData>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, BrushData>
    ): MediatorResult {
        if (loadType == LoadType.PREPEND) {
            return MediatorResult.Success(endOfPaginationReached = true)
        }
        try {
            val pageSize = state.config.pageSize

            val dao = dataSource.brushDao() as BrushRoomDatabase
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Brush WHERE category = ?", 1)
            // Category 2 is fixed here, since the constructor takes no category.
            query.bindLong(1, 2L)
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count = CoroutinesRoom.execute(dao.db, false, cancellationSignal, CountQueryCallable(dao, query))
            // With 0 stored rows loadKey is 1; with 40 rows and pageSize 20 it is 3.
            val loadKey = count / pageSize + 1

            val dataList = SuspendHelper.retry(3, FetchMosaicPageFn(dataSource, loadKey, pageSize, null))

            val rb = dataSource.brushDao() as BrushRoomDatabase

            rb.db.withTransaction(TransactionBlock(3, rb, dataList))

            // An empty or short page stops further APPEND calls. Any exception, including one from
            // the count query, is returned as MediatorResult.Error.
            return MediatorResult.Success(
                endOfPaginationReached = dataList.size < pageSize
            )
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }
}
