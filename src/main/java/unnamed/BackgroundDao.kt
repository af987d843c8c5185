/*
 * Declares the data-access contract for frames, filters, magnifier colors, text fonts, styles and
 * colors. Its abstract members return lists, nullable single rows, counts, Flow streams or paging
 * DataSource.Factory objects. The default save methods share one pattern: for each incoming item
 * they make a single-row call keyed by one or two of its fields, then pass the whole list to the
 * matching bulk insert. Two defaults clear before writing: the favorite-frame save clears favorite
 * frames before inserting its one row, and the text-color save clears text colors before inserting
 * five groups.
 */
package unnamed

import androidx.paging.DataSource
import com.solvavan.riza.data.data.BackgroundFavoriteFilterData
import com.solvavan.riza.data.data.BackgroundFavoriteFrameData
import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundFrameData
import com.solvavan.riza.data.data.BackgroundMagnifierColorData
import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.data.data.TextColorServerData
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleCategoryData
import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.Flow

interface BackgroundDao {

    /**
     * clearAll finishes before reloadAll starts, since the suspend calls run in sequence; if
     * clearAll throws, reloadAll never runs.
     */
    suspend fun clearAllAsync(){
        clearAll()
        reloadAll()
    }

    suspend fun clearAll()

    suspend fun clearFrameCategories()

    suspend fun reloadAll()

    suspend fun insertFilters(filters: List<BackgroundFilterData>)

    /**
     * Calls updateFilterFrames once per filter, pairing the shared frameId with each filterId,
     * then inserts the list in one call. With frameId 3 and filters whose ids are 7 and 9, the
     * calls are updateFilterFrames(3, 7), updateFilterFrames(3, 9), then insertFilters. An empty
     * list skips the loop but still calls insertFilters with an empty list. An exception in any
     * per-item call stops the loop and skips the bulk insert.
     */
    suspend fun saveFiltersAsync(frameId: Long, filters: List<BackgroundFilterData>){
        filters.forEach {
            updateFilterFrames(frameId, it.filterId)
        }
        insertFilters(filters)
    }

    suspend fun updateFilterFrames(frameId: Long, filterId: Long)

    suspend fun insertFilterFrame(type: Int, id: Long)

    /**
     * Passes each frame's position, localId, title and templateId to insertFrame, so templateId
     * goes into the parameter named id. The whole list then goes to insertFrameList.
     */
    suspend fun saveFrameList(framesList: List<BackgroundFrameData>) {
        framesList.forEach {
            insertFrame(it.position, it.localId, it.title, it.templateId)
        }
        insertFrameList(framesList)
    }

    /**
     * The clear runs first. If the order were swapped, clearFavoriteFrames would run after the new
     * row had been written.
     */
    suspend fun saveFavoriteFrameAsync(favoriteFrame: BackgroundFavoriteFrameData){
        clearFavoriteFrames()
        insertFavoriteFrameRow(favoriteFrame)
    }

    /**
     * Takes TextFontData rather than frames. Each fontId goes to insertTextFont, and then the list
     * goes to insertTextFonts.
     */
    suspend fun saveFrameListAsync(fonts: List<TextFontData>){
        fonts.forEach {
            insertTextFont(it.fontId)
        }
        insertTextFonts(fonts)
    }

    /**
     * Each item's hotKeywordId is the only value passed to the single-row insert, before the bulk
     * insertBackgroundItems call.
     */
    suspend fun saveBackgroundItemsAsync(backgroundItems: List<BackgroundItemData>){
        backgroundItems.forEach {
            insertBackgroundItem(it.hotKeywordId)
        }
        insertBackgroundItems(backgroundItems)
    }

    suspend fun saveTextStyleCategoriesAsync(categories: List<TextStyleCategoryData>){
        categories.forEach {
            insertTextStyleCategory(it.categoryId)
        }
        insertTextStyleCategories(categories)
    }

    /**
     * Each style passes two values, lastUsed and then textStyleId, matching the parameter order of
     * insertTextStyle.
     */
    suspend fun saveTextStylesAsync(textStyles: List<TextStyleData>){
        textStyles.forEach {
            insertTextStyle(it.lastUsed, it.textStyleId)
        }
        insertTextStyles(textStyles)
    }

    suspend fun saveFilterCategoriesAsync(categories: List<BackgroundFilterCategoryData>){
        categories.forEach {
            insertFilterCategory(it.categoryId)
        }
        insertFilterCategories(categories)
    }

