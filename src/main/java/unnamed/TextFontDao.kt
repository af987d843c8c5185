package unnamed

import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleCategoryData
import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the text tool's tables TextFont, TextColor, TextStyle and TextStyleCategory, as the
 * text repository pages them in and clears them.
 */
interface TextFontDao {
    suspend fun deleteTextFonts()
    suspend fun textFontCount(): Int
    suspend fun insertTextFonts(fonts: List<TextFontData>)
    fun textFontsFlow(): Flow<List<TextFontData>>
    suspend fun getTextFont(id: Long): TextFontData?

    suspend fun deleteTextColors()
    suspend fun textColorCount(): Int
    suspend fun insertTextColors(colors: List<TextColorData>)

    /** The colours of one group (the TextColor table's type column, which each colour's position fills). */
    fun textFontFlow(type: Int): Flow<List<TextColorData>>

    suspend fun deleteTextStyles()
    suspend fun deleteTextStyle(id: Long)
    suspend fun textStyleCount(categoryId: Long): Int
    suspend fun insertTextStyles(styles: List<TextStyleData>)
    fun textStylesFlow(categoryId: Long): Flow<List<TextStyleData>>

    suspend fun deleteTextStyleCategories()
    suspend fun textStyleCategoryCount(): Int
    suspend fun insertTextStyleCategories(categories: List<TextStyleCategoryData>)
    fun textStyleCategoriesFlow(): Flow<List<TextStyleCategoryData>>
}
