/*
 * Keeps text categories and their text content in the TextContentCategory and TextContent tables
 * of one RoomDatabase. Category rows are added one at a time and watched as an id-ordered list.
 * Content rows arrive in batches and are read back per categoryId or counted. Three methods only
 * empty a table: two clear the category table and one clears the content table, so either table
 * can be reset before it is refilled.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.TextContentCategoryData
import unnamed.TextContentData
import unnamed.TextSegmentSource

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TextSegmentSourceImpl(
  private val __db: RoomDatabase,
) : TextSegmentSource {
  private val __insertAdapterOfTextContentCategoryData: EntityInsertAdapter<TextContentCategoryData> = TextContentCategoryInsertAdapter()
  private val __insertAdapterOfTextContentData: EntityInsertAdapter<TextContentData> = TextContentInsertAdapter()

  public override suspend fun prepareSource() = __db.write("DELETE FROM TextContentCategory")

  public override suspend fun loadSource() = __db.write("DELETE FROM TextContent")

  public override suspend fun emitSegment(segment: TextContentCategoryData) =
      __db.insertAll(__insertAdapterOfTextContentCategoryData, listOf(segment))

  public override val segmentFlow: Flow<List<TextContentCategoryData>> =
      __db.observeList(arrayOf("TextContentCategory"), "SELECT * FROM TextContentCategory ORDER BY id") {
        TextContentCategoryData(it.long("id"), it.long("categoryId"), it.text("name"))
      }

  public override suspend fun saveBatch(batch: List<TextContentData>) =
      __db.insertAll(__insertAdapterOfTextContentData, batch)

  public override suspend fun finishSource() = __db.write("DELETE FROM TextContentCategory")

  /**
   * The position argument is bound to the categoryId column, so seekSource(3) returns every
   * content row whose categoryId is 3, in id order, and an empty list when none match.
   */
  public override suspend fun seekSource(position: Long): List<TextContentData> =
      __db.queryList("SELECT * FROM TextContent WHERE categoryId = ? ORDER BY id", position) {
        TextContentData(it.long("id"), it.long("categoryId"), it.long("contentId"), it.text("content"))
      }

  public override suspend fun size(): Int = __db.queryLong("SELECT COUNT(*) FROM TextContent").toInt()

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
