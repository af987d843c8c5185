package unnamed

import com.solvavan.riza.data.data.TextColorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The text content (fonts, colours, styles, watermarks); its cache is cleared by the launch pipeline.
 */
interface ItemRepository {
    suspend fun clearTextCache()

    suspend fun removeTextFont(id: Long)

    /** The stored colours of groups 0 to 4, by group. */
    fun observeCategoryFlow(): Flow<Map<Int, List<TextColorData>>>

    suspend fun refreshTextFonts(): LoadResult<Unit>

    suspend fun refreshTextColors(): LoadResult<Unit>

    suspend fun parseTextStyle(entity: TextStyleEntity): LoadResult<TextStyleDetail>

    suspend fun loadTextFont(id: Long): LoadResult<TextFontDetail>

    suspend fun touchTextStyle(id: Long)

    /** Stores the style again as unlocked (a rewarded ad's reward). */
    suspend fun fetchItem(id: Long)

    suspend fun removeTextWatermark(id: Long)

    fun getTextCategoryPager(scope: CoroutineScope): PaginationEntity<Item>

    fun getTextStylePager(scope: CoroutineScope, categoryId: Long): PaginationEntity<TextStyleEntity>

    /** The stored sentences of each text content category. */
    fun getTextContent(): Flow<Map<TextStyleKey, List<TextContentEntity>>>

    suspend fun loadTextWatermark(entity: WatermarkEntity): LoadResult<WatermarkState>

    fun getTextFontPager(scope: CoroutineScope): DeferredResult<TextFontItem>

    fun getWatermarkPager(scope: CoroutineScope): PaginationEntity<WatermarkEntity>
}
