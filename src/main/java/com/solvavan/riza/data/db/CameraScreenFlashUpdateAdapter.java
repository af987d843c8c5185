/*
 * Updates a CameraScreenFlash row from its entity: bind casts it, and bindValues fills the four
 * SET values, then the key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraScreenFlashData;

public final class CameraScreenFlashUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // The WHERE id picks the row, so an id that matches no row updates nothing.
    return "UPDATE `CameraScreenFlash` SET `id` = ?,`colorId` = ?,`color` = ?,`icon` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraScreenFlashData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorId());
    statement.bindText(3, entity.getColor());
    statement.bindText(4, entity.getIcon());
    // Placeholder 5 is the WHERE id and must stay after the SET values.
    statement.bindLong(5, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraScreenFlashData) entity);
  }
}
