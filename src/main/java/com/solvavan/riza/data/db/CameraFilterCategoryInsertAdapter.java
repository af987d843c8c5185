/*
 * Builds the insert for CameraFilterCategory rows: createQuery gives the SQL, and bind casts each
 * entity and binds its five values by position in bindValues.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterCategoryData;

public final class CameraFilterCategoryInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // OR REPLACE makes a conflicting existing row give way to the new one instead of failing. An
    // id of 0 is sent as NULL.
    return "INSERT OR REPLACE INTO `CameraFilterCategory` (`id`,`categoryId`,`categoryName`,`categoryType`,`categoryGroup`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  public void bindValues(SQLiteStatement statement, CameraFilterCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
    statement.bindLong(4, entity.getCategoryType());
    statement.bindLong(5, entity.getState());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraFilterCategoryData) entity);
  }
}
