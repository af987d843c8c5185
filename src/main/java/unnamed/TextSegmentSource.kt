/*
 * Declares a suspend-based store of text categories and their sentences; the default
 * collectSegments calls loadSource then finishSource before writing each server category and its
 * sentences in list order.
 */
package unnamed

import com.solvavan.riza.data.data.TextContentServerData
import kotlinx.coroutines.flow.Flow

interface TextSegmentSource {

  suspend fun prepareSource()

  suspend fun loadSource()

  suspend fun emitSegment(segment: TextContentCategoryData)

  val segmentFlow: Flow<List<TextContentCategoryData>>

  suspend fun saveBatch(batch: List<TextContentData>)

  suspend fun finishSource()

  suspend fun seekSource(position: Long): List<TextContentData>

  /** The number of stored sentences (TextContent rows). */
  suspend fun size(): Int

  /**
   * Stores every category of [list], each followed by its sentences.
   */
  suspend fun collectSegments(list: List<TextContentServerData>) {
    loadSource()
    finishSource()
    for (category in list) {
      emitSegment(TextContentCategoryData(
        categoryId = category.categoryId, name = category.categoryName
      ))
      // Every sentence row takes its category's categoryId; a category with an empty sentenceList
      // still emits its category and saves an empty batch.
      saveBatch(category.sentenceList.map {
        TextContentData(
          categoryId = category.categoryId,
          contentId = it.sentenceId,
          content = it.sentence
        )
      })
    }
  }
}
