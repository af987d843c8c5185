/*
 * Fills the local Brush table for one category, one page at a time. Each load counts the rows
 * already stored for the category and works out the next remote page from that count. It fetches
 * the page through a retry helper and writes it in a Room transaction. PREPEND is never fetched,
 * and any exception is returned as MediatorResult.Error.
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
import unnamed.ArrayUtils
import unnamed.BrushDataSource
import unnamed.BrushRoomDatabase
import unnamed.CountQueryCallable
import unnamed.FetchBrushPageFn
import unnamed.ListUtils
import unnamed.SuspendHelper
import unnamed.TransactionBlock

@OptIn(ExperimentalPagingApi::class)
class BrushPagingMediator(
    val dataSource: BrushDataSource,
    val category: Int
) : RemoteMediator<Int, BrushData>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, BrushData>
    ): MediatorResult {
        // PREPEND is reported as finished, so REFRESH and APPEND both follow the same path below.
        if (loadType == LoadType.PREPEND) {
            return MediatorResult.Success(endOfPaginationReached = true)
        }
        try {
            val pageSize = state.config.pageSize

            val dao = dataSource.brushDao() as BrushRoomDatabase
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Brush WHERE category = ?", 1)
            query.bindLong(1, category.toLong())
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count = CoroutinesRoom.execute(dao.db, false, cancellationSignal, CountQueryCallable(dao, query))
            // Pages count from 1 and integer division rounds down: 45 stored rows with pageSize 20
            // give 45 / 20 + 1 = 3.
            val loadKey = count / pageSize + 1

            val dataList = SuspendHelper.retry(3, FetchBrushPageFn(category, dataSource, loadKey, pageSize, null))

            // Will make sure those brush display Above other brush.
            val dataList2 = if (count == 0 && category == 0) {
                // Runs only when category 0 has no stored rows, so the seven locally built entries
                // go in once, ahead of the first fetched page.
                ListUtils.plus(
                    ArrayUtils.asList(
                        arrayOf(
                            createBrush(category, 1),
                            createBrush(category, 49),
                            createBrush(category, 2),
                            createBrush(category, 3),
                            createBrush(category, 63),
                            createBrush(category, 4),
                            createBrush(category, 5)
                        )
                    ),
                    dataList
                )
            } else dataList

            val rb = dataSource.brushDao() as BrushRoomDatabase

            rb.db.withTransaction(TransactionBlock(3, rb, dataList2))

            // Only the fetched list is checked, not the seven added entries: a page shorter than
            // pageSize, even an empty one, ends further loads.
            return MediatorResult.Success(
                endOfPaginationReached = dataList.size < pageSize
            )
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }

    companion object {
        @JvmStatic
        fun createBrush(category: Int, id: Long): BrushData {
            val brushData = BrushData(
                id = id,
                pathId = -25,
                thumb = "",
                url = "",
                isUnlock = 1
            )
            brushData.category = category
            return brushData
        }
    }
}
