/*
 * Binds a BackgroundFilterCategoryData into an INSERT OR REPLACE on BackgroundFilterCategory, with
 * its three getters filling parameters 1 to 3 in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

public final class BackgroundFilterCategoryInsertAdapter extends EntityInsertAdapter<BackgroundFilterCategoryData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundFilterCategoryData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCategoryId());
    statement.bindText(3, entity.getCategoryName());
  }

  @Override
  public String createQuery() {
    // An id of 0 passes through nullif and becomes NULL, so it is never stored as key 0.
    return "INSERT OR REPLACE INTO `BackgroundFilterCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
  }
}
