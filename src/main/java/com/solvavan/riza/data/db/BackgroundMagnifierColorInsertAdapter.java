/*
 * Binds a BackgroundMagnifierColorData into an INSERT OR REPLACE on BackgroundMagnifierColor, with
 * four parameters in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundMagnifierColorData;

public final class BackgroundMagnifierColorInsertAdapter extends
    EntityInsertAdapter<BackgroundMagnifierColorData> {
  @Override
  public void bind(SQLiteStatement statement, BackgroundMagnifierColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorId());
    statement.bindText(3, entity.getColor());
    // isUnlock is an integer value and is bound as a long without any boolean conversion.
    statement.bindLong(4, entity.isUnlock());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL rather than 0.
    return "INSERT OR REPLACE INTO `BackgroundMagnifierColor` (`id`,`colorId`,`color`,`isUnlock`) VALUES (nullif(?, 0),?,?,?)";
  }
}
