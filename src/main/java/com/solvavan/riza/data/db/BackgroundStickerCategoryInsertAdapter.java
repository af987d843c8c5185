/*
 * Binds a BackgroundStickerCategoryData to a Room insert-or-replace into
 * BackgroundStickerCategory, with an id of 0 stored as NULL.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundStickerCategoryData;

public final class BackgroundStickerCategoryInsertAdapter extends EntityInsertAdapter<BackgroundStickerCategoryData> {
  
  public BackgroundStickerCategoryInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BackgroundStickerCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getPreview());
    // isUnlock and isVideoAd are stored as integers in columns 4 and 5.
    statement.bindLong(4, entity.isUnlock());
    statement.bindLong(5, entity.isVideoAd());
  }
  
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `BackgroundStickerCategory` (`id`,`categoryId`,`preview`,`isUnlock`,`isVideoAd`) VALUES (nullif(?, 0),?,?,?,?)";
  }
}
