/*
 * Binds a BackgroundFrameCategoryData into an INSERT OR REPLACE on BackgroundFrameCategory,
 * filling six parameters in the order of the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFrameCategoryData;

public final class BackgroundFrameCategoryInsertAdapter extends EntityInsertAdapter<BackgroundFrameCategoryData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundFrameCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getTpType());
    statement.bindLong(5, entity.isUnlock());
    // getState fills the sixth parameter, which the column list stores as `type`.
    statement.bindLong(6, entity.getState());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL. OR REPLACE lets a clashing row be replaced instead
    // of making the insert fail.
    return "INSERT OR REPLACE INTO `BackgroundFrameCategory` (`id`,`categoryId`,`categoryName`,`tpType`,`isUnlock`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }
}
