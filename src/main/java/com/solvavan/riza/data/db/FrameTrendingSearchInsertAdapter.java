/*
 * Binds a BackgroundItemData into an INSERT OR REPLACE on FrameTrendingSearch, filling id,
 * hotKeywordId, keyword and hint in that order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.BackgroundItemData;

public final class FrameTrendingSearchInsertAdapter extends EntityInsertAdapter<BackgroundItemData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundItemData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getHotKeywordId());
    statement.bindText(3, entity.getKeyword());
    statement.bindText(4, entity.getHint());
  }

  @Override
  public String createQuery() {
    // An id of 0 is turned into NULL by nullif. A matching key or unique value replaces the old
    // row.
    return "INSERT OR REPLACE INTO `FrameTrendingSearch` (`id`,`hotKeywordId`,`keyword`,`hint`) VALUES (nullif(?, 0),?,?,?)";
  }
}
