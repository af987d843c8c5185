/*
 * Binds a TextFontData into an INSERT OR REPLACE on TextFont. The eight parameters follow the
 * column list, the same columns TextFontDataSource reads back.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextFontData;

public final class TextFontInsertAdapter extends EntityInsertAdapter<TextFontData> {
  @Override
  public void bind(SQLiteStatement statement, TextFontData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getFontId());
    statement.bindText(3, entity.getFontName());
    statement.bindText(4, entity.getPreview());
    statement.bindText(5, entity.getUrl());
    // sizeScale is bound as a double; TextFontDataSource narrows it back to float when reading.
    statement.bindDouble(6, entity.getSizeScale());
    statement.bindLong(7, entity.isUnlock());
    statement.bindLong(8, entity.isVideoAd());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, and a clashing key replaces the existing row.
    return "INSERT OR REPLACE INTO `TextFont` (`id`,`fontId`,`fontName`,`preview`,`url`,`sizeScale`,`isUnlock`,`isVideoAd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }
}
