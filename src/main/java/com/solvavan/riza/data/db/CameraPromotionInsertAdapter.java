/*
 * Inserts CameraPromotion rows: createQuery returns the seven-column INSERT, and bind casts each
 * entity and hands it to bindValues to fill the placeholders by position.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraPromotionData;

public final class CameraPromotionInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    // nullif sends an id of 0 as NULL so the database can choose the key. A key conflict makes the
    // insert fail.
    return "INSERT INTO `CameraPromotion` (`id`,`popupmsgId`,`image`,`jumpType`,`jumpContent`,`views`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  public void bindValues(SQLiteStatement statement, CameraPromotionData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getPopupmsgId());
    statement.bindText(3, entity.getImage());
    statement.bindLong(4, entity.getJumpType());
    statement.bindText(5, entity.getJumpContent());
    statement.bindLong(6, entity.getStatus());
    // The boolean is stored as the integer 1 or 0.
    statement.bindLong(7, entity.getShown() ? 1L : 0L);
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraPromotionData) entity);
  }
}
