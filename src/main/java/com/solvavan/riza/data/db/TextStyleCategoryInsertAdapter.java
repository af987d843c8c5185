/*
 * Binds a TextStyleCategoryData into an INSERT OR REPLACE on TextStyleCategory, with id,
 * categoryId and categoryName as parameters 1 to 3.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextStyleCategoryData;

public final class TextStyleCategoryInsertAdapter extends EntityInsertAdapter<TextStyleCategoryData> {
  @Override
  public void bind(SQLiteStatement statement, TextStyleCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
  }

  @Override
  public String createQuery() {
    // An id of 0 passes through nullif and is stored as NULL, and a key clash replaces the
    // existing row.
    return "INSERT OR REPLACE INTO `TextStyleCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
  }
}