    /**
     * clearTextColors runs before any insert. The groups are written in the order font (0),
     * watermark (4), stroke (1), background (2) and shadow (3), so the codes do not follow the
     * write order. An empty group still triggers an insertTextColors call with an empty list.
     */
    suspend fun saveTextColorsAsync(textColors: TextColorServerData){
        clearTextColors()
        // Each color group is stored under its own category code.
        insertTextColors(textColors.fontColor.map {
            it.toTextColorData(0)
        })
        insertTextColors(textColors.watermarkColor.map {
            it.toTextColorData(4)
        })
        insertTextColors(textColors.strokeColor.map {
            it.toTextColorData(1)
        })
        insertTextColors(textColors.bgColor.map {
            it.toTextColorData(2)
        })
        insertTextColors(textColors.shadowColor.map {
            it.toTextColorData(3)
        })
    }

    /**
     * Same pattern as the other saves: each colorId goes to insertMagnifierColor, then the list
     * goes to insertMagnifierColors.
     */
    suspend fun saveMagnifierColorsAsync(colors: List<BackgroundMagnifierColorData>){
        colors.forEach {
            insertMagnifierColor(it.colorId)
        }
        insertMagnifierColors(colors)
    }

    /**
     * Each category passes its state and then its categoryId to insertFrameCategory, before the
     * bulk insert.
     */
    suspend fun saveFrameCategoriesAsync(frames: List<BackgroundFrameCategoryData>){
        frames.forEach {
            insertFrameCategory(it.state, it.categoryId)
        }
        insertFrameCategories(frames)
    }

    /**
     * The no-argument overload streams a list of frames. The frameFlow(id) overload streams a
     * single frame or null.
     */
    fun frameFlow(): Flow<List<BackgroundFrameData>>

    fun frameListFlow(type: Int, categoryId: Long): Flow<List<BackgroundFrameData>>

    /**
     * The caller supplies only the starting offset; the page length is not a parameter here.
     */
    suspend fun loadFramesPage(offset: Int): List<BackgroundFrameData>

    suspend fun loadFrameByName(query: String): BackgroundFrameData?

    fun frameDataSourceFactoryById(id: Long): DataSource.Factory<Int, BackgroundFrameData>

    fun filterCategoryDataSourceFactory(): DataSource.Factory<Int, BackgroundFilterCategoryData>

    fun filterDataSourceFactory(): DataSource.Factory<Int, BackgroundFilterData>

    fun textStyleDataSourceFactory(): DataSource.Factory<Int, TextStyleData>

    fun frameDataSourceFactory(): DataSource.Factory<Int, BackgroundFrameData>

    /**
     * Emits null when no frame is found for the id, so collectors must handle a null value.
     */
    fun frameFlow(id: Long): Flow<BackgroundFrameData?>

    fun filterCategoryFlow(type: Int, category: Long): Flow<List<BackgroundFilterCategoryData>>

    fun filterFlowByName(name: String): Flow<BackgroundFilterData?>

    fun filterCategoryFlowByIndex(id: Int): Flow<List<BackgroundFilterCategoryData>>

    suspend fun loadFrameById(id: Long): BackgroundFrameData?

    suspend fun loadFilterById(id: Long): BackgroundFilterData?

    suspend fun loadTextFontById(id: Long): TextFontData?

    suspend fun loadTextStyleById(id: Long): TextStyleData?

    fun magnifierColorFlow(): Flow<List<BackgroundMagnifierColorData>>

    fun magnifierColorDataSourceFactory(): DataSource.Factory<Int, BackgroundMagnifierColorData>

    /**
     * Returns a plain count. magnifierColorFlow and magnifierColorDataSourceFactory provide the
     * rows themselves.
     */
    suspend fun countMagnifierColors(): Int

    fun frameCategoryFlow(id: Int): Flow<List<BackgroundFrameCategoryData>>

    fun textColorFlow(): Flow<List<TextColorData>>

    fun backgroundFlow(): Flow<List<BackgroundItemData>>

    /**
     * The parameters are position, localId, title and id, in that order. saveFrameList fills id
     * with templateId, and title may be null.
     */
    suspend fun insertFrame(position: Int, localId: Long, title: String?, id: Long)

    suspend fun insertFrameList(framesList: List<BackgroundFrameData>)

    suspend fun deleteFrame(id: Long)

    suspend fun insertFavoriteFrameRow(favoriteFrame: BackgroundFavoriteFrameData)

    suspend fun setFilterFavorite(id: Long, isFavorite: Boolean)

    suspend fun insertTextFonts(fonts: List<TextFontData>)

    suspend fun insertTextFont(id: Long)

    suspend fun insertBackgroundItems(backgroundItems: List<BackgroundItemData>)

    suspend fun insertBackgroundItem(id: Long)

