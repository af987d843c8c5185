/*
 * Implements the camera repository over seven tables: filters, filter categories, face filters,
 * face colours, screen flashes, timestamp texts and timestamp images. Each group offers flows that
 * follow its table, suspend reads of one row or of a whole list in id order, and deletes. Most
 * saves go through an upsert adapter that pairs an insert adapter with an update adapter, while
 * categories use a plain insert. Rows become entities through the private read functions at the
 * end, which also restore the renamed columns the class comment lists.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.CameraFaceColorData
import com.solvavan.riza.data.data.CameraFaceFilterData
import com.solvavan.riza.data.data.CameraFilterCategoryData
import com.solvavan.riza.data.data.CameraFilterData
import com.solvavan.riza.data.data.CameraScreenFlashData
import com.solvavan.riza.data.data.CameraTimestampImageData
import com.solvavan.riza.data.data.CameraTimestampTextData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import unnamed.CameraEffectRepository

/**
 * The camera's tables. Columns that hold a differently named entity value, as the adapters write
 * them: CameraFilterCategory.categoryGroup (state); CameraFilter.categoryId (sortIndex), favorite
 * (isSelected), isFavoriteCategory (isLoaded); CameraFaceFilter.categoryId (sortOrder), search
 * (displayName), favorite (selected), isFavoriteCategory (enabled). A favourite is stored as a
 * copy of its filter with isFavoriteCategory set. Removing the stored copy of an item before its
 * list is stored again keeps one row per item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CameraEffectRepositoryImpl(
  private val __db: RoomDatabase,
) : CameraEffectRepository {
  /**
   * An upsert adapter tries the insert first. When that insert hits a unique-key conflict, it
   * updates the stored row instead, so saving an entity whose key already exists replaces it
   * rather than adding a row.
   */
  private val __upsertAdapterOfCameraFilterData = EntityUpsertAdapter<CameraFilterData>(
      CameraFilterInsertAdapter() as EntityInsertAdapter<CameraFilterData>, CameraFilterUpdateAdapter() as EntityDeleteOrUpdateAdapter<CameraFilterData>)
  /**
   * Categories get only an insert adapter, and they are the one group written through insertAll
   * instead of upsertAll.
   */
  private val __insertAdapterOfCameraFilterCategoryData = CameraFilterCategoryInsertAdapter() as EntityInsertAdapter<CameraFilterCategoryData>
  private val __upsertAdapterOfCameraFaceFilterData = EntityUpsertAdapter<CameraFaceFilterData>(
      `CameraDao_Impl$4`() as EntityInsertAdapter<CameraFaceFilterData>, `CameraDao_Impl$5`() as EntityDeleteOrUpdateAdapter<CameraFaceFilterData>)
  private val __upsertAdapterOfCameraFaceColorData = EntityUpsertAdapter<CameraFaceColorData>(
      CameraFaceColorInsertAdapter() as EntityInsertAdapter<CameraFaceColorData>, CameraFaceColorUpdateAdapter() as EntityDeleteOrUpdateAdapter<CameraFaceColorData>)
  private val __upsertAdapterOfCameraScreenFlashData = EntityUpsertAdapter<CameraScreenFlashData>(
      CameraScreenFlashInsertAdapter() as EntityInsertAdapter<CameraScreenFlashData>, CameraScreenFlashUpdateAdapter() as EntityDeleteOrUpdateAdapter<CameraScreenFlashData>)
  private val __upsertAdapterOfCameraTimestampTextData = EntityUpsertAdapter<CameraTimestampTextData>(
      CameraTimestampTextInsertAdapter() as EntityInsertAdapter<CameraTimestampTextData>, CameraTimestampTextUpdateAdapter() as EntityDeleteOrUpdateAdapter<CameraTimestampTextData>)
  private val __upsertAdapterOfCameraTimestampImageData = EntityUpsertAdapter<CameraTimestampImageData>(
      CameraTimestampImageInsertAdapter() as EntityInsertAdapter<CameraTimestampImageData>, CameraTimestampImageUpdateAdapter() as EntityDeleteOrUpdateAdapter<CameraTimestampImageData>)

  // --- Filters ---

  public override fun observeFilters(): Flow<List<CameraFilterData>> =
      __db.observeList(arrayOf("CameraFilter"), "SELECT * FROM CameraFilter ORDER BY id") { __readFilter(it) }

  /**
   * Returns every filter row in id order, favourite copies included.
   */
  public override suspend fun getAllFilters(): List<CameraFilterData> =
      __db.queryList("SELECT * FROM CameraFilter ORDER BY id") { __readFilter(it) }

  public override suspend fun clearFilters() = __db.write("DELETE FROM CameraFilter")

  /**
   * saveFilters and saveFilterList run the same upsert.
   */
  public override suspend fun saveFilters(filters: List<CameraFilterData>) = __db.upsertAll(__upsertAdapterOfCameraFilterData, filters)

  public override suspend fun saveFilterList(filters: List<CameraFilterData>) = __db.upsertAll(__upsertAdapterOfCameraFilterData, filters)

  /**
   * Only filterId is matched, so enabled is written into the favorite column of both the regular
   * copy and the favourite copy. Reads turn that column into isSelected.
   */
  public override suspend fun setFilterEnabled(filterId: Long, enabled: Boolean) =
      __db.write("UPDATE CameraFilter SET favorite = ? WHERE filterId = ?", enabled, filterId)

  /**
   * Follows the regular copy only, because isFavoriteCategory = 0 excludes the favourite copy.
   */
  public override fun observeFilter(filterId: Long): Flow<CameraFilterData?> =
      __db.observeFirst(arrayOf("CameraFilter"), "SELECT * FROM CameraFilter WHERE filterId = ? AND isFavoriteCategory = 0 LIMIT 1", filterId) {
        __readFilter(it)
      }

  /**
   * Matches on the url column. With no isFavoriteCategory condition, either copy of a favourited
   * filter can be the one emitted.
   */
  public override fun observeFilterByName(name: String): Flow<CameraFilterData?> =
      __db.observeFirst(arrayOf("CameraFilter"), "SELECT * FROM CameraFilter WHERE url = ? LIMIT 1", name) { __readFilter(it) }

  /**
   * Returns the favourite copy (isFavoriteCategory = 1), not the regular row that findFilter
   * reads.
   */
  public override suspend fun getFilterById(filterId: Long): CameraFilterData? =
      __db.queryFirst("SELECT * FROM CameraFilter WHERE filterId = ? AND isFavoriteCategory = 1 LIMIT 1", filterId) { __readFilter(it) }

  public override suspend fun getFilterByName(name: String): CameraFilterData? =
      __db.queryFirst("SELECT * FROM CameraFilter WHERE url = ? LIMIT 1", name) { __readFilter(it) }

  /**
   * Counts all rows, so a filter that also has a favourite copy is counted twice.
   */
  public override suspend fun getFilterCount(): Int = __db.queryLong("SELECT COUNT(*) FROM CameraFilter").toInt()

  /**
   * Removes both the regular copy and the favourite copy, since only filterId is matched.
   */
  public override suspend fun deleteFilterById(filterId: Long) = __db.write("DELETE FROM CameraFilter WHERE filterId = ?", filterId)

  public override suspend fun deleteFilterByName(name: String) = __db.write("DELETE FROM CameraFilter WHERE url = ?", name)

  /**
   * Removes the row whose categoryId column, read back as sortIndex, equals sortIndex and whose
   * filterId matches. Another copy of the same filter with a different categoryId stays.
   */
  public override suspend fun updateFilterRange(sortIndex: Long, filterId: Long) =
      __db.write("DELETE FROM CameraFilter WHERE categoryId = ? AND filterId = ?", sortIndex, filterId)

  /**
   * Counts rows whose categoryId column equals type, favourite copies included.
   */
  public override suspend fun getFilterCountByType(type: Int): Int =
      __db.queryLong("SELECT COUNT(*) FROM CameraFilter WHERE categoryId = ?", type).toInt()

  /**
   * Reads the favorite flag of the regular copy only, and any non-zero value counts as enabled.
   */
  public override suspend fun isFilterEnabled(filterId: Long): Boolean =
      __db.queryLong("SELECT favorite FROM CameraFilter WHERE filterId = ? AND isFavoriteCategory = 0 LIMIT 1", filterId) != 0L

  /**
   * Matches filterId with no isFavoriteCategory condition, so either copy can come back.
   */
  public override suspend fun getFilterByIdAsync(filterId: Long): CameraFilterData? =
      __db.queryFirst("SELECT * FROM CameraFilter WHERE filterId = ? LIMIT 1", filterId) { __readFilter(it) }

  /**
   * One-shot form of observeFilter, limited to the regular copy.
   */
  public override suspend fun findFilter(filterId: Long): CameraFilterData? =
      __db.queryFirst("SELECT * FROM CameraFilter WHERE filterId = ? AND isFavoriteCategory = 0 LIMIT 1", filterId) { __readFilter(it) }

  // --- Filter categories ---

  public override fun observeFilterCategories(): Flow<List<CameraFilterCategoryData>> =
      __db.observeList(arrayOf("CameraFilterCategory"), "SELECT * FROM CameraFilterCategory ORDER BY id") { __readCategory(it) }

  /**
   * Returns all categories in id order. getFilterCategory reads a single one by categoryId
   * instead.
   */
  public override suspend fun getAllFilterCategories(): List<CameraFilterCategoryData> =
      __db.queryList("SELECT * FROM CameraFilterCategory ORDER BY id") { __readCategory(it) }

  public override suspend fun clearFilterCategories() = __db.write("DELETE FROM CameraFilterCategory")

  /**
   * Written through the plain insert adapter, unlike the upserts used for the other camera tables.
   */
  public override suspend fun saveFilterCategories(categories: List<CameraFilterCategoryData>) =
      __db.insertAll(__insertAdapterOfCameraFilterCategoryData, categories)

  /**
   * Matches the categoryId column, not the row id.
   */
  public override suspend fun getCategoryById(categoryId: Long): CameraFilterCategoryData? =
      __db.queryFirst("SELECT * FROM CameraFilterCategory WHERE categoryId = ? LIMIT 1", categoryId) { __readCategory(it) }

  /**
   * Removes the category row whose categoryGroup column (the entity's state) equals alpha and
   * whose categoryId equals filterId.
   */
  public override suspend fun setFaceColorAlpha(alpha: Int, filterId: Long) =
      __db.write("DELETE FROM CameraFilterCategory WHERE categoryGroup = ? AND categoryId = ?", alpha, filterId)

  public override fun observeFilterCategory(filterId: Long): Flow<CameraFilterCategoryData?> =
      __db.observeFirst(arrayOf("CameraFilterCategory"), "SELECT * FROM CameraFilterCategory WHERE categoryId = ? LIMIT 1", filterId) {
        __readCategory(it)
      }

  /**
   * Runs the same query as getCategoryById.
   */
  public override suspend fun getFilterCategory(filterId: Long): CameraFilterCategoryData? = getCategoryById(filterId)

  /**
   * Selects by categoryType. When several categories share a type, the first row SQLite returns is
   * used.
   */
  public override fun observeFilterCategoryByType(type: Int): Flow<CameraFilterCategoryData?> =
      __db.observeFirst(arrayOf("CameraFilterCategory"), "SELECT * FROM CameraFilterCategory WHERE categoryType = ? LIMIT 1", type) {
        __readCategory(it)
      }

  // --- Timestamp texts ---

  public override fun observeTimestampTexts(): Flow<List<CameraTimestampTextData>> =
      __db.observeList(arrayOf("CameraTimestampText"), "SELECT * FROM CameraTimestampText ORDER BY id") { __readTimestampText(it) }

  /**
   * Returns all timestamp texts in id order. getTimestampTextList returns this same list.
   */
  public override suspend fun getAllTimestampTexts(): List<CameraTimestampTextData> =
      __db.queryList("SELECT * FROM CameraTimestampText ORDER BY id") { __readTimestampText(it) }

  public override suspend fun clearTimestampTexts() = __db.write("DELETE FROM CameraTimestampText")

  /**
   * Upserts, so a text whose key is already stored is updated rather than duplicated.
   */
  public override suspend fun saveTimestampTexts(texts: List<CameraTimestampTextData>) =
      __db.upsertAll(__upsertAdapterOfCameraTimestampTextData, texts)

  /**
   * Looks up by timestampId, while getTimestampTextById and deleteTimestampText use the row id.
   */
  public override suspend fun getTimestampText(textId: Long): CameraTimestampTextData? =
      __db.queryFirst("SELECT * FROM CameraTimestampText WHERE timestampId = ? LIMIT 1", textId) { __readTimestampText(it) }

  /**
   * Writes imageUrl into labelTitle of the CameraFaceFilter rows whose faceStickerId equals
   * textId. The CameraTimestampText table itself is left unchanged.
   */
  public override suspend fun updateTimestampTextLabel(imageUrl: String, textId: Long) =
      __db.write("UPDATE CameraFaceFilter SET labelTitle = ? WHERE faceStickerId = ?", imageUrl, textId)

  /**
   * Deletes by the row id column, not by timestampId.
   */
  public override suspend fun deleteTimestampText(textId: Long) = __db.write("DELETE FROM CameraTimestampText WHERE id = ?", textId)

  /**
   * Looks up by the row id column.
   */
  public override suspend fun getTimestampTextById(textId: Long): CameraTimestampTextData? =
      __db.queryFirst("SELECT * FROM CameraTimestampText WHERE id = ? LIMIT 1", textId) { __readTimestampText(it) }

  /**
   * Returns the same list as getAllTimestampTexts.
   */
  public override suspend fun getTimestampTextList(): List<CameraTimestampTextData> = getAllTimestampTexts()

  // --- Face filters ---

  public override suspend fun findFaceFilterByName(name: String): CameraFaceFilterData? = getFaceFilterByName(name)

  /**
   * Returns every face filter in id order, favourite copies included.
   */
  public override suspend fun getAllFaceFilters(): List<CameraFaceFilterData> =
      __db.queryList("SELECT * FROM CameraFaceFilter ORDER BY id") { __readFaceFilter(it) }

  public override suspend fun clearFaceFilters() = __db.write("DELETE FROM CameraFaceFilter")

  /**
   * Unlike getAllFaceFilters, this skips the favourite copies.
   */
  public override suspend fun getFaceFilterList(): List<CameraFaceFilterData> =
      __db.queryList("SELECT * FROM CameraFaceFilter WHERE isFavoriteCategory = 0 ORDER BY id") { __readFaceFilter(it) }

  /**
   * saveFaceFilters and saveFaceFilterList run the same upsert.
   */
  public override suspend fun saveFaceFilters(filters: List<CameraFaceFilterData>) =
      __db.upsertAll(__upsertAdapterOfCameraFaceFilterData, filters)

  public override suspend fun saveFaceFilterList(filters: List<CameraFaceFilterData>) =
      __db.upsertAll(__upsertAdapterOfCameraFaceFilterData, filters)

  /**
   * findFaceFilterByName delegates here. Matching is on url, and either copy of a favourited face
   * filter can come back.
   */
  public override suspend fun getFaceFilterByName(name: String): CameraFaceFilterData? =
      __db.queryFirst("SELECT * FROM CameraFaceFilter WHERE url = ? LIMIT 1", name) { __readFaceFilter(it) }

  /**
   * Removes only the row whose row id and faceStickerId both match, leaving any other copy of that
   * face filter.
   */
  public override suspend fun updateFaceFilterRange(id: Long, faceFilterId: Long) =
      __db.write("DELETE FROM CameraFaceFilter WHERE id = ? AND faceStickerId = ?", id, faceFilterId)

  /**
   * Sets favorite on every row with this faceStickerId, so both copies change. Reads turn that
   * column into selected.
   */
  public override suspend fun setFaceFilterEnabled(colorId: Long, enabled: Boolean) =
      __db.write("UPDATE CameraFaceFilter SET favorite = ? WHERE faceStickerId = ?", enabled, colorId)

  public override fun observeFaceFilters(): Flow<List<CameraFaceFilterData>> =
      __db.observeList(arrayOf("CameraFaceFilter"), "SELECT * FROM CameraFaceFilter ORDER BY id") { __readFaceFilter(it) }

  /**
   * Follows the regular copy only, because isFavoriteCategory = 0 excludes the favourite copy.
   */
  public override fun observeFaceFilter(filterId: Long): Flow<CameraFaceFilterData?> =
      __db.observeFirst(arrayOf("CameraFaceFilter"), "SELECT * FROM CameraFaceFilter WHERE faceStickerId = ? AND isFavoriteCategory = 0 LIMIT 1", filterId) {
        __readFaceFilter(it)
      }

  /**
   * Counts favourite copies as well as regular rows.
   */
  public override suspend fun getFaceFilterCount(): Int = __db.queryLong("SELECT COUNT(*) FROM CameraFaceFilter").toInt()

  /**
   * Either copy may come back, since isFavoriteCategory is not matched.
   */
  public override suspend fun getFaceFilter(filterId: Long): CameraFaceFilterData? =
      __db.queryFirst("SELECT * FROM CameraFaceFilter WHERE faceStickerId = ? LIMIT 1", filterId) { __readFaceFilter(it) }

  /**
   * Matches the categoryId column, which reads back as sortOrder.
   */
  public override suspend fun getFaceFilterByCategory(filterId: Long): CameraFaceFilterData? =
      __db.queryFirst("SELECT * FROM CameraFaceFilter WHERE categoryId = ? LIMIT 1", filterId) { __readFaceFilter(it) }

  /**
   * Returns the favourite copy only.
   */
  public override suspend fun getFaceFilterById(filterId: Long): CameraFaceFilterData? =
      __db.queryFirst("SELECT * FROM CameraFaceFilter WHERE faceStickerId = ? AND isFavoriteCategory = 1 LIMIT 1", filterId) { __readFaceFilter(it) }

  /**
   * Removes both copies of the face filter, since only faceStickerId is matched.
   */
  public override suspend fun deleteFaceFilter(filterId: Long) = __db.write("DELETE FROM CameraFaceFilter WHERE faceStickerId = ?", filterId)

  // --- Face colours ---

  public override suspend fun getAllFaceColors(): List<CameraFaceColorData> =
      __db.queryList("SELECT * FROM CameraFaceColor ORDER BY id") { __readFaceColor(it) }

  public override suspend fun clearFaceColors() = __db.write("DELETE FROM CameraFaceColor")

  /**
   * Returns the same list as getAllFaceColors.
   */
  public override suspend fun getFaceColorList(): List<CameraFaceColorData> = getAllFaceColors()

  /**
   * Upserts face colours, so a stored key is updated in place.
   */
  public override suspend fun saveFaceColors(colors: List<CameraFaceColorData>) = __db.upsertAll(__upsertAdapterOfCameraFaceColorData, colors)

  /**
   * Counts rows with this skinColorId, so a result above zero means the colour is already stored.
   */
  public override suspend fun getFaceColorCount(colorId: Int): Int =
      __db.queryLong("SELECT COUNT(*) FROM CameraFaceColor WHERE skinColorId = ?", colorId).toInt()

  /**
   * Returns the first face colour with this skinColorId.
   */
  public override suspend fun getFaceColor(colorId: Int): CameraFaceColorData? =
      __db.queryFirst("SELECT * FROM CameraFaceColor WHERE skinColorId = ? LIMIT 1", colorId) { __readFaceColor(it) }

  /**
   * Returns every face colour whose skinColorId equals filterId, in id order.
   */
  public override suspend fun getCategoryFilters(filterId: Long): List<CameraFaceColorData> =
      __db.queryList("SELECT * FROM CameraFaceColor WHERE skinColorId = ? ORDER BY id", filterId) { __readFaceColor(it) }

  /**
   * Removes every face colour row with this skinColorId.
   */
  public override suspend fun deleteFaceColor(colorId: Long) = __db.write("DELETE FROM CameraFaceColor WHERE skinColorId = ?", colorId)

  public override fun observeFaceColors(): Flow<List<CameraFaceColorData>> =
      __db.observeList(arrayOf("CameraFaceColor"), "SELECT * FROM CameraFaceColor ORDER BY id") { __readFaceColor(it) }

  // --- Screen flashes ---

  public override suspend fun clearScreenFlashes() = __db.write("DELETE FROM CameraScreenFlash")

  /**
   * Upserts screen flashes, so a stored key is updated in place.
   */
  public override suspend fun saveScreenFlashes(flashes: List<CameraScreenFlashData>) =
      __db.upsertAll(__upsertAdapterOfCameraScreenFlashData, flashes)

  public override suspend fun getAllScreenFlashes(): List<CameraScreenFlashData> =
      __db.queryList("SELECT * FROM CameraScreenFlash ORDER BY id") { __readScreenFlash(it) }

  public override fun observeScreenFlashes(): Flow<List<CameraScreenFlashData>> =
      __db.observeList(arrayOf("CameraScreenFlash"), "SELECT * FROM CameraScreenFlash ORDER BY id") { __readScreenFlash(it) }

  /**
   * Looks up by the row id column.
   */
  public override suspend fun getScreenFlashById(flashId: Long): CameraScreenFlashData? =
      __db.queryFirst("SELECT * FROM CameraScreenFlash WHERE id = ? LIMIT 1", flashId) { __readScreenFlash(it) }

  /**
   * Deletes every screen flash whose colorId matches, and inserts nothing.
   */
  public override suspend fun insertScreenFlash(colorId: Long) = __db.write("DELETE FROM CameraScreenFlash WHERE colorId = ?", colorId)

  /**
   * Deletes by the row id column, not by colorId.
   */
  public override suspend fun deleteScreenFlash(flashId: Long) = __db.write("DELETE FROM CameraScreenFlash WHERE id = ?", flashId)

  /**
   * Runs the same statement as clearScreenFlashes.
   */
  public override suspend fun deleteAllScreenFlashes() = __db.write("DELETE FROM CameraScreenFlash")

  // --- Timestamp images ---

  public override suspend fun clearTimestampImages() = __db.write("DELETE FROM CameraTimestampImage")

  /**
   * Upserts timestamp images, so a stored key is updated in place.
   */
  public override suspend fun saveTimestampImages(images: List<CameraTimestampImageData>) =
      __db.upsertAll(__upsertAdapterOfCameraTimestampImageData, images)

  public override suspend fun getAllTimestampImages(): List<CameraTimestampImageData> =
      __db.queryList("SELECT * FROM CameraTimestampImage ORDER BY id") { __readTimestampImage(it) }

  /**
   * Looks up by watermarkId, while getTimestampImage and deleteTimestampImage use the row id.
   */
  public override suspend fun getTimestampImageById(imageId: Long): CameraTimestampImageData? =
      __db.queryFirst("SELECT * FROM CameraTimestampImage WHERE watermarkId = ? LIMIT 1", imageId) { __readTimestampImage(it) }

  public override suspend fun getTimestampImage(imageId: Long): CameraTimestampImageData? =
      __db.queryFirst("SELECT * FROM CameraTimestampImage WHERE id = ? LIMIT 1", imageId) { __readTimestampImage(it) }

  /**
   * Deletes by the row id column, not by watermarkId.
   */
  public override suspend fun deleteTimestampImage(imageId: Long) = __db.write("DELETE FROM CameraTimestampImage WHERE id = ?", imageId)

  /**
   * Builds the entity from its constructor columns, then sets the values stored under other column
   * names. sortIndex comes from categoryId, the eleven path and text fields come by index, and
   * isSelected and isLoaded come from favorite and isFavoriteCategory.
   */
  private fun __readFilter(row: Row): CameraFilterData {
    val item = CameraFilterData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"), row.textOrNull("labelTitle"),
        row.textOrNull("labelSubTitle"))
    item.sortIndex = row.long("categoryId")
    // Index order decides which stored text becomes which property: index 6 becomes coverImage and
    // index 10 becomes extraInfo. The list must hold at least eleven entries.
    val f = row.fieldTexts()
    item.localPath = f[0]; item.localPreviewPath = f[1]; item.localUrl = f[2]; item.localRepGyoPath = f[3]
    item.localLabelPath = f[4]; item.localLabelSubPath = f[5]; item.coverImage = f[6]; item.coverPath = f[7]
    item.thumbPath = f[8]; item.thumbUrl = f[9]; item.extraInfo = f[10]
    item.isSelected = row.bool("favorite")
    // isLoaded set to true marks the entity as the favourite copy of its filter.
    item.isLoaded = row.bool("isFavoriteCategory")
    return item
  }

  private fun __readCategory(row: Row): CameraFilterCategoryData {
    val item = CameraFilterCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"), row.int("categoryType"))
    // The categoryGroup column carries the entity's state.
    item.state = row.int("categoryGroup")
    return item
  }

  private fun __readFaceFilter(row: Row): CameraFaceFilterData {
    // An empty groupPreviewList column yields an empty list without any parsing. Otherwise the
    // text is read as a JSON array of strings, so ["a.png","b.png"] becomes a two-item list. Text
    // that is not a JSON array makes JSONArray throw a JSONException.
    val previews = row.text("groupPreviewList")
    val list = if (previews.isEmpty()) emptyList() else JSONArray(previews).let { a -> List(a.length()) { a.getString(it) } }
    val item = CameraFaceFilterData(row.long("id"), row.long("faceStickerId"), row.text("faceStickerName"),
        row.textOrNull("faceStickerColor"), row.text("preview"), row.text("url"), list, row.text("repGyo"),
        row.int("productType"), row.int("isUnlock"), row.textOrNull("labelTitle"), row.textOrNull("labelSubTitle"))
    item.sortOrder = row.long("categoryId")
    item.displayName = row.textOrNull("search")
    // Indexes 0 to 10 fill extraText1 to extraText11 in order, so the list must hold at least
    // eleven entries.
    val f = row.fieldTexts()
    item.extraText1 = f[0]; item.extraText2 = f[1]; item.extraText3 = f[2]; item.extraText4 = f[3]
    item.extraText5 = f[4]; item.extraText6 = f[5]; item.extraText7 = f[6]; item.extraText8 = f[7]
    item.extraText9 = f[8]; item.extraText10 = f[9]; item.extraText11 = f[10]
    item.selected = row.bool("favorite")
    // enabled set to true marks the favourite copy, matching the isFavoriteCategory = 1 lookups
    // above.
    item.enabled = row.bool("isFavoriteCategory")
    return item
  }

  private fun __readFaceColor(row: Row): CameraFaceColorData {
    val item = CameraFaceColorData(row.long("id"), row.long("skinColorId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  /**
   * Screen flashes carry only id, colorId, color and icon, so no further columns are read.
   */
  private fun __readScreenFlash(row: Row) =
      CameraScreenFlashData(row.long("id"), row.long("colorId"), row.text("color"), row.text("icon"))

  private fun __readTimestampText(row: Row): CameraTimestampTextData {
    val item = CameraTimestampTextData(row.long("id"), row.long("timestampId"), row.text("preview"), row.text("url"),
        row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  private fun __readTimestampImage(row: Row): CameraTimestampImageData {
    // blendMode is read as required text here, whereas BlendPaintColorDaoImpl reads its blendMode
    // as nullable.
    val item = CameraTimestampImageData(row.long("id"), row.long("watermarkId"), row.text("preview"), row.text("blendMode"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * No type converters are needed, because the JSON preview list is parsed by hand in
     * __readFaceFilter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
