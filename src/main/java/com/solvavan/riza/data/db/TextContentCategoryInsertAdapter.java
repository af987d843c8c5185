/*
 * Inserts a text-content category with id, categoryId and name; bind fills the three placeholders
 * in that order.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.TextContentCategoryData;

public final class TextContentCategoryInsertAdapter extends EntityInsertAdapter<TextContentCategoryData> {
  @Override
  @NonNull
  public String createQuery() {
    // With INSERT OR REPLACE, a conflicting existing row is removed and the new one inserted, and
    // nullif turns an id of 0 into NULL.
    return "INSERT OR REPLACE INTO `TextContentCategory` (`id`,`categoryId`,`name`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement,
      @NonNull final TextContentCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getName());
  }
}
