/*
 * Binds a TextStyleData into an INSERT OR REPLACE on TextStyle, filling seven parameters in the
 * order of the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextStyleData;

public final class TextStyleInsertAdapter extends EntityInsertAdapter<TextStyleData> {
  @Override
  public void bind(SQLiteStatement statement, TextStyleData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getTextStyleId());
    statement.bindText(3, entity.getPreview());
    statement.bindText(4, entity.getUrl());
    statement.bindLong(5, entity.isUnlock());
    statement.bindLong(6, entity.getProductType());
    // getLastUsed fills the seventh parameter, which is the categoryId column.
    statement.bindLong(7, entity.getLastUsed());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL. OR REPLACE overwrites a row whose key or unique
    // value clashes.
    return "INSERT OR REPLACE INTO `TextStyle` (`id`,`textStyleId`,`preview`,`url`,`isUnlock`,`productType`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }
}
