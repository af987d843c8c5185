/*
 * Room access to the background editor's tables over DaoDatabaseHolder helpers. observeList and
 * observeFirst return Flows tied to the listed table names; queryList, queryFirst and queryLong
 * are one-shot suspending reads; write runs one statement with bound arguments; insertAll stores a
 * list through one of the insert adapter fields. Paged lists come from pagedList or from the
 * BackgroundDao_Impl source classes given a RoomSQLiteQuery. Each __read function rebuilds an
 * entity from a Row and puts renamed columns back into their properties, so it must change
 * together with the adapter that writes that table.
 */
package com.solvavan.riza.data.db

import androidx.paging.DataSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.solvavan.riza.data.data.BackgroundFavoriteFilterData
import com.solvavan.riza.data.data.BackgroundFavoriteFrameData
import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundFrameData
import com.solvavan.riza.data.data.BackgroundMagnifierColorData
import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleCategoryData
import com.solvavan.riza.data.data.TextStyleData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.BackgroundDao
import unnamed.BackgroundItemData
import unnamed.DaoDatabaseHolder

/**
 * The background editor's tables. Columns that hold a differently named entity value, as the
 * adapters write them: BackgroundFrame.categoryId (localId), search (title), type (position),
 * favorite (selected); BackgroundFilter.isLocal (position), favorite (isSelected);
 * BackgroundFrameCategory.type (state); TextColor.type (position); TextStyle.categoryId
 * (lastUsed). Removing the stored copy of an item before its list is stored again keeps one row
 * per item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BackgroundDaoImpl(
  __db: RoomDatabase,
) : DaoDatabaseHolder(__db), BackgroundDao {
  /**
   * Every query and write below goes through this same database.
   */
  private val __db: RoomDatabase = __db
  /**
   * Each table has one insert adapter, created with the DAO and reused by every insertAll call for
   * that entity. The adapter decides which column each property goes to, as the class comment
   * lists.
   */
  private val __insertAdapterOfBackgroundFilterData = `BackgroundDao_Impl$3`(this) as EntityInsertAdapter<BackgroundFilterData>
  private val __insertAdapterOfBackgroundFavoriteFilterData = `BackgroundDao_Impl$4`(this) as EntityInsertAdapter<BackgroundFavoriteFilterData>
  private val __insertAdapterOfBackgroundFrameData = BackgroundFrameInsertAdapter()
  private val __insertAdapterOfBackgroundFavoriteFrameData = BackgroundFavoriteFrameInsertAdapter()
  private val __insertAdapterOfBackgroundFilterCategoryData = BackgroundFilterCategoryInsertAdapter()
  private val __insertAdapterOfBackgroundFrameCategoryData = BackgroundFrameCategoryInsertAdapter()
  private val __insertAdapterOfBackgroundMagnifierColorData = BackgroundMagnifierColorInsertAdapter() as EntityInsertAdapter<BackgroundMagnifierColorData>
  private val __insertAdapterOfTextColorData = TextColorInsertAdapter()
  private val __insertAdapterOfTextFontData = TextFontInsertAdapter()
  private val __insertAdapterOfTextStyleData = TextStyleInsertAdapter()
  private val __insertAdapterOfTextStyleCategoryData = TextStyleCategoryInsertAdapter()
  /**
   * BackgroundItemData rows are stored in the FrameTrendingSearch table, which backgroundFlow,
   * insertBackgroundItem and deleteBackgroundItem also use.
   */
  private val __insertAdapterOfBackgroundItemData = FrameTrendingSearchInsertAdapter()

  /**
   * Empties only BackgroundFilterCategory, with the same statement as clearFilterCategories; every
   * other table keeps its rows.
   */
  public override suspend fun clearAll() = __db.write("DELETE FROM BackgroundFilterCategory")

  /**
   * Empties BackgroundFilter, with the same statement as clearFilters.
   */
  public override suspend fun reloadAll() = __db.write("DELETE FROM BackgroundFilter")

  // --- Frames ---

  public override fun frameFlow(): Flow<List<BackgroundFrameData>> =
      __db.observeList(arrayOf("BackgroundFrame"), "SELECT * FROM BackgroundFrame ORDER BY id") { __readFrame(it) }

  /**
   * type and categoryId are the columns holding a frame's position and localId, so this lists the
   * frames of one position and local category, ordered by row id.
   */
  public override fun frameListFlow(type: Int, categoryId: Long): Flow<List<BackgroundFrameData>> =
      __db.observeList(arrayOf("BackgroundFrame"), "SELECT * FROM BackgroundFrame WHERE type = ? AND categoryId = ? ORDER BY id", type, categoryId) {
        __readFrame(it)
      }

  /**
   * offset counts rows, not pages. Pages are 20 rows in id order, so offset 40 returns the 41st to
   * 60th frames.
   */
  public override suspend fun loadFramesPage(offset: Int): List<BackgroundFrameData> =
      __db.queryList("SELECT * FROM BackgroundFrame ORDER BY id LIMIT 20 OFFSET ?", offset) { __readFrame(it) }

  /**
   * Matches the name column exactly; with no ORDER BY, SQLite decides which of several same-named
   * frames comes back.
   */
  public override suspend fun loadFrameByName(query: String): BackgroundFrameData? =
      __db.queryFirst("SELECT * FROM BackgroundFrame WHERE name = ? LIMIT 1", query) { __readFrame(it) }

  /**
   * The id parameter is compared with categoryId, the column holding localId, not with the row id.
   */
  public override fun frameDataSourceFactoryById(id: Long): DataSource.Factory<Int, BackgroundFrameData> =
      __db.pagedList(arrayOf("BackgroundFrame"), "SELECT * FROM BackgroundFrame WHERE categoryId = ? ORDER BY id", id) { __readFrame(it) }

  /**
   * Pages only the frames whose favorite column is 1, in row id order.
   */
  public override fun frameDataSourceFactory(): DataSource.Factory<Int, BackgroundFrameData> =
      __db.pagedList(arrayOf("BackgroundFrame"), "SELECT * FROM BackgroundFrame WHERE favorite = 1 ORDER BY id") { __readFrame(it) }

  /**
   * Here id means templateId, the frame's own id, unlike deleteFrame, which matches the row id.
   */
  public override fun frameFlow(id: Long): Flow<BackgroundFrameData?> =
      __db.observeFirst(arrayOf("BackgroundFrame"), "SELECT * FROM BackgroundFrame WHERE templateId = ? LIMIT 1", id) { __readFrame(it) }

  public override suspend fun loadFrameById(id: Long): BackgroundFrameData? =
      __db.queryFirst("SELECT * FROM BackgroundFrame WHERE templateId = ? LIMIT 1", id) { __readFrame(it) }

  /**
   * Deletes the stored copy matching all four keys before a fresh list is inserted. search is
   * compared with IS rather than =, so a null title matches rows whose search is null; with =, a
   * null never matches anything.
   */
  public override suspend fun insertFrame(position: Int, localId: Long, title: String?, id: Long) =
      __db.write("DELETE FROM BackgroundFrame WHERE type = ? AND categoryId = ? AND search IS ? AND templateId = ?", position, localId, title, id)

  public override suspend fun insertFrameList(framesList: List<BackgroundFrameData>) =
      __db.insertAll(__insertAdapterOfBackgroundFrameData, framesList)

  /**
   * Matches the row id column, not templateId.
   */
  public override suspend fun deleteFrame(id: Long) = __db.write("DELETE FROM BackgroundFrame WHERE id = ?", id)

  /**
   * Matches by templateId, so every row with that frame id gets the new flag.
   */
  public override suspend fun setFrameFavorite(id: Long, isFavorite: Boolean) =
      __db.write("UPDATE BackgroundFrame SET favorite = ? WHERE templateId = ?", isFavorite, id)

  /**
   * COUNT(*) comes back as a Long and is narrowed with toInt.
   */
  public override suspend fun loadFrameCount(): Int = __db.queryLong("SELECT COUNT(*) FROM BackgroundFrame").toInt()

  public override suspend fun clearFrames() = __db.write("DELETE FROM BackgroundFrame")

  public override suspend fun clearFrameCategories() = __db.write("DELETE FROM BackgroundFrameCategory")

  // --- Filters ---

  public override suspend fun insertFilters(filters: List<BackgroundFilterData>) =
      __db.insertAll(__insertAdapterOfBackgroundFilterData, filters)

  /**
   * Deletes the filter rows whose categoryId column equals frameId and whose filterId equals
   * filterId.
   */
  public override suspend fun updateFilterFrames(frameId: Long, filterId: Long) =
      __db.write("DELETE FROM BackgroundFilter WHERE categoryId = ? AND filterId = ?", frameId, filterId)

  /**
   * Writes type into isLocal, the column holding a filter's position, for each row with that
   * filterId.
   */
  public override suspend fun insertFilterFrame(type: Int, id: Long) =
      __db.write("UPDATE BackgroundFilter SET isLocal = ? WHERE filterId = ?", type, id)

  /**
   * acquire's second argument is the number of ? placeholders, which is zero here since nothing is
   * bound.
   */
  public override fun filterDataSourceFactory(): DataSource.Factory<Int, BackgroundFilterData> =
      `BackgroundDao_Impl$getFilterSource$1`(this, RoomSQLiteQuery.acquire("SELECT * FROM BackgroundFilter ORDER BY id", 0))

  /**
   * name is compared with the url column, not with filterName.
   */
  public override fun filterFlowByName(name: String): Flow<BackgroundFilterData?> =
      __db.observeFirst(arrayOf("BackgroundFilter"), "SELECT * FROM BackgroundFilter WHERE url = ? LIMIT 1", name) { __readFilter(it) }

  /**
   * Looks up by filterId, the filter's own id, as setFilterFavorite does.
   */
  public override suspend fun loadFilterById(id: Long): BackgroundFilterData? =
      __db.queryFirst("SELECT * FROM BackgroundFilter WHERE filterId = ? LIMIT 1", id) { __readFilter(it) }

  public override suspend fun setFilterFavorite(id: Long, isFavorite: Boolean) =
      __db.write("UPDATE BackgroundFilter SET favorite = ? WHERE filterId = ?", isFavorite, id)

  public override suspend fun loadFilterCount(): Int = __db.queryLong("SELECT COUNT(*) FROM BackgroundFilter").toInt()

  public override suspend fun deleteFilter(id: Long) = __db.write("DELETE FROM BackgroundFilter WHERE id = ?", id)

  /**
   * Deletes only rows whose isLocal column is 0; rows with any other stored position stay.
   */
  public override suspend fun clearBackgroundFilters() = __db.write("DELETE FROM BackgroundFilter WHERE isLocal = 0")

  public override suspend fun clearFilters() = __db.write("DELETE FROM BackgroundFilter")

  /**
   * Counts by categoryId, the same rows that deleteFilters removes.
   */
  public override suspend fun countFilters(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM BackgroundFilter WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun deleteFilters(categoryId: Long) = __db.write("DELETE FROM BackgroundFilter WHERE categoryId = ?", categoryId)

  /**
   * Binds categoryId to the single placeholder, at index 1 since SQLite counts from 1. Higher
   * isLocal values come first, then ids: rows (id 3, isLocal 0), (id 5, isLocal 2) and (id 7,
   * isLocal 2) page as 5, 7, 3.
   */
  public override fun filterDataSourceFactoryById(categoryId: Long): DataSource.Factory<Int, BackgroundFilterData> =
      `BackgroundDao_Impl$getFilterSource$1`(this,
          RoomSQLiteQuery.acquire("SELECT * FROM BackgroundFilter WHERE categoryId = ? ORDER BY isLocal DESC, id", 1).apply { bindLong(1, categoryId) })

  /**
   * Resets the favorite flag on every filter row; BackgroundFavoriteFilter is left as it is.
   */
  public override suspend fun clearFilterFavorites() = __db.write("UPDATE BackgroundFilter SET favorite = 0")

  // --- Filter categories ---

  public override fun filterCategoryDataSourceFactory(): DataSource.Factory<Int, BackgroundFilterCategoryData> =
      `BackgroundDao_Impl$getFilterCategorySource$1`(this, RoomSQLiteQuery.acquire("SELECT * FROM BackgroundFilterCategory ORDER BY id", 0))

  /**
   * Lists categories with this categoryId that have at least one filter whose isLocal equals type.
   * Both tables are listed because the EXISTS subquery reads BackgroundFilter, so filter changes
   * affect the result too. Arguments bind in placeholder order: category, then type.
   */
  public override fun filterCategoryFlow(type: Int, category: Long): Flow<List<BackgroundFilterCategoryData>> =
      __db.observeList(arrayOf("BackgroundFilterCategory", "BackgroundFilter"),
          "SELECT * FROM BackgroundFilterCategory WHERE categoryId = ? AND EXISTS (SELECT 1 FROM BackgroundFilter WHERE BackgroundFilter.categoryId = BackgroundFilterCategory.categoryId AND BackgroundFilter.isLocal = ?) ORDER BY id",
          category, type) { __readFilterCategory(it) }

  /**
   * id is an Int here but is compared with the categoryId column.
   */
  public override fun filterCategoryFlowByIndex(id: Int): Flow<List<BackgroundFilterCategoryData>> =
      __db.observeList(arrayOf("BackgroundFilterCategory"), "SELECT * FROM BackgroundFilterCategory WHERE categoryId = ? ORDER BY id", id) {
        __readFilterCategory(it)
      }

  public override suspend fun insertFilterCategories(categories: List<BackgroundFilterCategoryData>) =
      __db.insertAll(__insertAdapterOfBackgroundFilterCategoryData, categories)

  /**
   * Deletes every category row with this categoryId, so the next insertFilterCategories leaves one
   * copy.
   */
  public override suspend fun insertFilterCategory(id: Long) = __db.write("DELETE FROM BackgroundFilterCategory WHERE categoryId = ?", id)

  public override suspend fun deleteFilterCategory(id: Long) = __db.write("DELETE FROM BackgroundFilterCategory WHERE id = ?", id)

  public override suspend fun countFilterCategories(): Int = __db.queryLong("SELECT COUNT(*) FROM BackgroundFilterCategory").toInt()

  public override suspend fun clearFilterCategories() = __db.write("DELETE FROM BackgroundFilterCategory")

  // --- Text fonts, styles and colours ---

  public override suspend fun loadTextFontById(id: Long): TextFontData? =
      __db.queryFirst("SELECT * FROM TextFont WHERE fontId = ? LIMIT 1", id) { __readTextFont(it) }

  public override suspend fun insertTextFonts(fonts: List<TextFontData>) = __db.insertAll(__insertAdapterOfTextFontData, fonts)

  /**
   * Deletes by fontId, the font's own id; deleteTextFont below deletes by row id.
   */
  public override suspend fun insertTextFont(id: Long) = __db.write("DELETE FROM TextFont WHERE fontId = ?", id)

  public override suspend fun deleteTextFont(id: Long) = __db.write("DELETE FROM TextFont WHERE id = ?", id)

  public override suspend fun clearTextFonts() = __db.write("DELETE FROM TextFont")

  public override fun textStyleDataSourceFactory(): DataSource.Factory<Int, TextStyleData> =
      __db.pagedList(arrayOf("TextStyle"), "SELECT * FROM TextStyle ORDER BY id") { __readTextStyle(it) }

  public override suspend fun loadTextStyleById(id: Long): TextStyleData? =
      __db.queryFirst("SELECT * FROM TextStyle WHERE textStyleId = ? LIMIT 1", id) { __readTextStyle(it) }

  public override suspend fun insertTextStyles(textStyles: List<TextStyleData>) = __db.insertAll(__insertAdapterOfTextStyleData, textStyles)

  /**
   * lastUsed is compared with categoryId, the column that holds a style's lastUsed value.
   */
  public override suspend fun insertTextStyle(lastUsed: Long, id: Long) =
      __db.write("DELETE FROM TextStyle WHERE categoryId = ? AND textStyleId = ?", lastUsed, id)

  /**
   * Returns the style with the lowest row id, or null on an empty table.
   */
  public override suspend fun loadTextStyle(): TextStyleData? =
      __db.queryFirst("SELECT * FROM TextStyle ORDER BY id LIMIT 1") { __readTextStyle(it) }

  public override suspend fun deleteTextStyle(id: Long) = __db.write("DELETE FROM TextStyle WHERE id = ?", id)

  public override suspend fun clearTextStyles() = __db.write("DELETE FROM TextStyle")

  public override suspend fun insertTextStyleCategories(categories: List<TextStyleCategoryData>) =
      __db.insertAll(__insertAdapterOfTextStyleCategoryData, categories)

  /**
   * Deletes by categoryId before insertTextStyleCategories stores the list again.
   */
  public override suspend fun insertTextStyleCategory(id: Long) = __db.write("DELETE FROM TextStyleCategory WHERE categoryId = ?", id)

  public override suspend fun deleteTextStyleCategory(id: Long) = __db.write("DELETE FROM TextStyleCategory WHERE id = ?", id)

  public override suspend fun clearTextStyleCategories() = __db.write("DELETE FROM TextStyleCategory")

  public override fun textColorFlow(): Flow<List<TextColorData>> =
      __db.observeList(arrayOf("TextColor"), "SELECT * FROM TextColor ORDER BY id") {
        // position is read back from the type column after construction, since the constructor
        // takes only the other five columns.
        val item = TextColorData(it.long("id"), it.long("colorId"), it.text("color"), it.int("productType"), it.int("isUnlock"))
        item.position = it.int("type")
        item
      }

  public override suspend fun insertTextColors(colors: List<TextColorData>) = __db.insertAll(__insertAdapterOfTextColorData, colors)

  public override suspend fun clearTextColors() = __db.write("DELETE FROM TextColor")

  public override suspend fun textFontCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextFont").toInt()

  public override fun textFontsFlow(): DataSource.Factory<Any, TextFontData> =
      `BackgroundDao_Impl$getTextFontSource$1`(this, RoomSQLiteQuery.acquire("SELECT * FROM TextFont ORDER BY id", 0)) as DataSource.Factory<Any, TextFontData>

  public override suspend fun textColorCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextColor").toInt()

  /**
   * Reads TextColor, not TextFont: it returns the colours whose type column, their stored
   * position, equals type.
   */
  public override fun textFontFlow(type: Int): Flow<List<TextColorData>> =
      __db.observeList(arrayOf("TextColor"), "SELECT * FROM TextColor WHERE type = ? ORDER BY id", type) {
        val item = TextColorData(it.long("id"), it.long("colorId"), it.text("color"), it.int("productType"), it.int("isUnlock"))
        item.position = it.int("type")
        item
      }

  /**
   * categoryId is matched against the column that __readTextStyle loads into lastUsed.
   */
  public override suspend fun textStyleCount(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM TextStyle WHERE categoryId = ?", categoryId).toInt()

  public override fun textStylesFlow(categoryId: Long): Flow<List<TextStyleData>> =
      __db.observeList(arrayOf("TextStyle"), "SELECT * FROM TextStyle WHERE categoryId = ? ORDER BY id", categoryId) { __readTextStyle(it) }

  public override suspend fun textStyleCategoryCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextStyleCategory").toInt()

  public override fun textStyleCategoriesFlow(): Flow<List<TextStyleCategoryData>> =
      __db.observeList(arrayOf("TextStyleCategory"), "SELECT * FROM TextStyleCategory ORDER BY id") {
        TextStyleCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"))
      }

  // --- Magnifier colours ---

  public override fun magnifierColorFlow(): Flow<List<BackgroundMagnifierColorData>> =
      __db.observeList(arrayOf("BackgroundMagnifierColor"), "SELECT * FROM BackgroundMagnifierColor ORDER BY id") {
        // Magnifier colours map four columns one to one, with no renamed fields.
        BackgroundMagnifierColorData(it.long("id"), it.long("colorId"), it.text("color"), it.int("isUnlock"))
      }

  public override fun magnifierColorDataSourceFactory(): DataSource.Factory<Int, BackgroundMagnifierColorData> =
      `BackgroundDao_Impl$getMagnifierColorSource$1`(this, RoomSQLiteQuery.acquire("SELECT * FROM BackgroundMagnifierColor ORDER BY id", 0))

  public override suspend fun countMagnifierColors(): Int = __db.queryLong("SELECT COUNT(*) FROM BackgroundMagnifierColor").toInt()

  public override suspend fun insertMagnifierColors(colors: List<BackgroundMagnifierColorData>) =
      __db.insertAll(__insertAdapterOfBackgroundMagnifierColorData, colors)

  /**
   * Deletes by colorId, ahead of insertMagnifierColors; deleteMagnifierColor matches the row id.
   */
  public override suspend fun insertMagnifierColor(id: Long) = __db.write("DELETE FROM BackgroundMagnifierColor WHERE colorId = ?", id)

  public override suspend fun deleteMagnifierColor(id: Long) = __db.write("DELETE FROM BackgroundMagnifierColor WHERE id = ?", id)

  public override suspend fun clearMagnifierColors() = __db.write("DELETE FROM BackgroundMagnifierColor")

  // --- Frame categories ---

  public override fun frameCategoryFlow(id: Int): Flow<List<BackgroundFrameCategoryData>> =
      __db.observeList(arrayOf("BackgroundFrameCategory"), "SELECT * FROM BackgroundFrameCategory WHERE type = ? ORDER BY id", id) {
        // The WHERE compares id with the type column, where each category's state is stored, so
        // this selects categories by state.
        __readFrameCategory(it)
      }

  public override suspend fun insertFrameCategories(frames: List<BackgroundFrameCategoryData>) =
      __db.insertAll(__insertAdapterOfBackgroundFrameCategoryData, frames)

  /**
   * state is matched against the type column and id against categoryId, which removes that
   * category's stored copy.
   */
  public override suspend fun insertFrameCategory(state: Int, id: Long) =
      __db.write("DELETE FROM BackgroundFrameCategory WHERE type = ? AND categoryId = ?", state, id)

  public override suspend fun loadAllFrameCategories(): List<BackgroundFrameCategoryData> =
      __db.queryList("SELECT * FROM BackgroundFrameCategory ORDER BY id") { __readFrameCategory(it) }

  public override suspend fun deleteFrameCategory(id: Long) = __db.write("DELETE FROM BackgroundFrameCategory WHERE id = ?", id)

  // --- Trending searches ---

  public override fun backgroundFlow(): Flow<List<BackgroundItemData>> =
      __db.observeList(arrayOf("FrameTrendingSearch"), "SELECT * FROM FrameTrendingSearch ORDER BY id") {
        BackgroundItemData(it.long("id"), it.long("hotKeywordId"), it.text("keyword"), it.text("hint"))
      }

  public override suspend fun insertBackgroundItems(backgroundItems: List<BackgroundItemData>) =
      __db.insertAll(__insertAdapterOfBackgroundItemData, backgroundItems)

  /**
   * Deletes by hotKeywordId, the keyword's own id; deleteBackgroundItem matches the row id.
   */
  public override suspend fun insertBackgroundItem(id: Long) = __db.write("DELETE FROM FrameTrendingSearch WHERE hotKeywordId = ?", id)

  public override suspend fun deleteBackgroundItem(id: Long) = __db.write("DELETE FROM FrameTrendingSearch WHERE id = ?", id)

  // --- Favourites ---

  public override suspend fun insertFavoriteFrameRow(favoriteFrame: BackgroundFavoriteFrameData) =
      __db.insertAll(__insertAdapterOfBackgroundFavoriteFrameData, listOf(favoriteFrame))

  /**
   * Uses the same adapter and the same one-element list as insertFavoriteFrameRow, so both calls
   * write the row the same way.
   */
  public override suspend fun upsertFavoriteFrame(favoriteFrame: BackgroundFavoriteFrameData) =
      __db.insertAll(__insertAdapterOfBackgroundFavoriteFrameData, listOf(favoriteFrame))

  /**
   * Matches templateId, so every favourite row of that frame is removed.
   */
  public override suspend fun deleteFavoriteFrame(id: Long) = __db.write("DELETE FROM BackgroundFavoriteFrame WHERE templateId = ?", id)

  public override suspend fun clearFavoriteFrames() = __db.write("DELETE FROM BackgroundFavoriteFrame")

  /**
   * Only filterId is read from the passed object, so this deletes the same rows as
   * deleteFavoriteFilterById.
   */
  public override suspend fun deleteFavoriteFilter(favoriteFilter: BackgroundFavoriteFilterData) =
      __db.write("DELETE FROM BackgroundFavoriteFilter WHERE filterId = ?", favoriteFilter.filterId)

  /**
   * Favourite filters page with higher isLocal first, then by id, as filterDataSourceFactoryById
   * does.
   */
  public override fun favoriteFilterDataSourceFactory(): DataSource.Factory<Int, BackgroundFavoriteFilterData> =
      `BackgroundDao_Impl$getFavoriteFilterSource$1`(this,
          RoomSQLiteQuery.acquire("SELECT * FROM BackgroundFavoriteFilter ORDER BY isLocal DESC, id", 0))

  /**
   * Counts the favourite rows with this filterId; 0 means the filter is not among the favourites.
   */
  public override suspend fun countFavoriteFilters(filterId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM BackgroundFavoriteFilter WHERE filterId = ?", filterId).toInt()

  public override suspend fun loadFavoriteFilterById(filterId: Long): BackgroundFavoriteFilterData? =
      __db.queryFirst("SELECT * FROM BackgroundFavoriteFilter WHERE filterId = ? LIMIT 1", filterId) { __readFavoriteFilter(it) }

  public override suspend fun insertFavoriteFilter(favoriteFilter: BackgroundFavoriteFilterData) =
      __db.insertAll(__insertAdapterOfBackgroundFavoriteFilterData, listOf(favoriteFilter))

  public override suspend fun deleteFavoriteFilterById(filterId: Long) = __db.write("DELETE FROM BackgroundFavoriteFilter WHERE filterId = ?", filterId)

  public override suspend fun clearFavoriteFilters() = __db.write("DELETE FROM BackgroundFavoriteFilter")

  /**
   * Resets the favorite flag on every frame row; BackgroundFavoriteFrame keeps its rows.
   */
  public override suspend fun clearBackgroundFavorites() = __db.write("UPDATE BackgroundFrame SET favorite = 0")

  /**
   * The constructor takes the eleven columns stored under their own names. The four renamed
   * columns are set afterwards, and the texts from fieldTexts fill the extra properties.
   */
  private fun __readFrame(row: Row): BackgroundFrameData {
    val item = BackgroundFrameData(row.long("id"), row.long("templateId"), row.text("preview"), row.textOrNull("collectPreview"),
        row.text("url"), row.text("name"), row.text("repGyo"), row.int("isUnlock"), row.int("isVideoAd"), row.int("showType"),
        row.textOrNull("jumpContent"))
    item.localId = row.long("categoryId")
    item.title = row.textOrNull("search")
    item.position = row.int("type")
    item.selected = row.bool("favorite")
    // Indices 0 to 10 go in order to extraOne through extraEleven, so fieldTexts must supply at
    // least eleven texts or the lookup throws.
    val f = row.fieldTexts()
    item.extraOne = f[0]; item.extraTwo = f[1]; item.extraThree = f[2]; item.extraFour = f[3]
    item.extraFive = f[4]; item.extraSix = f[5]; item.extraSeven = f[6]; item.extraEight = f[7]
    item.extraNine = f[8]; item.extraTen = f[9]; item.extraEleven = f[10]
    return item
  }

  /**
   * stringListConverter.toList turns the text in the labelList column into labels. categoryId is
   * read back directly, while isLocal and favorite come back as position and isSelected.
   */
  private fun __readFilter(row: Row): BackgroundFilterData {
    val item = BackgroundFilterData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("isUnlock"), row.int("isVideoAd"), row.textOrNull("labelTitle"),
        stringListConverter.toList(row.text("labelList")), row.textOrNull("labelDesc"))
    item.categoryId = row.long("categoryId")
    item.position = row.int("isLocal")
    item.isSelected = row.bool("favorite")
    // The eleven texts fill localTitle through detailUrl in the order shown.
    val f = row.fieldTexts()
    item.localTitle = f[0]; item.localDesc = f[1]; item.thumbnailUrl = f[2]; item.iconUrl = f[3]
    item.maskUrl = f[4]; item.materialUrl = f[5]; item.lutUrl = f[6]; item.stickerUrl = f[7]
    item.fontUrl = f[8]; item.coverUrl = f[9]; item.detailUrl = f[10]
    return item
  }

  /**
   * Reads the same columns as __readFilter, but isLocal becomes extraIndex, and categoryId and
   * favorite are not read.
   */
  private fun __readFavoriteFilter(row: Row): BackgroundFavoriteFilterData {
    val item = BackgroundFavoriteFilterData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("isUnlock"), row.int("isVideoAd"), row.textOrNull("labelTitle"),
        stringListConverter.toList(row.text("labelList")), row.textOrNull("labelDesc"))
    item.extraIndex = row.int("isLocal")
    // Indices 0 to 10 fill extra1 to extra11.
    val f = row.fieldTexts()
    item.extra1 = f[0]; item.extra2 = f[1]; item.extra3 = f[2]; item.extra4 = f[3]; item.extra5 = f[4]; item.extra6 = f[5]
    item.extra7 = f[6]; item.extra8 = f[7]; item.extra9 = f[8]; item.extra10 = f[9]; item.extra11 = f[10]
    return item
  }

  private fun __readFilterCategory(row: Row) =
      BackgroundFilterCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))

  private fun __readFrameCategory(row: Row): BackgroundFrameCategoryData {
    val item = BackgroundFrameCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"), row.int("tpType"),
        row.int("isUnlock"))
    // The type column comes back as state; tpType is a separate column passed to the constructor.
    item.state = row.int("type")
    return item
  }

  /**
   * sizeScale is the only float column read in this DAO.
   */
  private fun __readTextFont(row: Row) =
      TextFontData(row.long("id"), row.long("fontId"), row.text("fontName"), row.text("preview"), row.text("url"),
          row.float("sizeScale"), row.int("isUnlock"), row.int("isVideoAd"))

  private fun __readTextStyle(row: Row): TextStyleData {
    val item = TextStyleData(row.long("id"), row.long("textStyleId"), row.text("preview"), row.text("url"), row.int("isUnlock"),
        row.int("productType"))
    // The categoryId column comes back as lastUsed, so textStylesFlow and textStyleCount filter on
    // it.
    item.lastUsed = row.long("categoryId")
    return item
  }

  public companion object {
    /**
     * The list is empty: this DAO asks Room for no provided type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
