package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleCategoryData
import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.Flow
import unnamed.TextFontDao

public class TextFontDaoImpl(
  private val __db: RoomDatabase,
) : TextFontDao {
  private val __insertAdapterOfTextFontData: EntityInsertAdapter<TextFontData> = TextFontInsertAdapter()
  private val __insertAdapterOfTextColorData: EntityInsertAdapter<TextColorData> = TextColorInsertAdapter()
  private val __insertAdapterOfTextStyleData: EntityInsertAdapter<TextStyleData> = TextStyleInsertAdapter()
  private val __insertAdapterOfTextStyleCategoryData: EntityInsertAdapter<TextStyleCategoryData> = TextStyleCategoryInsertAdapter()

  public override suspend fun deleteTextFonts() = __db.write("DELETE FROM TextFont")

  public override suspend fun textFontCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextFont").toInt()

  public override suspend fun insertTextFonts(fonts: List<TextFontData>) = __db.insertAll(__insertAdapterOfTextFontData, fonts)

  public override fun textFontsFlow(): Flow<List<TextFontData>> =
      __db.observeList(arrayOf("TextFont"), "SELECT * FROM TextFont ORDER BY id") { readTextFont(it) }

  public override suspend fun getTextFont(id: Long): TextFontData? =
      __db.queryFirst("SELECT * FROM TextFont WHERE fontId = ? LIMIT 1", id) { readTextFont(it) }

  public override suspend fun deleteTextColors() = __db.write("DELETE FROM TextColor")

  public override suspend fun textColorCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextColor").toInt()

  public override suspend fun insertTextColors(colors: List<TextColorData>) = __db.insertAll(__insertAdapterOfTextColorData, colors)

  public override fun textFontFlow(type: Int): Flow<List<TextColorData>> =
      __db.observeList(arrayOf("TextColor"), "SELECT * FROM TextColor WHERE type = ? ORDER BY id", type) {
        TextColorData(it.long("id"), it.long("colorId"), it.text("color"), it.int("productType"), it.int("isUnlock"))
            .apply { position = it.int("type") }
      }

  public override suspend fun deleteTextStyles() = __db.write("DELETE FROM TextStyle")

  public override suspend fun deleteTextStyle(id: Long) = __db.write("DELETE FROM TextStyle WHERE textStyleId = ?", id)

  public override suspend fun textStyleCount(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM TextStyle WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertTextStyles(styles: List<TextStyleData>) = __db.insertAll(__insertAdapterOfTextStyleData, styles)

  public override fun textStylesFlow(categoryId: Long): Flow<List<TextStyleData>> =
      __db.observeList(arrayOf("TextStyle"), "SELECT * FROM TextStyle WHERE categoryId = ? ORDER BY id", categoryId) {
        TextStyleData(it.long("id"), it.long("textStyleId"), it.text("preview"), it.text("url"), it.int("isUnlock"),
            it.int("productType")).apply { lastUsed = it.long("categoryId") }
      }

  public override suspend fun deleteTextStyleCategories() = __db.write("DELETE FROM TextStyleCategory")

  public override suspend fun textStyleCategoryCount(): Int = __db.queryLong("SELECT COUNT(*) FROM TextStyleCategory").toInt()

  public override suspend fun insertTextStyleCategories(categories: List<TextStyleCategoryData>) =
      __db.insertAll(__insertAdapterOfTextStyleCategoryData, categories)

  public override fun textStyleCategoriesFlow(): Flow<List<TextStyleCategoryData>> =
      __db.observeList(arrayOf("TextStyleCategory"), "SELECT * FROM TextStyleCategory ORDER BY id") {
        TextStyleCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"))
      }

  private fun readTextFont(it: Row): TextFontData =
      TextFontData(it.long("id"), it.long("fontId"), it.text("fontName"), it.text("preview"), it.text("url"),
          it.float("sizeScale"), it.int("isUnlock"), it.int("isVideoAd"))
}
