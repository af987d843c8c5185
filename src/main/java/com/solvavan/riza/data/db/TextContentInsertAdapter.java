/*
 * Stores a text-content entity as one row of four columns, bound by position from its getters.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.TextContentData;

public final class TextContentInsertAdapter extends EntityInsertAdapter<TextContentData> {
  @Override
  @NonNull
  public String createQuery() {
    // OR REPLACE overwrites a conflicting row instead of failing; nullif makes an id of 0 NULL.
    return "INSERT OR REPLACE INTO `TextContent` (`id`,`categoryId`,`contentId`,`content`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement, @NonNull final TextContentData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindLong(3, entity.getContentId());
    statement.bindText(4, entity.getContent());
  }
}
