/*
 * Binds a BackgroundBorderColorData to a Room insert that replaces any row with a conflicting key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundBorderColorData;

public final class BackgroundBorderColorInsertAdapter extends EntityInsertAdapter<BackgroundBorderColorData> {
  
  public BackgroundBorderColorInsertAdapter() {
  }
  
  @Override
  public void bind(SQLiteStatement statement, BackgroundBorderColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorId());
    statement.bindText(3, entity.getColor());
    statement.bindLong(4, entity.isUnlock());
  }
  
  @Override
  public String createQuery() {
    // nullif(?, 0) stores NULL instead of an id of 0, and the four binds in bind must follow this
    // column order.
    return "INSERT OR REPLACE INTO `BackgroundBorderColor` (`id`,`colorId`,`color`,`isUnlock`) VALUES (nullif(?, 0),?,?,?)";
  }
}