    suspend fun insertTextStyleCategories(categories: List<TextStyleCategoryData>)

    suspend fun insertTextStyleCategory(id: Long)

    suspend fun insertTextStyles(textStyles: List<TextStyleData>)

    suspend fun insertTextStyle(lastUsed: Long, id: Long)

    suspend fun insertFilterCategories(categories: List<BackgroundFilterCategoryData>)

    suspend fun insertFilterCategory(id: Long)

    suspend fun insertMagnifierColors(colors: List<BackgroundMagnifierColorData>)

    suspend fun insertMagnifierColor(id: Long)

    suspend fun insertTextColors(colors: List<TextColorData>)

    suspend fun insertFrameCategories(frames: List<BackgroundFrameCategoryData>)

    suspend fun insertFrameCategory(state: Int, id: Long)

    /**
     * Unlike saveFavoriteFrameAsync, this path does not call clearFavoriteFrames first.
     */
    suspend fun upsertFavoriteFrame(favoriteFrame: BackgroundFavoriteFrameData)

    suspend fun loadFilterCount(): Int

    suspend fun loadFrameCount(): Int

    suspend fun loadAllFrameCategories(): List<BackgroundFrameCategoryData>

    /**
     * Takes no key and may return null, so callers must handle the case where nothing is found.
     */
    suspend fun loadTextStyle(): TextStyleData?

    suspend fun deleteTextStyle(id: Long)

    suspend fun setFrameFavorite(id: Long, isFavorite: Boolean)

    suspend fun deleteTextFont(id: Long)

    suspend fun deleteFrameCategory(id: Long)

    suspend fun deleteFilterCategory(id: Long)

    suspend fun clearBackgroundFavorites()

    suspend fun deleteBackgroundItem(id: Long)

    suspend fun deleteFavoriteFrame(id: Long)

    suspend fun deleteFavoriteFilter(favoriteFilter: BackgroundFavoriteFilterData)

    suspend fun deleteMagnifierColor(id: Long)

    suspend fun deleteFilter(id: Long)

    suspend fun deleteTextStyleCategory(id: Long)

    suspend fun clearBackgroundFilters()

    suspend fun clearTextStyles()

    suspend fun clearFilters()

    suspend fun clearMagnifierColors()

    suspend fun clearTextStyleCategories()

    suspend fun clearTextColors()

    suspend fun clearFrames()

    suspend fun clearFavoriteFrames()

    suspend fun clearFavoriteFilters()

    suspend fun clearTextFonts()

    suspend fun clearFilterFavorites()

    suspend fun clearFilterCategories()


    // --- Text tables as the text repository pages them in ---
    suspend fun textFontCount(): Int

    /** The TextFont rows as pages, in id order (the text repository's font listing pages them in). */
    fun textFontsFlow(): DataSource.Factory<Any, TextFontData>

    /**
     * Takes no type, while textFontFlow below filters colors by the type code that
     * saveTextColorsAsync assigns.
     */
    suspend fun textColorCount(): Int

    /** The colours of one group (the TextColor table's type column, which each colour's position fills). */
    fun textFontFlow(type: Int): Flow<List<TextColorData>>

    /**
     * Counts the same categoryId scope that textStylesFlow streams.
     */
    suspend fun textStyleCount(categoryId: Long): Int

    fun textStylesFlow(categoryId: Long): Flow<List<TextStyleData>>

    suspend fun textStyleCategoryCount(): Int

    fun textStyleCategoriesFlow(): Flow<List<TextStyleCategoryData>>

    suspend fun countFilterCategories(): Int

    /**
     * countFilters, deleteFilters and filterDataSourceFactoryById all take a categoryId, so they
     * act on one filter category at a time.
     */
    suspend fun countFilters(categoryId: Long): Int

    suspend fun deleteFilters(categoryId: Long)

    fun filterDataSourceFactoryById(categoryId: Long): DataSource.Factory<Int, BackgroundFilterData>

    fun favoriteFilterDataSourceFactory(): DataSource.Factory<Int, BackgroundFavoriteFilterData>

    /**
     * This method, loadFavoriteFilterById and deleteFavoriteFilterById key on filterId, whereas
     * deleteFavoriteFilter takes a whole BackgroundFavoriteFilterData.
     */
    suspend fun countFavoriteFilters(filterId: Long): Int

    suspend fun loadFavoriteFilterById(filterId: Long): BackgroundFavoriteFilterData?

    suspend fun insertFavoriteFilter(favoriteFilter: BackgroundFavoriteFilterData)

    suspend fun deleteFavoriteFilterById(filterId: Long)

}
