/*
 * Inserts CameraScreenFlash rows: createQuery gives the four-column INSERT, and bind casts each
 * entity so bindValues can bind id, colorId, color and icon in that order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraScreenFlashData;

public final class CameraScreenFlashInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // An id of 0 is sent as NULL through nullif, and a key conflict makes the insert fail.
    return "INSERT INTO `CameraScreenFlash` (`id`,`colorId`,`color`,`icon`) VALUES (nullif(?, 0),?,?,?)";
  }

  public void bindValues(SQLiteStatement statement, CameraScreenFlashData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getColorId());
    statement.bindText(3, entity.getColor());
    statement.bindText(4, entity.getIcon());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraScreenFlashData) entity);
  }
}
