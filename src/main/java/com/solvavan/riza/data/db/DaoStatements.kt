package com.solvavan.riza.data.db

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import unnamed.ExtraFields

/*
 * The steps the DAO implementations share. Every statement takes its values as bound parameters
 * (1-based, in the order given) and is closed after use; writes run in a transaction, reads
 * outside one, and flows re-run their query after each write to the tables they name.
 */

internal fun SQLiteStatement.bindAll(args: Array<out Any?>) {
  args.forEachIndexed { i, value ->
    when (value) {
      null -> bindNull(i + 1)
      is Long -> bindLong(i + 1, value)
      is Int -> bindLong(i + 1, value.toLong())
      is Boolean -> bindLong(i + 1, if (value) 1L else 0L)
      is Double -> bindDouble(i + 1, value)
      is Float -> bindDouble(i + 1, value.toDouble())
      else -> bindText(i + 1, value.toString())
    }
  }
}

internal suspend fun RoomDatabase.write(sql: String, vararg args: Any?): Unit =
    performSuspending(this, false, true) { connection ->
      val stmt = connection.prepare(sql)
      try {
        stmt.bindAll(args)
        stmt.step()
      } finally {
        stmt.close()
      }
      Unit
    }

internal suspend fun <T> RoomDatabase.insertAll(adapter: EntityInsertAdapter<T>, items: List<T>): Unit =
    performSuspending(this, false, true) { connection -> adapter.insert(connection, items) }

internal suspend fun <T> RoomDatabase.upsertAll(adapter: EntityUpsertAdapter<T>, items: List<T>): Unit =
    performSuspending(this, false, true) { connection -> adapter.upsert(connection, items) }

private fun <T> readAll(stmt: SQLiteStatement, args: Array<out Any?>, read: (Row) -> T): List<T> {
  try {
    stmt.bindAll(args)
    val row = Row(stmt)
    val result = mutableListOf<T>()
    while (stmt.step()) result.add(read(row))
    return result
  } finally {
    stmt.close()
  }
}

internal suspend fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, read: (Row) -> T): List<T> =
    performSuspending(this, true, false) { connection -> readAll(connection.prepare(sql), args, read) }

internal suspend fun <T> RoomDatabase.queryFirst(sql: String, vararg args: Any?, read: (Row) -> T): T? =
    performSuspending(this, true, false) { connection -> readAll(connection.prepare(sql), args, read).firstOrNull() }

/** The first column of the first row, as counts and single values come back; 0 for no row. */
internal suspend fun RoomDatabase.queryLong(sql: String, vararg args: Any?): Long =
    performSuspending(this, true, false) { connection ->
      readAll(connection.prepare(sql), args) { it.stmt.getLong(0) }.firstOrNull() ?: 0L
    }

internal fun <T> RoomDatabase.observeList(tables: Array<String>, sql: String, vararg args: Any?, read: (Row) -> T): Flow<List<T>> =
    createFlow(this, false, tables) { connection -> readAll(connection.prepare(sql), args, read) }

internal fun <T> RoomDatabase.observeFirst(tables: Array<String>, sql: String, vararg args: Any?, read: (Row) -> T): Flow<T?> =
    createFlow(this, false, tables) { connection -> readAll(connection.prepare(sql), args, read).firstOrNull() }

/**
 * The current row of a query; columns are found by name, so a missing column throws.
 */
internal class Row(val stmt: SQLiteStatement) {
  private fun index(column: String): Int = getColumnIndexOrThrow(stmt, column)
  fun long(column: String): Long = stmt.getLong(index(column))
  fun int(column: String): Int = stmt.getLong(index(column)).toInt()
  fun bool(column: String): Boolean = stmt.getLong(index(column)) != 0L
  fun float(column: String): Float = stmt.getDouble(index(column)).toFloat()
  fun text(column: String): String = stmt.getText(index(column))
  fun textOrNull(column: String): String? = index(column).let { if (stmt.isNull(it)) null else stmt.getText(it) }

  /** The eleven spare columns field0 to fieldA. */
  fun fields(): ExtraFields = ExtraFields(text("field0"), text("field1"), text("field2"), text("field3"),
      text("field4"), text("field5"), text("field6"), text("field7"), text("field8"), text("field9"), text("fieldA"))

  /** The spare columns field0 to fieldA in order, for entities that keep them as separate texts. */
  fun fieldTexts(): List<String> = listOf("field0", "field1", "field2", "field3", "field4", "field5",
      "field6", "field7", "field8", "field9", "fieldA").map { text(it) }
}

/**
 * A paged list over a query: the total is counted first, pages are read with LIMIT and OFFSET,
 * and the source is invalidated after a write to any of the tables.
 */
internal fun <T : Any> RoomDatabase.pagedList(tables: Array<String>, sql: String, vararg args: Any?, read: (Row) -> T): DataSource.Factory<Int, T> {
  val db = this
  return object : DataSource.Factory<Int, T>() {
    override fun create(): DataSource<Int, T> = QueryDataSource(db, tables, sql, args, read)
  }
}

private class QueryDataSource<T : Any>(
  private val db: RoomDatabase,
  tables: Array<String>,
  private val sql: String,
  private val args: Array<out Any?>,
  private val read: (Row) -> T,
) : PositionalDataSource<T>() {
  private val observer = object : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
      db.invalidationTracker.removeObserver(this)
      invalidate()
    }
  }

  init {
    db.invalidationTracker.addObserver(observer)
  }

  private fun count(): Int = performBlocking(db, true, false) { connection ->
    readAll(connection.prepare("SELECT COUNT(*) FROM ($sql)"), args) { it.stmt.getLong(0) }.first().toInt()
  }

  private fun load(offset: Int, limit: Int): List<T> = performBlocking(db, true, false) { connection ->
    readAll(connection.prepare("SELECT * FROM ($sql) LIMIT ? OFFSET ?"), arrayOf(*args, limit, offset), read)
  }

  override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
    val total = count()
    val start = computeInitialLoadPosition(params, total)
    callback.onResult(load(start, computeInitialLoadSize(params, start, total)), start, total)
  }

  override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
    callback.onResult(load(params.startPosition, params.loadSize))
  }
}
