/*
 * Binds a TextColorData into an INSERT OR REPLACE on TextColor, with six parameters in the column
 * list's order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextColorData;

public final class TextColorInsertAdapter extends EntityInsertAdapter<TextColorData> {
  @Override
  public void bind(SQLiteStatement statement, TextColorData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorId());
    statement.bindText(3, entity.getColor());
    statement.bindLong(4, entity.getProductType());
    statement.bindLong(5, entity.isUnlock());
    // getPosition fills the sixth parameter, which is the `type` column.
    statement.bindLong(6, entity.getPosition());
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL. OR REPLACE overwrites a row whose key clashes.
    return "INSERT OR REPLACE INTO `TextColor` (`id`,`colorId`,`color`,`productType`,`isUnlock`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }
}
